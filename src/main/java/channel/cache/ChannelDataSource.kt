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

    /**
     * Only group channels are returned, and these are what cache trimming iterates.
     */
    fun getAllChannels(): List<GroupChannel>

    fun getChannel(channelUrl: String): BaseChannel?

    fun deleteChannels(
        channelUrls: List<String>,
        keepMemCache: Boolean = false
    ): Int

    fun hasChannel(channelUrl: String): Boolean

    fun clearCaches()

    fun isEmpty(): Boolean

    fun findChannel(order: ChannelOrder): GroupChannel?

    fun upsertChannels(channels: List<BaseChannel>, insertToDb: Boolean = true): List<BaseChannel>

    fun removeChannels(channelKeys: List<String>)

    fun getChannelList(): List<BaseChannel>

    fun clearChannels()
}
