package channel.cache

import app.event.EventSource
import app.channel.model.ChannelOrder
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel

/**
 * ChannelCacheManager registers here to hear about message chunk resets before they happen.
 */
internal interface ChannelDataSource : EventSource<ChannelListener> {
    fun upsertChannel(channel: BaseChannel, insertToDb: Boolean = true): BaseChannel

    /** Every cached channel, of any type. */
    fun getAllChannels(): List<BaseChannel>

    /**
     * Only group channels are returned, and these are what cache trimming iterates.
     */
    fun getAllGroupChannels(): List<GroupChannel>

    fun getChannel(channelUrl: String): BaseChannel?

    fun deleteChannels(
        channelUrls: List<String>,
        keepMemCache: Boolean = false
    ): Int

    fun hasChannel(channelUrl: String): Boolean

    /** Empties the memory cache. */
    fun clearCache()

    /** Empties the stored channels (after resetting their message chunks). */
    fun clearDb(): Boolean

    fun isEmpty(): Boolean

    fun getFirstGroupChannel(order: ChannelOrder): GroupChannel?

    fun upsertChannels(channels: List<BaseChannel>, insertToDb: Boolean = true): List<BaseChannel>

    /** Resets the message chunks of these channels (their cached messages are gone). */
    fun resetMessageChunk(channelUrls: List<String>)

    /** Loads the stored channels into the memory cache. */
    fun loadAll()
}
