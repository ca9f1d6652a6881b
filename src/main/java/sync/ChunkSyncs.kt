package sync

import androidx.annotation.WorkerThread
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.channel.sync.BaseSyncLoop
import app.channel.sync.MessageSyncParams
import app.channel.sync.MessageSyncType
import app.channel.sync.RunLoopHandler
import app.groupchannel.BaseChannel
import app.groupchannel.withGroupChannel
import app.message.BaseMessage
import app.message.send.MessageChunk
import app.sendbird.util.Either
import app.sendbird.util.Response
import app.sendbird.util.getJsonArrayOrNull
import app.sendbird.util.toJsonObjectOrNull
import channel.query.MessageListParams
import com.sendbird.android.exception.SendbirdException
import log.LogCategory
import log.Logger
import request.GetMessageListRequest

/** Start a synced chunk of the channel at [startingTs], with [minLimit] messages before it and [maxLimit] after. */
internal class ConstructorParams(
    channel: BaseChannel,
    type: MessageSyncType,
    val startingTs: Long,
    val minLimit: Int,
    val maxLimit: Int
) : MessageSyncParams(channel, type) {
    override fun toString(): String =
        "ConstructorParams(channel=${channel.url}, type=$type, startingTs=$startingTs, minLimit=$minLimit, maxLimit=$maxLimit)"
}

/** The number of messages one page of a chunk sync asks for. */
private const val PAGE_SIZE = 100

/**
 * The common part of the chunk syncs: reads messages of the channel around a time, caches them,
 * and merges the range they cover into the channel's synced chunk.
 */
internal abstract class ChunkSync(
    context: AppContext,
    channelManager: ChannelEventHandler,
    protected val channel: BaseChannel
) : BaseSyncLoop<List<BaseMessage>>(context, channelManager, null) {

    /** Messages up to [prev] before [ts] and [next] after it (inclusive), oldest first. */
    @WorkerThread
    protected fun load(ts: Long, prev: Int, next: Int): List<BaseMessage> {
        val params = MessageListParams(previousResultSize = prev, nextResultSize = next, isInclusive = true)
        val response = request(GetMessageListRequest(false, channel.url, 0L, Either.Right(ts), params))
        val json = when (response) {
            is Response.Success -> response.value
            is Response.Failure -> throw response.e
        }
        return json.getJsonArrayOrNull("messages")
            ?.mapNotNull { it.toJsonObjectOrNull() }
            ?.mapNotNull { BaseMessage.fromJson(context, channelManager, it, channel.url, channel.channelType) }
            ?.sortedBy { it.createdAt }
            ?: emptyList()
    }

    /** Caches [messages] and merges [oldest]..[latest] into the channel's chunk. */
    protected fun store(messages: List<BaseMessage>, oldest: Long, latest: Long, prevDone: Boolean) {
        if (messages.isNotEmpty()) channelManager.localCache.upsertMessages(channel, messages)
        val changed = channel.withGroupChannel { it.cacheChunk(MessageChunk(oldest, latest, prevDone)) } ?: false
        if (changed) channelManager.localCache.upsertChannel(channel)
        Logger.log(LogCategory.MESSAGE_SYNC, "$key stored ${messages.size} messages, range [$oldest-$latest], prevDone=$prevDone")
    }

    override fun toString(): String = "$key ${super.toString()}"
}

/**
 * Builds the channel's first synced chunk around [startingTs]: [minLimit] messages before it and
 * [maxLimit] after (Left = a count; Right = a time the range reaches to).
 */
internal class NewChunkSync(
    context: AppContext,
    channelManager: ChannelEventHandler,
    channel: BaseChannel,
    private val startingTs: Long,
    private val minLimit: Either<Int, Long>,
    private val maxLimit: Either<Int, Long>
) : ChunkSync(context, channelManager, channel) {

    override val key: String get() = "NewChunkSync(${channel.url}, $startingTs)"

    @WorkerThread
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<List<BaseMessage>>?) {
        state = State.RUNNING
        try {
            if (!isRunnable) return
            val prev = (minLimit as? Either.Left)?.value ?: PAGE_SIZE
            val next = (maxLimit as? Either.Left)?.value ?: PAGE_SIZE
            val messages = load(startingTs, prev, next).toMutableList()
            var prevDone = messages.count { it.createdAt < startingTs } < prev
            val minTime = (minLimit as? Either.Right)?.value
            while (isRunnable && minTime != null && !prevDone && messages.isNotEmpty() && messages.first().createdAt > minTime) {
                val page = load(messages.first().createdAt - 1, PAGE_SIZE, 0)
                prevDone = page.size < PAGE_SIZE
                messages.addAll(0, page)
            }
            var nextDone = messages.count { it.createdAt > startingTs } < next
            val maxTime = (maxLimit as? Either.Right)?.value
            while (isRunnable && maxTime != null && !nextDone && messages.isNotEmpty() && messages.last().createdAt < maxTime) {
                val page = load(messages.last().createdAt, 0, PAGE_SIZE)
                nextDone = page.size < PAGE_SIZE
                messages.addAll(page)
            }
            val oldest = messages.firstOrNull()?.createdAt ?: startingTs
            val latest = messages.lastOrNull()?.createdAt ?: startingTs
            // Fewer messages before the start than asked for, or a short page: the range reaches the channel's start.
            store(messages, minOf(oldest, startingTs), maxOf(latest, startingTs), prevDone)
            runLoopHandler?.onNext(messages)
            state = State.DONE
        } finally {
            if (state == State.RUNNING) state = State.DISPOSED
        }
    }
}

/**
 * Extends the channel's synced chunk to [minTs]..[maxTs] (Right = a time; Left = a count of
 * messages beyond the other end, for [maxTs] beyond the chunk's newer end), paging backwards from the newer end.
 */
internal class ExtendChunkSync(
    context: AppContext,
    channelManager: ChannelEventHandler,
    channel: BaseChannel,
    private val minTs: Either<Int, Long>,
    private val maxTs: Either<Int, Long>
) : ChunkSync(context, channelManager, channel) {

    override val key: String get() = "ExtendChunkSync(${channel.url}, $minTs, $maxTs)"

    @WorkerThread
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<List<BaseMessage>>?) {
        state = State.RUNNING
        try {
            val latest = channel.withGroupChannel { it.getMessageChunk()?.latestTs } ?: System.currentTimeMillis()
            val upper = (maxTs as? Either.Right)?.value
                ?: (maxTs as? Either.Left)?.let { load(latest, 0, it.value).lastOrNull()?.createdAt }
                ?: latest
            val lower = (minTs as? Either.Right)?.value ?: Long.MIN_VALUE
            var remaining = (minTs as? Either.Left)?.value ?: Int.MAX_VALUE
            var cursor = upper
            var reachedStart = false
            while (isRunnable && cursor >= lower && remaining > 0) {
                val page = load(cursor, minOf(PAGE_SIZE, remaining), 0)
                val inRange = page.filter { it.createdAt in lower..upper }
                reachedStart = page.size < minOf(PAGE_SIZE, remaining)
                val oldest = page.firstOrNull()?.createdAt ?: lower.coerceAtLeast(0L)
                store(inRange, maxOf(oldest, lower), cursor, reachedStart)
                runLoopHandler?.onNext(inRange)
                remaining -= page.size
                if (reachedStart || page.isEmpty() || oldest <= lower) break
                // The next page ends just before the oldest message of this one.
                cursor = oldest - 1
            }
            state = State.DONE
        } finally {
            if (state == State.RUNNING) state = State.DISPOSED
        }
    }
}
