package channel.cache

import app.dao.ChannelDao
import app.dao.SyncRangeDao
import app.database.DatabaseInitHandler as DatabaseHandler
import android.content.Context

/**
 * Exposes the channel and sync-range DAOs. open returns the opened instance.
 */
interface ChannelDatabase {

    fun open(
        context: Context,
        handler: DatabaseHandler
    ): ChannelDatabase

    val dao: ChannelDao

    val syncRangeDao: SyncRangeDao

    fun isOpen(): Boolean

    /** Prepares the opened database for use; the plain database needs nothing beyond open. */
    fun setup() = Unit

    fun close()
}
