/*
 * Runs one channel's message syncs: callers queue sync parameters with add(), and run() drains
 * that queue on a private executor, waiting for it to finish. Each entry is turned by its type
 * into a chunk sync task, or into none, and is wrapped in start and finish broadcasts to the
 * lifecycle listeners. Every run() that gets past its guards also starts a changelog sync on its
 * own short-lived executor, which keeps its resume token in an atomic reference. dispose() empties
 * the queue, stops both kinds of sync and shuts the executor down, after which run() returns
 * early.
 */
package app.message.send

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.event.Broadcaster
import changelog.ChangelogTokenProvider
import com.sendbird.android.exception.SendbirdException
import app.sendbird.util.ExecutorProvider
import app.AppContext
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import groupchannel.map
import app.channel.handler.ChannelEventHandler
import log.LogCategory
import log.Logger
import query.MessageQuery
import app.channel.sync.MessageChangelogsSync
import sync.ConstructorParams
import app.channel.sync.ExtendChunkParams
import sync.ExtendChunkSync
import app.channel.sync.FetchedParams
import app.channel.sync.MessageSyncParams
import app.channel.sync.MessageSyncType
import sync.NewChunkSync
import app.channel.sync.SyncTask
import app.sendbird.util.Either
import app.sendbird.util.isActive
import app.sendbird.util.shutdownAndAwait
import java.util.concurrent.atomic.AtomicReference

internal class MessageSyncRunner(
    private val context: AppContext,
    private val channelManager: ChannelEventHandler,
    private val channel: BaseChannel,
    private val messageSyncLifeCycleBroadcaster: Broadcaster<MessageSyncManager.SyncListener>
) {
    /**
     * Starts empty and reset() sets it back to that start value; the changelog callback stores
     * only non-empty tokens, so a result with an empty token never overwrites a saved one.
     */
    private val changeLogsToken = AtomicReference<String?>("")

    /**
     * run() submits its drain loop here and blocks on the result; dispose() shuts it down, and
     * run() checks isActive before each use.
     */
    private val executor = ExecutorProvider.createExecutor("msw-we")

    /**
     * Guarded by its own monitor in add(), run() and dispose(), so producers and the drain loop
     * can touch it from different threads.
     */
    val messageSyncParamsQueue = mutableListOf<MessageSyncParams>()
    /**
     * Written by the drain loop for each parameter and read by dispose() so it can stop the task
     * in progress.
     */
    private var runningSync: SyncTask? = null

    private val changeLogsSync = MessageChangelogsSync(
        context,
        channelManager,
        channel,
        MessageQuery.create(),
        object : ChangelogTokenProvider {
            override fun getToken(): String? = changeLogsToken.get()
            // Uses the oldest timestamp of the channel's cached chunk; when map gives no chunk, or
            // the chunk has no oldestTs, the elvis falls back to the context-wide changelogBaseTs.
            override fun getBaseTs(): Long? = channel.map { it.getMessageChunk() }.run {
                Logger.log(LogCategory.MESSAGE_SYNC, "chunk: $this")
                this?.oldestTs
            } ?: run {
                Logger.log(LogCategory.MESSAGE_SYNC, "changelogBaseTs=${context.changelogBaseTs}")
                context.changelogBaseTs
            }

            override fun reset() {
                changeLogsToken.set("")
            }
        }
    )

    fun getChannelUrl(): String = channel.url

    fun addBroadcastListener(listener: MessageSyncManager.SyncHandle<GroupChannel>?) {
        // No-op.
    }

    @AnyThread
    private fun startChangeLogsSync() {
        Logger.log("MessageSyncRunner:startChangeLogsSync(${channel.url})")
        // A new executor is made on every call; shutdown() in finally stops it accepting work but
        // lets the already submitted changelog task run to completion.
        val changelogsSyncExecutor = ExecutorProvider.createExecutor("msm-clse")
        try {
            changelogsSyncExecutor.submit {
                try {
                    // The callback runs for each changelog result; a SendbirdException ends the
                    // sync and is only logged, so it never reaches run().
                    changeLogsSync.run { result ->
                        Logger.log("Changelogs onNext: ${channel.url}, result: $result")
                        if (result.token.isNotEmpty()) {
                            changeLogsToken.set(result.token)
                        }
                        if (channel.isGroup) {
                            channel is GroupChannel
                        }
                    }
                    Logger.log("MessageChangeLogsSync done: ${channel.url}")
                } catch (e: SendbirdException) {
                    Logger.log("MessageChangeLogsSync interrupted: ${channel.url}, e: $e")
                    if (channel.isGroup) {
                        channel is GroupChannel
                    }
                }
            }
        } catch (e: Exception) {
            Logger.log("submit changelogsSync for ${channel.url} error: ${Logger.throwableToString(e)}.")
        } finally {
            changelogsSyncExecutor.shutdown()
        }
    }

    @AnyThread
    private fun stopChangeLogsSync() {
        Logger.log(">> MessageSyncRunner::stopChangelogsSync()")
        // Stops the shared changelog sync object, which affects whichever executor is currently
        // running it.
        changeLogsSync.stop()
    }

    @WorkerThread
    fun run() {
        Logger.warn("run(${getChannelUrl()}). sync count: ${messageSyncParamsQueue.size}")
        // Nothing is started, not even the changelog sync, when the queue is empty or the executor
        // has been shut down.
        if (messageSyncParamsQueue.isEmpty()) return
        if (!executor.isActive()) return

        // Runs alongside the queue drain; run() does not wait for the changelog sync to finish.
        startChangeLogsSync()

        var exception: Exception? = null
        var task: MessageSyncParams? = null
        try {
            executor.submit {
                // Each pass removes the head under the queue lock and keeps it in task; parameters
                // added while draining are picked up in the same run, and the loop ends when the
                // queue is empty.
                while (synchronized(messageSyncParamsQueue) { messageSyncParamsQueue.removeFirstOrNull() }.also { task = it } != null) {
                    task?.let { param ->
                        Logger.log("sync params: $param")

                        // A null result means the parameter needs no sync, so runningSync?.run is
                        // skipped and the loop goes on to the next entry.
                        runningSync = when (param.type) {
                            MessageSyncType.CONSTRUCTOR -> syncFromConstructor(param)
                            MessageSyncType.FETCH -> syncFromFetch(param)
                            MessageSyncType.DISPOSE -> syncFromDispose(param)
                        }
                        Logger.log("runningMessageSync=$runningSync")
                        try {
                            messageSyncLifeCycleBroadcaster.broadcast { onStarted(this@MessageSyncRunner, param) }
                            runningSync?.run(null)
                        } catch (e: Exception) {
                            exception = e
                            // Rethrowing ends the drain loop, so any parameters still queued stay
                            // queued for a later run().
                            throw e
                        } finally {
                            // Reported after every sync; exception is null when it succeeded.
                            messageSyncLifeCycleBroadcaster.broadcast {
                                onFailed(this@MessageSyncRunner, param, exception)
                            }
                        }
                    }
                }
            }.get()
        } catch (error: Exception) {
            // task holds the last parameter taken, so the failure raised by get() is reported
            // against it; if none was taken, nothing is broadcast before the rethrow.
            task?.let { param ->
                exception = error
                messageSyncLifeCycleBroadcaster.broadcast { onFailed(this@MessageSyncRunner, param, exception) }
            }
            throw error
        }
        Logger.log("MessageSyncRunner run(${getChannelUrl()}) done.")
    }

    /**
     * A ConstructorParams with no cached chunk starts a new chunk from startingTs, and an
     * ExtendChunkParams with a chunk extends it over [minTs, maxTs]. Any other pairing, such as a
     * chunk together with ConstructorParams, returns null. The limits are wrapped in Either.Left
     * while the extend bounds use Either.Right.
     */
    private fun syncFromDispose(params: MessageSyncParams): SyncTask? {
        return channel.map { it.getMessageChunk() }.run {
            Logger.log("backSyncFromDispose. params: $params, chunk: $this")

            when {
                this == null && params is ConstructorParams -> {
                    Logger.log("run(${getChannelUrl()}) Doesn't have chunk. create new chunk from ${params.startingTs}")
                    NewChunkSync(
                        context = context,
                        channelManager = channelManager,
                        channel = channel,
                        startingTs = params.startingTs,
                        minLimit = Either.Left(params.minLimit),
                        maxLimit = Either.Left(params.maxLimit)
                    )
                }
                this != null && params is ExtendChunkParams -> {
                    Logger.log("run(${getChannelUrl()}) Extend chunk. [${params.minTs}, ${params.maxTs}]")
                    ExtendChunkSync(
                        context = context,
                        channelManager = channelManager,
                        channel = channel,
                        minTs = Either.Right(params.minTs),
                        maxTs = Either.Right(params.maxTs)
                    )
                }
                else -> {
                    // run next sync
                    null
                }
            }
        }
    }

    /**
     * Always returns null: a FetchedParams is handled on the spot by caching its chunks on the
     * channel, and the channel is written to the local cache only when cacheChunks reports a
     * change.
     */
    private fun syncFromFetch(params: MessageSyncParams): SyncTask? {
        channel.map { it.getMessageChunk() }.run {
            Logger.log("backSyncFromFetch. params: $params, chunk: $this")
            when {
                params is FetchedParams -> {
                    Logger.log("extending chunk from fetched list. chunk: ${params.chunks}")
                    channel.map { groupChannel ->
                        val cached = groupChannel.cacheChunks(params.chunks)
                        if (cached) {
                            channelManager.getLocalCache().upsertChannel(channel)
                        }
                    }
                    return null
                }
            }
        }
        return null
    }

    private fun syncFromConstructor(params: MessageSyncParams): SyncTask? {
        return channel.map { it.getMessageChunk() }.run {
            Logger.log("backSyncFromConstructor. params: $params, chunk: $this")
            when {
                params !is ConstructorParams -> null
                // Example: with latestTs 1000, a startingTs of 1500 creates a new chunk, while
                // 1000 or 800 falls to the else branch and returns null.
                this == null || params.startingTs > this.latestTs -> {
                    Logger.log("run(${getChannelUrl()}) Doesn't have chunk ($this) or " +
                            "${params.startingTs} later than ${this?.latestTs}")
                    NewChunkSync(
                        context = context,
                        channelManager = channelManager,
                        channel = channel,
                        startingTs = params.startingTs,
                        minLimit = Either.Left(params.minLimit),
                        maxLimit = Either.Left(params.maxLimit)
                    )
                }
                else -> {
                    Logger.log("run(${getChannelUrl()}) unhandled. triggered from constructor. " +
                            "messageChunk: $this, startingTs: ${params.startingTs}")
                    null
                }
            }
        }
    }

    @AnyThread
    @Synchronized
    fun add(params: MessageSyncParams) {
        Logger.log("add($params). current count: ${messageSyncParamsQueue.size}")
        synchronized(messageSyncParamsQueue) { messageSyncParamsQueue.add(params) }
    }

    @AnyThread
    @Synchronized
    fun dispose() {
        Logger.log("dispose(). runningMessageSync=$runningSync")

        // Clearing first means the drain loop finds nothing more to take; the running task is then
        // stopped before shutdownAndAwait, so the wait is not held up by a sync still in progress.
        synchronized(messageSyncParamsQueue) { messageSyncParamsQueue.clear() }
        stopChangeLogsSync()

        runningSync?.stop()
        executor.shutdownAndAwait()
    }

    override fun toString(): String {
        // Reads the queue without taking its lock.
        return "MessageSyncRunner(channelUrl='${getChannelUrl()}', messageSyncParamsQueue=$messageSyncParamsQueue, runningMessageSync=$runningSync, changeLogsSync=$changeLogsSync)"
    }
}
