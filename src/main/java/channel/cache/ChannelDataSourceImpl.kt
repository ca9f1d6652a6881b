/*
 * Keeps channels in a concurrent in-memory map keyed by channel URL, and mirrors group or feed
 * channels to the channel DAO when database caching is enabled. Upserts write to memory first,
 * unless the app context disables caching, and then a DAO job writes the supported channels.
 * Resetting message chunks notifies listeners, nulls each group channel's chunk and re-upserts the
 * channels so the change follows the usual write path. Listener registration is delegated to the
 * broadcaster.
 */
package channel.cache

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.AppContext
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.groupchannel.withGroupChannel
import app.channel.model.ChannelOrder
import app.event.Broadcaster
import app.event.EventSource
import dao.ChannelDao
import log.Logger
import java.util.concurrent.ConcurrentHashMap

internal class ChannelDataSourceImpl(
    private val context: AppContext,
    private val db: ChannelDatabase,
    private val broadcaster: Broadcaster<ChannelListener> = Broadcaster(false)
) : BaseDataSource<ChannelDao>(context, db), ChannelDataSource, EventSource<ChannelListener> by broadcaster {

    override fun getAppContext() = context
    override fun getChannelDatabase() = db

    override fun getDao() = getChannelDatabase().getDao()

    val channelCache: MutableMap<String, BaseChannel> = ConcurrentHashMap()

    @AnyThread
    override fun getAllChannels(): List<BaseChannel> {
        // toList returns a snapshot, so later map changes do not alter the caller's list.
        return channelCache.values.toList()
    }

    @AnyThread
    override fun getAllGroupChannels() = channelCache.values.filterIsInstance<GroupChannel>()

    @AnyThread
    override fun isEmpty(): Boolean = channelCache.isEmpty()

    @AnyThread
    override fun getChannel(channelUrl: String): BaseChannel? {
        return channelCache[channelUrl]
    }

    override fun hasChannel(channelUrl: String): Boolean {
        // An empty URL returns false without touching the map.
        if (channelUrl.isEmpty()) {
            return false
        }
        return channelCache.containsKey(channelUrl)
    }

    private fun removeFromCache(channelUrl: String): BaseChannel? {
        // If the removed channel is a group channel, markAsRead is called on it before it is
        // returned; a missing URL yields null.
        return channelCache.remove(channelUrl)?.also {
            it.withGroupChannel { it.markAsRead() }
        }
    }

    @WorkerThread
    override fun upsertChannel(channel: BaseChannel, insertToDb: Boolean): BaseChannel {
        Logger.debug(">> ChannelDataSource::upsertChannel(), channel url: ${channel.url}, type: ${channel.channelType}, insert: ${insertToDb}, chann: ${channel}")
        // Delegates to the list version and returns the same instance it was given.
        upsertChannels(listOf(channel), insertToDb = insertToDb)
        return channel
    }

    @WorkerThread
    override fun upsertChannels(
        channels: List<BaseChannel>,
        insertToDb: Boolean
    ): List<BaseChannel> {
        Logger.debug(">> ChannelDataSource::upsertChannels() ${channels.size}")

        // handle channel cache
        channels.forEach { channel ->
            putToCache(channel)
        }

        // supported channels
        val supportedChannels = channels
            .filter { it.isGroupOrFeed }
        Logger.debug("supported channels: ${supportedChannels.map { it.url }}")
        // All three conditions must hold for a database write, so channels that are not group or
        // feed channels stay memory-only, although the full input list is still returned.
        if (getAppContext().isDbCacheEnabled && supportedChannels.isNotEmpty() && insertToDb) {
            runJob(true) { dao ->
                // insert and update channels
                dao.upsertAll(supportedChannels)
            }
        }
        return channels
    }

    @WorkerThread
    override fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean): Int {
        Logger.debug(">> ChannelDataSource::deleteChannels() channel urls=$channelUrls, keepMemCache=$keepMemCache")
        // With keepMemCache the channel is only looked up; otherwise it is removed from memory.
        // Either way, URLs absent from memory are dropped, so rows that exist only in the database
        // are not deleted by this call.
        val urls = channelUrls.mapNotNull {
            val channel = if (keepMemCache) getChannel(it) else removeFromCache(it)
            channel?.url
        }
        // When no URL matched, this returns 0 without running a DAO job; otherwise it returns the
        // DAO result cast to Int.
        return if (urls.isNotEmpty()) {
            runJobForced(0, workerThread = false) {
                it.deleteAll(urls)
            } as Int
        } else {
            0
        }
    }

    @AnyThread
    fun putToCache(channel: BaseChannel) {
        // When caching is disabled this is a no-op, so upserts and loadAll leave the map
        // unchanged.
        if (getAppContext().isCacheDisabled) return

        Logger.debug("channel: ${channel.url}")
        // An existing entry with the same URL is replaced by this instance.
        channelCache[channel.url] = channel
    }

    @AnyThread
    override fun clearCache() {
        Logger.debug(">> ChannelDataSource::clearCache()")
        // Only memory is emptied; database rows are untouched.
        channelCache.clear()
    }

    @WorkerThread
    override fun clearDb(): Boolean {
        Logger.debug(">> ChannelDataSource::clearDb()")
        // The chunk reset runs first and may write rows through upsertChannels; clear then wipes
        // the table. Memory keeps the channels with their chunks nulled.
        resetAllMessageChunks()
        return runJobForced(true, workerThread = true) {
            it.clear()
            true
        } as Boolean
    }

    @WorkerThread
    override fun resetMessageChunk(channelUrls: List<String>) {
        Logger.debug(">> ChannelDataSource::resetMessageChunk(). channels size: ${channelUrls.size}")

        // URLs not present in memory are silently ignored.
        val channels = channelUrls.mapNotNull { channelCache[it] }
        channels.forEach { channel ->
            channel.withGroupChannel { groupChannel ->
                broadcaster.broadcast { onChannelChanged(channel) }
                // Listeners are notified before the chunk is nulled, so inside onChannelChanged
                // the channel still carries its old chunk.
                groupChannel.messageChunk = null
            }
        }
        // This re-upsert carries the cleared chunk through putToCache and the DAO path.
        upsertChannels(channels)
    }

    @WorkerThread
    fun resetAllMessageChunks() {
        Logger.debug(">> ChannelDataSource::resetAllMessageChunk()")

        val channels = channelCache.values.toList()

        // Every cached channel is broadcast, including channels that are not group channels; only
        // group channels have their chunk cleared.
        channels.forEach { channel ->
            broadcaster.broadcast { onChannelChanged(channel) }
            channel.withGroupChannel { groupChannel ->
                groupChannel.messageChunk = null
            }
        }

        upsertChannels(channels)
    }

    @WorkerThread
    override fun loadAll() {
        Logger.debug(">> ChannelDataSource::loadAll()")

        // Each fetched row is put into memory and replaces any cached instance with the same URL;
        // the job's null result is discarded.
        runJob(null) {
            val channels = it.fetchAll()

            channels.forEach { channel ->
                putToCache(channel)
            }

            Logger.debug("load all channel finished()")
            null
        }
    }

    @WorkerThread
    override fun getFirstGroupChannel(order: ChannelOrder): GroupChannel? {
        // Sorts a full copy with GroupChannel.compareWith just to take the first element; returns
        // null when no group channels are cached.
        return getAllGroupChannels()
            .sortedWith { a, b -> compareChannels(order, a, b) }
            .firstOrNull()
    }

    private fun compareChannels(order: ChannelOrder, a: GroupChannel, b: GroupChannel): Int {
        return GroupChannel.compareWith(a, b, order)
    }
}
