/*
 * Opens the chat cache database through SQLiteOpenHelper, creating a channel table and a message
 * table and passing each lifecycle step to the DatabaseInitHandler, which also supplies the file
 * name and version. Android calls onConfigure, then onCreate or onUpgrade when the stored version
 * differs, then onOpen. Upgrades from a version below 4005 throw away both tables and reset the
 * shared preferences, so the cache starts empty.
 */
package channel.cache

import prefs.SharedPrefs
import app.database.DatabaseInitHandler
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import log.LogCategory
import log.Logger

internal class ChatDatabaseHelper(context: Context, private val schemaHandler: DatabaseInitHandler) : SQLiteOpenHelper(context.applicationContext, schemaHandler.databaseName(), null, schemaHandler.databaseVersion()) {
    override fun onConfigure(db: SQLiteDatabase) {
        super.onConfigure(db)
        Logger.logTagged(LogCategory.DB, ">> SendbirdDataBaseHelper::onConfigure()")
        // Write-ahead logging is turned off on every connection, so the database keeps a rollback
        // journal instead of a WAL file.
        db.disableWriteAheadLogging()
    }

    override fun onCreate(db: SQLiteDatabase) {
        Logger.logTagged(LogCategory.DB, ">> SendbirdDataBaseHelper::onCreate()")
        schemaHandler.onCreate()

        // channel
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")

        // message
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
    }

    override fun onOpen(db: SQLiteDatabase) {
        super.onOpen(db)
        Logger.logTagged(LogCategory.DB, ">> SendbirdDataBaseHelper::onOpen()")
        schemaHandler.onOpened()
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        Logger.logTagged(LogCategory.DB, ">> SendbirdDataBaseHelper::onUpgrade oldVersion=$oldVersion, newVersion=$newVersion")
        schemaHandler.onUpgrade(oldVersion, newVersion)
        // Example: moving from 4004 to a newer version rebuilds both tables empty, while moving
        // from 4005 onward leaves existing rows in place.
        if (oldVersion < 4005) {
            createTables(db)
        }
    }

    // Drops and recreates the channel and message tables.
    private fun createTables(db: SQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS sendbird_channel_table")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_channel_table (channel_url TEXT PRIMARY KEY, created_at INTEGER, channel_type TEXT, has_last_message INTEGER DEFAULT 0, is_frozen INTEGER DEFAULT 0, is_super INTEGER DEFAULT 0, is_broadcast INTEGER DEFAULT 0, is_exclusive INTEGER DEFAULT 0, is_public INTEGER DEFAULT 0, custom_type TEXT, member_count INTEGER, member_state TEXT, channel_name TEXT, last_message_ts INTEGER, synced_range_oldest INTEGER, synced_range_latest INTEGER, synced_range_prev_done INTEGER DEFAULT 0, serialized_data BLOB)")
        db.execSQL("DROP TABLE IF EXISTS sendbird_message_table;")
        db.execSQL("CREATE TABLE IF NOT EXISTS sendbird_message_table (channel_url TEXT, channel_type TEXT, message_id INTEGER, request_id INTEGER, created_at INTEGER NOT NULL, updated_at INTEGER DEFAULT 0, sending_status TEXT DEFAULT 'none', custom_type TEXT, sender_user_id TEXT, message_type TEXT, parent_message_id INTEGER DEFAULT 0, is_reply_to_channel INTEGER DEFAULT 0, poll_id INTEGER DEFAULT 0, serialized_data BLOB, auto_resend_registered INTEGER DEFAULT 0, PRIMARY KEY (channel_url, message_id, request_id))")
        SharedPrefs.reset()
    }
}
