/*
 * Declares a Room database of InAppReviewEntity rows at version 1, with getNbaDao as its only DAO,
 * built by create with the framework SQLite helper.
 */
package jp.co.valvilio.nba.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import app.download.dao.ReviewDao
import app.persistence.InAppReviewEntity
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

@Database(
    entities = [InAppReviewEntity::class],
    exportSchema = false,
    version = 1
)
abstract class NbaDatabase: RoomDatabase() {

    abstract fun getNbaDao(): ReviewDao

    companion object {

        fun create(appContext: Context): NbaDatabase {
            return Room.databaseBuilder(appContext, NbaDatabase::class.java, "nba_rakuten.db")
                .openHelperFactory(FrameworkSQLiteOpenHelperFactory())
                .addMigrations()
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
