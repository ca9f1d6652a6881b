package channel.cache

import dao.ChannelDao
import dao.MessageDao
import app.database.DatabaseInitHandler
import android.content.Context

/**
 * Exposes the channel and sync-range DAOs. open returns the opened instance.
 */
interface ChannelDatabase {

    fun open(
        context: Context,
        handler: DatabaseInitHandler
    ): ChannelDatabase

    fun getDao(): ChannelDao?

    fun getMessageDao(): MessageDao?

    fun isOpen(): Boolean

    /** Prepares the opened database for use; the plain database needs nothing beyond open. */
    fun setup() = Unit

    fun close()
}
