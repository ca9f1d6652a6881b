package dao

import app.groupchannel.BaseChannel

/** The stored channels (sendbird_channel_table), keyed by channel url. */
interface ChannelDao {
    /** Deletes every stored channel. */
    fun clear()

    /** Inserts or replaces [channels] in one transaction; false for an empty input. */
    fun upsertAll(channels: Collection<BaseChannel>): Boolean

    /** Every stored channel that can be read back. */
    fun fetchAll(): List<BaseChannel>

    /** Deletes the channels with these urls; returns the number of rows deleted. */
    fun deleteAll(channelUrls: List<String>): Int
}
