package app.download

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import androidx.media3.common.util.UnstableApi
import androidx.media3.database.DatabaseProvider

/**
 * SQLite database of the download index and the download cache (DownloadProvider), under the name
 * and version DownloadProvider.initialize was given. The media3 tables keep their own versions, so
 * creating or upgrading the file itself does nothing.
 */
@UnstableApi
class DownloadDatabaseProvider(context: Context, name: String, version: Int) :
    SQLiteOpenHelper(context.applicationContext, name, null, version), DatabaseProvider {

    override fun onCreate(db: SQLiteDatabase) = Unit

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
}
