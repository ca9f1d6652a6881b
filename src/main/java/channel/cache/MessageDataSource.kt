/*
 * Keeps chat messages in a DAO-backed database and, alongside it, in-memory lists of PENDING and
 * FAILED messages keyed by channel url. Database work goes through the base class's job runners:
 * get runs on the calling thread, and put can also target the worker thread. Upserts write to the
 * database first and then reconcile the memory lists, producing UpsertResult values that describe
 * each message's status change. Deletions and cancellations clear both stores. Both maps are
 * shared mutable state, and every read or write of them is done while holding the single
 * ReentrantLock.
 */
package channel.cache

import app.message.BaseMessage
import app.message.ThreadInfoUpdateEvent
import app.message.MessageStatus
import app.message.ReactionEvent
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import dao.MessageDao
import app.AppContext
import app.groupchannel.BaseChannel
import channel.cache.UpsertResult.UpsertType
import log.Logger
import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock

/**
 * Source class that handles creating, updating, and deleting [BaseMessage] in [ChatDatabase].
 */
internal class MessageDataSource(
    private val context: AppContext,
    private val db: ChannelDatabase
) : BaseDataSource<MessageDao>(context, db), MessageCache {

    /**
     * The pending messages. The key is the channel url.
     */
    private val pendingMessagesByChannel = mutableMapOf<String, MutableList<BaseMessage>>()
    /**
     * The failed messages. The key is the channel url.
     */
    private val failedMessagesByChannel = mutableMapOf<String, MutableList<BaseMessage>>()
    /**
     * Guards both per-channel maps. Compound steps run under one hold, such as removing an old
     * copy and adding the new one for each message in updateMemoryCache, so other threads never
     * see a half-updated state.
     */
    private val lock = ReentrantLock()

    override fun getDao() = getChannelDatabase().getMessageDao()

    /** Reads or writes on the calling thread, while caching is on. */
    private fun <T> get(defaultValue: T, job: DbJob<MessageDao, T>): T = runJob(defaultValue, job)

    /** Writes while caching is on; on the data source's worker thread when [workerThread]. */
    private fun <T> put(defaultValue: T, workerThread: Boolean, job: DbJob<MessageDao, T>): T =
        runCachedJob(defaultValue, workerThread, job)

    /**
     * Counts database rows only. The default false comes back when the job does not run.
     */
    @WorkerThread
    override fun hasMessages(): Boolean = get(false) { dao -> dao.countAll() > 0 }

    /**
     * True only when the database reports no rows and both maps have no keys. A channel whose list
     * was emptied by removeMessageByRequestId keeps its key, so it still makes this false.
     */
    override fun isEmpty(): Boolean =
        !hasMessages() && lock.withLock { pendingMessagesByChannel.isEmpty() && failedMessagesByChannel.isEmpty() }

    private fun clearDbInTransaction(dao: MessageDao): Boolean {
        dao.clear()
        return true
    }

    @WorkerThread
    override fun clearDb(): Boolean {
        Logger.debug(">> MessageDataSource::clearDb()")
        // Clears only the database rows and reports true. The pending and failed maps stay as they
        // are, so clearMemoryCache must be called separately to drop them.
        return runJobForced(true, true) { dao ->
            clearDbInTransaction(dao)
        }
    }

    /**
     * Checked by loadAllPendingMessages and upsertDbCache before they touch the caches.
     */
    private fun isCacheDisabled(): Boolean {
        return context.isLocalCachingDisabled
    }

    override fun getAppContext(): AppContext {
        return context
    }

    override fun getChannelDatabase(): ChannelDatabase {
        return db
    }

    @AnyThread
    override fun clearMemoryCache() {
        Logger.debug(">> MessageDataSource::clearMemoryCache()")
        lock.withLock {
            failedMessagesByChannel.clear()
            pendingMessagesByChannel.clear()
        }
    }

    @WorkerThread
    override fun loadAllLocalMessages() {
        Logger.debug(">> MessageDataSource::loadAllLocalMessages()")
        get(null) { dao ->
            val pendingMessages = dao.loadPendingMessages()
            val failedMessages = dao.loadFailedMessages()
            lock.withLock {
                pendingMessages.forEach { message ->
                    pendingMessagesByChannel.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
                }
                failedMessages.forEach { message ->
                    failedMessagesByChannel.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
                }
            }
            Logger.debug("load all local messages finished()")
            null
        }
    }

    @AnyThread
    override fun loadAllPendingMessages(): List<BaseMessage> {
        Logger.debug(">> MessageDataSource::loadAllPendingMessages()")
        // With local caching disabled this returns empty even if the maps still hold messages.
        if (isCacheDisabled()) return emptyList()

        return lock.withLock {
            // Concatenates every channel's list into a new list, so the caller gets a snapshot
            // that later map changes do not alter.
            pendingMessagesByChannel.values.flatten()
        }
    }

    @WorkerThread
    override fun upsertMessages(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<UpsertResult>> {
        Logger.debug(">> MessageDataSource::upsertMessages(), isMessageCacheSupported: ${channel.isListable}")
        // upsert to temp cache (memory and db)
        val tempCacheUpserted = upsertDbCache(channel, messages)
        val results = filterUpsertResults(messages)
        return tempCacheUpserted to results
    }

    /**
     * Updates the memory cache and drops the results of type [UpsertType.NOTHING].
     */
    @WorkerThread
    private fun filterUpsertResults(
        messages: List<BaseMessage>,
        notifyUpsertResults: Boolean = true,
        manualUpsertResults: List<UpsertResult>? = null
    ): List<UpsertResult> {
        // Both extra parameters are ignored. Each message is reconciled against the memory lists,
        // and only results that record a real transition are kept.
        return updateMemoryCache(messages).filter { it.type != UpsertType.NOTHING }
    }

    private fun upsertMessagesPerChannel(
        messagesPerChannel: Map<String, List<BaseMessage>>,
        dao: MessageDao
    ) {
        // Issues one upsertAll per channel url, because the DAO writes one channel's messages at a
        // time.
        messagesPerChannel.forEach {
            dao.upsertAll(it.key, it.value)
        }
    }

    private fun deleteMessagesBefore(
        channelUrl: String,
        messageOffset: Long,
        dao: MessageDao
    ): Int {
        return dao.deleteAllBefore(channelUrl, messageOffset)
    }

    private fun deleteMessagesOfChannelsInDb(
        channelUrls: List<String>,
        sendingStatus: MessageStatus?,
        dao: MessageDao
    ): Pair<Int, Long> {
        return dao.deleteAllOfChannels(channelUrls, sendingStatus)
    }

    private fun clearMemoryCacheChannels(channelUrls: List<String>) {
        Logger.debug(">> MessageDataSource::clearMemoryCache(), channels: ${channelUrls.size}")
        // Drops whole per-channel lists for both statuses in one lock hold.
        lock.withLock {
            channelUrls.forEach { channelUrl ->
                pendingMessagesByChannel.remove(channelUrl)
                failedMessagesByChannel.remove(channelUrl)
            }
        }
    }

    @WorkerThread
    override fun getMessageCount(channelUrl: String, sendingStatus: MessageStatus?): Int {
        val count = get(0) { dao ->
            dao.count(channelUrl, sendingStatus)
        }
        Logger.debug(">> MessageDataSource::getMessageCount(). channelUrl: $channelUrl, sendingStatus: $sendingStatus, count: $count")
        return count
    }

    private fun deleteMessagesByIdsInDb(
        channelUrl: String,
        messageIds: List<Long>,
        dao: MessageDao
    ): Int {
        return dao.deleteAllByIds(channelUrl, messageIds)
    }

    @WorkerThread
    override fun updateThreadInfo(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage? {
        Logger.debug(">> MessageDataSource::updateThreadInfo()")
        return get(null) { dao ->
            applyThreadInfoEvent(channelUrl, event, dao)
        }
    }

    private fun checkDbConnection(dao: MessageDao): Boolean {
        return try {
            // Any Throwable from ping is logged and turned into false, so callers get a yes/no
            // answer and never see an exception.
            dao.ping()
            true
        } catch (error: Throwable) {
            Logger.error(error)
            false
        }
    }

    override fun pingDb(): Boolean {
        // Passes false for workerThread, so the ping runs on the calling thread.
        return put(false, false) { dao ->
            checkDbConnection(dao)
        }
    }

    private fun applyReactionEvent(
        channelUrl: String,
        event: ReactionEvent,
        dao: MessageDao
    ): BaseMessage? {
        // Writes back and returns the message only when applyReaction reports a change. A missing
        // or unchanged message yields null and is not written.
        return dao.get(channelUrl, event.messageId)?.let { message ->
            if (message.applyReaction(event)) {
                dao.upsert(channelUrl, message)
                message
            } else {
                null
            }
        }
    }

    @WorkerThread
    override fun updateReaction(
        channelUrl: String,
        event: ReactionEvent
    ): BaseMessage? {
        Logger.debug(">> MessageDataSource::updateReaction()")
        return get(null) { dao ->
            applyReactionEvent(channelUrl, event, dao)
        }
    }

    private fun applyThreadInfoEvent(
        channelUrl: String,
        event: ThreadInfoUpdateEvent,
        dao: MessageDao
    ): BaseMessage? {
        // Same pattern as the reaction path: the stored message is re-upserted and returned only
        // when applyThreadInfo reports a change.
        return dao.get(channelUrl, event.messageId)?.let { message ->
            if (message.applyThreadInfo(event)) {
                dao.upsert(channelUrl, message)
                message
            } else {
                null
            }
        }
    }

    override fun updatePollVoteEvent(channelUrl: String, pollVoteEvent: PollVoteEvent) {
        Logger.debug(">> MessageDataSource::updatePollVoteEventToMessage(). channelUrl: $channelUrl, pollVoteEvent: $pollVoteEvent")
        get(null) {
            // The DAO applies the vote directly, and any value it returns is discarded.
            it.updatePollVote(channelUrl, pollVoteEvent)
        }
    }

    override fun updatePollUpdateEvent(channelUrl: String, pollUpdateEvent: PollUpdateEvent) {
        Logger.debug(">> MessageDataSource::updatePollUpdateEventToMessage(). channelUrl: $channelUrl, pollUpdateEvent: $pollUpdateEvent")
        get(null) {
            it.updatePoll(channelUrl, pollUpdateEvent)
        }
    }

    @WorkerThread
    private fun upsertDbCache(
        channel: BaseChannel,
        messages: List<BaseMessage>
    ): Boolean {
        val isMessageCacheSupported = channel.isListable
        Logger.debug(">> MessageDataSource::upsertDbCache(), isMessageCacheSupported: $isMessageCacheSupported")
        // Checking the global flag first avoids any database work while caching is off.
        if (isCacheDisabled()) return false

        if (!isMessageCacheSupported) {
            return false
        }

        return get(false) { dao ->
            upsertMessagesInDb(channel, messages, dao)
        }
    }

    /**
     * Upserts [BaseMessage] into [MessageDao] under the [BaseChannel.url] of the given channel.
     *
     * @param channel channel entity of the given [BaseMessage]
     * @param messages The list of messages to insert into the database.
     * @param dao [MessageDao] to operate against.
     * @return the result of the database operation.
     */
    private fun upsertMessagesInDb(
        channel: BaseChannel,
        messages: List<BaseMessage>,
        dao: MessageDao
    ): Boolean {
        // Every message is written under channel.url, even if a message carries its own
        // channelUrl.
        return dao.upsertAll(
            channelUrl = channel.url,
            messages = messages
        )
    }

    private fun removeMessageByRequestId(
        messages: MutableList<BaseMessage>,
        requestId: String
    ): BaseMessage? {
        // Removing through the iterator avoids a concurrent-modification error while looping. Only
        // the first entry with a matching requestId is removed, and the list stays in the map even
        // when it becomes empty.
        val iterator = messages.iterator()
        while (iterator.hasNext()) {
            val message = iterator.next()
            if (message.requestId == requestId) {
                iterator.remove()
                return message
            }
        }
        return null
    }

    private fun cacheByStatus(message: BaseMessage) {
        // Only PENDING and FAILED messages are held in memory. SUCCEEDED and other statuses are
        // tracked in the database alone.
        when (message.sendingStatus) {
            MessageStatus.PENDING -> pendingMessagesByChannel.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
            MessageStatus.FAILED -> failedMessagesByChannel.getOrPut(message.channelUrl) { mutableListOf() }.add(message)
            else -> {}
        }
    }

    private fun findCachedMessage(message: BaseMessage): BaseMessage? {
        // Looks in the pending list first and falls back to the failed list only when pending has
        // no match. Whichever copy is found is removed, so the caller must hold the lock.
        return pendingMessagesByChannel[message.channelUrl]?.let { removeMessageByRequestId(it, message.requestId) }
            ?: findFailedMessage(message)
    }

    private fun findFailedMessage(message: BaseMessage): BaseMessage? {
        return failedMessagesByChannel[message.channelUrl]?.let { removeMessageByRequestId(it, message.requestId) }
    }

    private fun buildUpsertResult(message: BaseMessage): UpsertResult {
        // Finding and removing the old copy must happen before cacheByStatus. Otherwise a message
        // re-added with the same requestId could be found as its own previous copy.
        val cachingMessage = findCachedMessage(message)
        cacheByStatus(message)

        return if (cachingMessage != null) {
            // Example: the cached copy is PENDING and the new message is SUCCEEDED, giving
            // PENDING_TO_SUCCEEDED. The old copy has been removed and nothing is re-added. A
            // cached FAILED copy with a new FAILED message gives NOTHING, but the new message
            // still replaces it in the failed list.
            UpsertResult(cachingMessage, message, when (cachingMessage.sendingStatus) {
                MessageStatus.PENDING -> when (message.sendingStatus) {
                    MessageStatus.SUCCEEDED -> UpsertType.PENDING_TO_SUCCEEDED
                    MessageStatus.FAILED -> UpsertType.PENDING_TO_FAILED
                    else -> UpsertType.NOTHING
                }
                MessageStatus.FAILED -> when (message.sendingStatus) {
                    MessageStatus.PENDING -> UpsertType.FAILED_TO_PENDING
                    MessageStatus.SUCCEEDED -> UpsertType.FAILED_TO_SUCCEEDED
                    else -> UpsertType.NOTHING
                }
                else -> UpsertType.NOTHING
            })
        } else {
            // With no earlier copy, only a PENDING message counts as PENDING_CREATED. A FAILED
            // message with no prior copy gives NOTHING, yet it is still added to the failed list.
            UpsertResult(null, message, if (message.sendingStatus == MessageStatus.PENDING) {
                UpsertType.PENDING_CREATED
            } else {
                UpsertType.NOTHING
            })
        }
    }

    private fun updateMemoryCache(messages: List<BaseMessage>): List<UpsertResult> {
        Logger.debug(">> MessageDataSource::updateMemoryCache messages size: ${messages.size}")

        // Presized to the input so the results match the input messages one for one and in order.
        val list = ArrayList<UpsertResult>(messages.size)
        // A single lock hold covers the whole batch, so other threads never see the batch half
        // applied.
        lock.withLock {
            messages.forEach {
                list.add(buildUpsertResult(it))
            }
        }
        return list
    }

    @WorkerThread
    override fun deleteMessagesOfChannels(
        channelUrls: List<String>,
        sendingStatus: MessageStatus?
    ): Pair<Int, Long> {
        Logger.debug(">> MessageDataSource::deleteMessagesOfChannels(): ${channelUrls.size}, sendingStatus: $sendingStatus")
        // remove in memory of temporary messages
        clearMemoryCacheChannels(channelUrls)
        // Returns the pair 0 to 0L when the job does not run.
        return put(0 to 0L, false) {
            deleteMessagesOfChannelsInDb(channelUrls, sendingStatus, it)
        }
    }

    @WorkerThread
    override fun cancelMessage(message: BaseMessage) {
        Logger.debug(">> MessageDataSource::cancelMessage(), requestId = ${message.requestId}")

        // The database row is deleted first. The following lookup runs only to remove the message
        // from the pending or failed list, and its return value is discarded.
        put(emptyList(), false) {
            cancelMessageInDb(message, it)
        }

        lock.withLock {
            findCachedMessage(message)
        }
    }

    private fun cancelMessageInDb(message: BaseMessage, dao: MessageDao) =
        dao.deleteMessages(
            channel = message.channelUrl,
            messages = listOf(message)
        )

    @WorkerThread
    override fun resendMessagesAutomatically(autoResendMessages: List<BaseMessage>): List<UpsertResult> {
        Logger.debug(">> messages size: ${autoResendMessages.size}")

        val messages = mutableListOf<BaseMessage>()
        autoResendMessages.forEach { message ->
            val failedMessage = BaseMessage.clone(message)?.apply {
                // mark the copied message as failed
                sendingStatus = MessageStatus.FAILED
                isAutoResendRegistered = false
            } ?: return@forEach

            messages.add(failedMessage)
        }

        // save messages in a database
        val messagesPerChannel = messages.groupBy {
            it.channelUrl
        }

        // This write does not check channel listability and ignores the result. The memory update
        // below runs either way.
        put(true, false) {
            upsertMessagesPerChannel(messagesPerChannel, it)
        }

        // All copies are FAILED, so a prior PENDING copy gives PENDING_TO_FAILED, while a prior
        // FAILED copy or no copy gives NOTHING. Unlike upsertMessages, NOTHING results are not
        // filtered out here.
        return updateMemoryCache(messages)
    }

    @WorkerThread
    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        Logger.debug(">> MessageDataSource::deleteAllByIds(). ids: ${messageIds.size}")
        // Deletes the given ids in the database only; memory lists are untouched. Returns 0 when
        // the job does not run.
        return put(0, false) {
            deleteMessagesByIdsInDb(channelUrl, messageIds, it)
        }
    }

    @WorkerThread
    override fun deleteAllBefore(channelUrl: String, messageOffset: Long): Int {
        Logger.debug(">> MessageDataSource::deleteAllBefore(), messageOffset = $messageOffset")
        // Only database rows are deleted, using the DAO's offset rule. Pending and failed memory
        // lists are left untouched, and 0 is returned when the job does not run.
        return put(0, false) {
            deleteMessagesBefore(channelUrl, messageOffset, it)
        }
    }
}
