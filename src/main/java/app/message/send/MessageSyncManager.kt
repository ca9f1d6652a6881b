/*
 * Runs message sync for channels through per-channel runners and a pool of worker loops. enqueue
 * sends sync params to the runner already running for the channel, to a runner already queued for
 * it, or to a new runner offered to the blocking queue. startMessageSync replaces the executor and
 * starts a fixed number of workers. Each worker takes a runner, folds in any other queued runner
 * for the same channel, registers it by channel URL while it runs, and unregisters it afterwards.
 * The queue and the runner map are changed under this instance's monitor, and onCacheRefreshed
 * stops everything and resets the worker count.
 */
package app.message.send

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.channel.sync.MessageSyncParams
import app.groupchannel.withGroupChannel
import app.groupchannel.GroupChannel
import app.event.Broadcaster
import app.event.EventSource
import log.LogCategory
import log.Logger
import app.sendbird.util.ExecutorProvider
import app.sendbird.util.isActive
import app.sendbird.util.shutdownAndAwait
import java.util.ArrayList
import java.util.concurrent.BlockingQueue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.LinkedBlockingDeque
import java.util.concurrent.atomic.AtomicInteger
import kotlin.math.min

/**
 * Keeps a queue of [MessageSyncRunner]s, one per channel, and runs them on a pool of workers.
 * A runner that throws does not stop the worker; the worker moves on to the next runner.
 */
internal class MessageSyncManager(
    private val context: AppContext,

    private val channelManager: ChannelEventHandler,

    // This broadcasts message sync events to the listeners.
    private val messageSyncLifeCycleBroadcaster: Broadcaster<SyncListener> = Broadcaster(false),
) : ChannelEventListener, EventSource<MessageSyncManager.SyncListener> by messageSyncLifeCycleBroadcaster {
    interface SyncHandle<T>
    interface SyncListener {
        fun onStarted(
            messageSyncRunner: MessageSyncRunner,
            params: MessageSyncParams,
        )

        fun onFailed(
            messageSyncRunner: MessageSyncRunner,
            params: MessageSyncParams,
            exception: Exception?,
        )
    }

    // Used worker count.
    private val maxApiCalls = AtomicInteger(0)

    // Queued runners.
    private val queue: BlockingQueue<MessageSyncRunner> = LinkedBlockingDeque()

    // Holds running runners.
    private val runnersByChannel: MutableMap<String, MessageSyncRunner> = ConcurrentHashMap()

    // Sync workers.
    private var executor: ExecutorService? = null

    /**
     * [startMessageSync] handles this initiation.
     */
    @Synchronized
    private fun restartIfNeeded() {
        // paused lives in the companion object, so one flag is shared by every instance of this
        // manager.
        if (!context.isReady() || paused) {
            return
        }

        val exec = executor
        // Once onCacheRefreshed has set the executor to null, this branch is taken and
        // onReconnected restarts the workers. Calling it while holding the monitor works because
        // startMessageSync locks the same instance, and the lock is reentrant.
        if (exec == null || !exec.isActive()) {
            Logger.log(LogCategory.MESSAGE_SYNC, "restarting sync")
            onReconnected()
        }
    }

    @WorkerThread
    private fun workerLoop(idx: Int, exec: ExecutorService) {
        Logger.log(LogCategory.MESSAGE_SYNC, "running worker#$idx.")

        // shutdownNow interrupts a worker blocked in take(), and the catch below absorbs the
        // resulting exception. The condition is then checked again, which ends the loop once the
        // executor is no longer active.
        while (exec.isActive() && context.isReady()) {
            Logger.log(LogCategory.MESSAGE_SYNC, "worker#$idx waiting...")

            var syncRunner: MessageSyncRunner? = null
            try {
                // take() holds until a new MSR comes into the queue.
                syncRunner = queue.take()
                Logger.log(LogCategory.MESSAGE_SYNC, "worker#$idx take $syncRunner, remaining queueSize: ${queue.size}")

                // Add to runners by channel.
                synchronized(this) {
                    // Between take() and this block, the runner is neither queued nor in
                    // runnersByChannel, so enqueue can offer a second runner for the same channel.
                    // For example, params P2 arriving in that gap make a new runner R2, and its
                    // params are moved into this runner so one channel never has two runners.
                    val channelUrl = syncRunner.getChannelUrl()
                    val queued = queue.find { it.getChannelUrl() == channelUrl }
                    if (queued != null && queue.remove(queued)) {
                        for (p in queued.messageSyncParamsQueue) syncRunner.add(p)
                    }
                    // From here on, enqueue adds params for this channel straight to the running
                    // runner instead of queueing a new one.
                    runnersByChannel[channelUrl] = syncRunner
                }

                Logger.log(LogCategory.MESSAGE_SYNC, "worker#$idx run SyncRunner $syncRunner")
                syncRunner.run()
                Logger.log(LogCategory.MESSAGE_SYNC, "worker#$idx run done for $syncRunner")
            } catch (e: Exception) {
                // Any exception, interruption included, ends only this iteration and never the
                // worker.
                Logger.log(LogCategory.MESSAGE_SYNC, "worker#$idx interrupted $syncRunner")
            } finally {
                // The entry is removed by channel URL once the runner's run has returned or
                // failed.
                syncRunner?.let {
                    // Remove from runners by channel.
                    synchronized(this) {
                        runnersByChannel.remove(it.getChannelUrl())
                    }
                }
            }
        }

        Logger.log(LogCategory.MESSAGE_SYNC, "finished worker#$idx")
    }

    @AnyThread
    override fun onReconnected() {
        // The worker count is capped at 4: a limit of 10 gives 4 workers and a limit of 2 gives 2.
        // A limit of 0 or below makes startMessageSync stop everything.
        startMessageSync(min(context.settings.apiCallLimit, 4))
    }

    @AnyThread
    @Synchronized
    fun disposeChannel(channelUrl: String) {
        Logger.log(LogCategory.MESSAGE_SYNC, "dispose $channelUrl")
        // Matching queued runners are disposed before they are removed, and the running one is
        // disposed as it leaves the map, all under the monitor the workers use when registering.
        val disposables = queue.filter { it.getChannelUrl() == channelUrl }
        disposables.forEach { it.dispose() }
        queue.removeAll(disposables)
        runnersByChannel.remove(channelUrl)?.dispose()
    }

    @AnyThread
    @Synchronized
    override fun onCacheRefreshed() {
        Logger.log(LogCategory.MESSAGE_SYNC, "MessageSyncManager::stopMessageSync")
        // Resetting the count to 0 keeps the equal-count check in startMessageSync from skipping
        // the next start.
        maxApiCalls.set(0)
        runnersByChannel.values.forEach { it.dispose() }
        runnersByChannel.clear()
        queue.clear()
        // shutdownNow interrupts workers that are waiting in take().
        executor?.shutdownNow()
        executor = null
    }

    fun getHandle(): SyncHandle<GroupChannel>? {
        // Because this returns null, each new runner is given null in addBroadcastListener.
        return null
    }

    @AnyThread
    override fun onChannelsUpdated(channelUrls: Collection<String>) {
        if (channelUrls.isEmpty()) {
            return
        }
        Logger.log(LogCategory.MESSAGE_SYNC, "dispose ${channelUrls.size} channels")
        channelUrls.forEach { disposeChannel(it) }
    }


    companion object {
        private var paused: Boolean = false
        /**
         * This value is only returned by the getter; the number of workers actually started comes
         * from startMessageSync's argument.
         */
        private var defaultWorkerCount: Int = 100

        /**
         * Returns the default worker count.
         */
        fun getDefaultWorkerCount(): Int {
            return defaultWorkerCount
        }
    }

    fun getQueue(): BlockingQueue<MessageSyncRunner> {
        return queue
    }

    /**
     * This exposes the live concurrent map and not a copy.
     */
    val runners: Map<String, MessageSyncRunner>
        get() = runnersByChannel

    @AnyThread
    @Synchronized
    fun enqueue(params: MessageSyncParams) {
        // A channel that is not a group channel gives null here, which counts as not super. Super
        // group channels and non-listable channels are never queued.
        val isSuper = params.channel.withGroupChannel { it.isSuper } ?: false
        if (!context.isReady() || !params.channel.isListable || isSuper) {
            return
        }
        Logger.log(LogCategory.MESSAGE_SYNC, "MessageSyncManager:run=$params")

        // A restart may re-enqueue params it collected, which re-enters this method on the same
        // thread.
        restartIfNeeded()

        val channelUrl = params.channel.url
        val runner = runnersByChannel[channelUrl]

        if (runner == null) {
            // No runner is running for the channel.
            val existing = queue.find { it.getChannelUrl() == channelUrl }
            if (existing != null) {
                Logger.log(LogCategory.MESSAGE_SYNC, "adding to queued runner=$existing")
                existing.add(params)
            } else {
                // Add to new runner.
                val newRunner = MessageSyncRunner(
                    context,
                    channelManager,
                    params.channel,
                    messageSyncLifeCycleBroadcaster,
                )
                newRunner.addBroadcastListener(getHandle())

                Logger.log(LogCategory.MESSAGE_SYNC, "adding to new runner.")
                newRunner.add(params)
                queue.offer(newRunner)
            }
        } else {
            // Add a new task to active runner.
            Logger.log(LogCategory.MESSAGE_SYNC, "adding to running runner=$runner")
            runner.add(params)
        }
    }

    @AnyThread
    @Synchronized
    fun startMessageSync(maxApiCall: Int) {
        Logger.log(
            LogCategory.MESSAGE_SYNC,
            "MessageSyncManager::startMessageSync(). maxApiCall: $maxApiCall"
        )

        if (!context.isReady() || paused) {
            onCacheRefreshed()
            return
        }
        if (context.hasNoUser()) {
            Logger.log(
                LogCategory.MESSAGE_SYNC,
                "-- return (A user is not exists. Connection must be made first.)"
            )
            onCacheRefreshed()
            return
        } else if (channelManager.localCache.getReducingFlag().get()) {
            Logger.log(LogCategory.MESSAGE_SYNC, "reducing db size. will start when done")
            onCacheRefreshed()
            return
        }
        // getAndSet stores the new count before comparing. Asking for 4 workers while 4 run
        // returns here, while a change from 4 to 2 rebuilds the pool.
        if (maxApiCalls.getAndSet(maxApiCall) == maxApiCall) {
            Logger.log(LogCategory.MESSAGE_SYNC, "same number of workers")
            return
        }

        // A zero or negative count stored just above is reset to 0 by onCacheRefreshed.
        if (maxApiCall <= 0) {
            onCacheRefreshed()
            return
        }

        // Collect params from the running runners.
        val paramsQueue = ArrayList<MessageSyncParams>()
        // Each runner's params queue is locked while it is copied. The runners are then dropped
        // from the map without being disposed.
        runnersByChannel.values.forEach { synchronized(it.messageSyncParamsQueue) { paramsQueue.addAll(it.messageSyncParamsQueue) } }
        runnersByChannel.clear()

        // Recreate executor.
        executor?.shutdownNow()
        val newExecutor = ExecutorProvider.createExecutor(maxApiCall, "msm-mse")
        for (i in 0 until maxApiCall) {
            // Each worker watches the executor it was started on, so shutting this pool down later
            // stops these loops.
            newExecutor.submit {
                workerLoop(i, newExecutor)
            }
        }
        executor = newExecutor

        // Re-add params.
        for (params in paramsQueue) {
            // Re-enqueued params go to new runners served by the new workers, and they are dropped
            // if enqueue's readiness or channel checks fail.
            enqueue(params)
        }
    }
}
