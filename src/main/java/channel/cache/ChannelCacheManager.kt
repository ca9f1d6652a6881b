/*
 * Combines message storage, channel storage, channel sync and message sync into one object by
 * delegating each interface to its own component, and adds operations that span several of them.
 * Deletions first tell the message sync manager which channels changed, then reset those channels'
 * message chunks, and then remove the stored rows. A listener on the channel source sends every
 * reported channel change to message sync. When the database file grows past the configured limit,
 * reduceDbSizeIfExceedsMaxSize ranks the channels that have succeeded messages and empties them
 * one at a time until the size fits, with an atomic flag guarding against overlapping runs.
 */
package channel.cache

import android.content.Context
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.AppContext
import chat.ChatManager
import app.channel.handler.ChannelDaoListener
import app.channel.handler.ChannelEventHandler
import app.channel.handler.ChannelSyncListener
import app.channel.handler.ChannelSyncManager
import app.channel.model.ChannelSortOrder
import app.channel.model.ChannelWithCount
import app.database.DatabaseInitHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.groupchannel.OpenChannel
import log.Logger
import app.message.BaseMessage
import app.message.MessageStatus
import app.message.send.ChannelEventListener
import app.message.send.MessageSyncManager
import app.sendbird.util.ByteUnit
import session.RequestQueue
import java.util.concurrent.atomic.AtomicBoolean

/**
 * The four delegates have defaults so tests can pass their own; channelSyncManager is built from
 * the same channelDataSource used for delegation, so both work on one channel cache.
 */
internal class ChannelCacheManager private constructor(
    private val context: AppContext,
    private val requestQueue: RequestQueue,
    private val channelManager: ChannelEventHandler,
    private val database: ChannelDatabase,
    private val internalBroadcaster: (ChannelDaoListener.() -> Unit) -> Unit,

    @VisibleForTesting
    val messageDataSource: MessageCache = MessageDataSource(context, database),
    @VisibleForTesting
    private val channelDataSource: ChannelDataSource = ChannelDataSourceImpl(context, database),
    @VisibleForTesting
    private val channelSyncManager: ChannelSyncListener =
        ChannelSyncManager(context, channelManager, channelDataSource),
    @VisibleForTesting
    val messageSyncManager: ChannelEventListener = MessageSyncManager(context, channelManager)
) : MessageCache by messageDataSource,
    ChannelDataSource by channelDataSource,
    ChannelSyncListener by channelSyncManager,
    ChannelEventListener by messageSyncManager {

    companion object {
        fun create(
            context: AppContext,
            requestQueue: RequestQueue,
            channelManager: ChannelEventHandler,
            db: ChannelDatabase,
            internalBroadcaster: ((ChannelDaoListener.() -> Unit) -> Unit)
        ) = ChannelCacheManager(context, requestQueue, channelManager, db, internalBroadcaster)

        /**
         * Among group channels, orders by messageOffsetTimestamp ascending, then by the cached
         * message's createdAt, and a missing createdAt sorts first. Example: with equal offsets,
         * if A has createdAt 100 and B has none, the result is 1, so B is emptied before A.
         */
        private fun compareMessages(a: ChannelWithCount, b: ChannelWithCount): Int {
            // Non-group channels sort before group channels and compare equal among themselves, so
            // the stable sort keeps their relative order.
            if (!a.channel.isGroup || !b.channel.isGroup) return a.channel.isGroup.compareTo(b.channel.isGroup)

            val channelA = a.channel as GroupChannel
            val channelB = b.channel as GroupChannel
            return if (channelA.messageOffsetTimestamp != channelB.messageOffsetTimestamp) {
                channelA.messageOffsetTimestamp.compareTo(channelB.messageOffsetTimestamp)

            } else {
                val timestampA: Long? = channelA.messageCache?.createdAt
                val timestampB: Long? = channelB.messageCache?.createdAt
                when {
                    timestampA != null && timestampB != null -> timestampA.compareTo(timestampB)
                    timestampA == null -> if (timestampB == null) 0 else -1
                    else -> 1
                }
            }
        }
    }

    private val reducingInProgress = AtomicBoolean()
    /**
     * Computed once at construction, so later changes to maxSizeMb do not move the threshold,
     * while the sort order is read again on every reduction.
     */
    private var maxDbSizeB: Long = ByteUnit.MEGABYTE.toByte(context.cacheLimit.maxSizeMb)

    private val messageComparator = Comparator(::compareMessages)
    /**
     * Hands a changed channel's URL to message sync in the same way a deletion does.
     */
    private val channelResetListener = object : ChannelListener {
        override fun onChannelChanged(channel: BaseChannel) {
            Logger.debug("onBeforeResetMessageChunk ${channel.url}.")
            messageSyncManager.onChannelsUpdated(listOf(channel.url))
        }
    }

    init {
        // Registered in init, so every change the channel source reports after construction
        // reaches message sync.
        channelDataSource.addListener(channelResetListener)
    }

    fun deleteChannel(channelUrl: String, keepMemCache: Boolean = false): Int {
        return deleteChannels(listOf(channelUrl), keepMemCache)
    }

    /**
     * Notifies sync, then deletes the messages (which also resets the chunks), then deletes the
     * channel rows; the returned count comes from the channel source.
     */
    override fun deleteChannels(channelUrls: List<String>, keepMemCache: Boolean): Int {
        messageSyncManager.onChannelsUpdated(channelUrls)
        deleteMessagesOf(channelUrls)
        return channelDataSource.deleteChannels(channelUrls, keepMemCache)
    }

    /**
     * Returns the second value of the pair from deleteMessagesOfChannels, which the reduction loop
     * subtracts from its size estimate; a null status is passed on unchanged.
     */
    fun deleteMessagesOf(channelUrls: List<String>, sendingStatus: MessageStatus? = null): Long {
        messageSyncManager.onChannelsUpdated(channelUrls)
        channelDataSource.resetMessageChunk(channelUrls)
        return messageDataSource.deleteMessagesOfChannels(channelUrls, sendingStatus).second
    }

    // No broadcast listener is ever registered.
    fun getListener(): BroadcastListener? = null

    /**
     * Returns the flag instance itself, so a caller can both read it and set it.
     */
    internal fun getReducingFlag() = reducingInProgress

    fun initDatabase(context: Context, handler: DatabaseInitHandler) {
        database.open(context, handler)
    }

    @WorkerThread
    @Synchronized
    @Suppress("InvalidWorkerThread")
    fun reduceDbSizeIfExceedsMaxSize() {
        val dbSize = DatabaseFileHelper.getDatabaseSize(context.applicationContext)
        Logger.debug("reduceDbSizeIfExceedsMaxSize. dbSize: ${dbSize}, maxDbSizeB: ${maxDbSizeB}, emptying: ${reducingInProgress.get()}")
        // A size equal to the limit counts as fitting, and a run that is already in progress makes
        // this call return at once.
        if (reducingInProgress.get() || dbSize <= maxDbSizeB) return

        reducingInProgress.set(true)
        val cacheLimit = context.cacheLimit
        Logger.debug("emptying the db. currentSize: ${dbSize}, maxSize set: ${cacheLimit.maxSizeMb}MB, order: ${cacheLimit.order}")

        try {
            val comparator = when (cacheLimit.order) {
                ChannelSortOrder.MESSAGE_COLLECTION_ACCESSED_AT -> messageComparator
                // CUSTOM without a customComparator falls back to the message ordering.
                ChannelSortOrder.CUSTOM -> cacheLimit.customComparator ?: messageComparator
            }

            // Channels with no succeeded messages are dropped because emptying them frees nothing,
            // and the first channel in comparator order is emptied first.
            val channelsSortedToDeletion = getAllChannels()
                .map { ChannelWithCount(it, messageDataSource.getMessageCount(it.url, MessageStatus.SUCCEEDED)) }
                .filter { it.messageCount > 0 }
                .sortedWith(comparator).toMutableList()

            Logger.debug("total channels: ${getAllChannels().size}, channels sorted to deletion: ${channelsSortedToDeletion.size}")
            if (channelsSortedToDeletion.isEmpty()) return

            var currentDbSize = dbSize
            val deletedChannels = mutableListOf<ChannelWithCount>()
            // Empties one channel per pass and stops when the estimate fits or no candidates
            // remain.
            while (currentDbSize > maxDbSizeB && channelsSortedToDeletion.isNotEmpty()) {
                val channelWithCount = channelsSortedToDeletion.removeFirstOrNull()
                    ?: continue

                Logger.debug("deleting messages in channel: ${channelWithCount.channel.url}. messageCount: ${channelWithCount.messageCount}")
                deletedChannels.add(channelWithCount)

                val deletedSize = deleteMessagesOf(listOf(channelWithCount.channel.url), MessageStatus.SUCCEEDED)
                // While messages remain, the size is measured again; once the store is empty,
                // deletedSize is subtracted instead. Example: an estimate of 12 MB minus a
                // reported 15 MB is clamped to 0, which ends the loop.
                if (messageDataSource.hasMessages())
                    currentDbSize = ChatManager.getCacheSize(context.applicationContext)
                else {
                    currentDbSize -= deletedSize
                    Logger.debug("deletedSize: $deletedSize, estimatedReducedSize: $currentDbSize")
                    if (currentDbSize < 0) currentDbSize = 0
                }

                Logger.debug("dbSize after deleting channel ${channelWithCount.channel.url}: $currentDbSize")
                getListener()
            }

            val dbSizeAfterEmptying = ChatManager.getCacheSize(context.applicationContext)
            Logger.debug("dbSize after all deletion: ${dbSizeAfterEmptying}B, deleted channels(${deletedChannels.size}): $deletedChannels")
        } finally {
            // Runs even after the early return for an empty candidate list or after an exception,
            // so the flag is always cleared and onReconnected always runs.
            reducingInProgress.set(false)
            onReconnected()
        }
    }

    fun stopSyncManagers() {
        Logger.info("stopSyncManagers() called")
        // Calls the two delegated hooks in this order.
        onSyncFinished()
        onCacheRefreshed()
    }

    fun clearCaches() {
        // Clears only the in-memory caches, including the static OpenChannel cache; stored rows
        // stay until clearDb runs.
        channelDataSource.clearCache()
        messageDataSource.clearMemoryCache()
        OpenChannel.clearCache()
    }

    /**
     * Empties both stores; true only when both were emptied.
     */
    override fun clearDb(): Boolean {
        // The channel result is kept first, and messageDataSource.clearDb() is the left operand,
        // so the message store is always cleared even when the channel clear fails.
        val channelsCleared = channelDataSource.clearDb()
        return messageDataSource.clearDb() && channelsCleared
    }

    override fun isEmpty(): Boolean {
        return channelDataSource.isEmpty() && messageDataSource.isEmpty()
    }

    fun upsertMessagesAndNotify(channel: BaseChannel, messages: List<BaseMessage>): Boolean {
        // Every result from the delegated upsert is broadcast through onUpserted in one
        // internalBroadcaster call, and only the contiguity flag is returned.
        val (isContiguous, results) = upsertMessages(channel, messages)
        internalBroadcaster {
            results.forEach { onUpserted(it) }
        }
        return isContiguous
    }

    internal interface BroadcastListener
}
