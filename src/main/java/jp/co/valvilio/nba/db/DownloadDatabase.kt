/*
 * Declares a Room database of DownloadEntity rows at schema version 2, built by create over the
 * file download-db with the framework SQLite helper. Opening a version-1 file runs MIGRATION_1_2;
 * any other version gap with no registered migration makes Room drop and recreate the tables,
 * losing stored rows.
 */
package jp.co.valvilio.nba.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import app.download.dao.DownloadDao
import app.persistence.DownloadEntity
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

@Database(
    entities = [DownloadEntity::class],
    exportSchema = false,
    version = 2
)
abstract class DownloadDatabase: RoomDatabase() {

    abstract fun getDownloadDao(): DownloadDao

    companion object {

        // Version 1 to 2: adds the vendor_type and data_version columns to DownloadEntity
        private val MIGRATION_1_2 = object : Migration(1, 2) {
            override fun migrate(database: SupportSQLiteDatabase) {
                // Existing rows get an empty vendor_type and data_version 1, because ALTER TABLE
                // cannot add a NOT NULL column without a default.
                database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN vendor_type TEXT NOT NULL DEFAULT ''")
                database.execSQL("ALTER TABLE DownloadEntity ADD COLUMN data_version INTEGER NOT NULL DEFAULT 1")
            }
        }

        fun create(appContext: Context): DownloadDatabase {
            return Room.databaseBuilder(appContext, DownloadDatabase::class.java, "download-db")
                .openHelperFactory(FrameworkSQLiteOpenHelperFactory())
                .addMigrations(MIGRATION_1_2)
                .fallbackToDestructiveMigration()
                .build()
        }
    }
}
