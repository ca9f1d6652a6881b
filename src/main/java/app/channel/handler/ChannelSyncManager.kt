/*
 * Drives a full channel-list sync and a follow-up changelog sync for the local cache, one of each
 * per ChannelOrder. onSyncStarted either runs changelogs alone for the order stored as fastest
 * completed, or, before completion, starts a ChannelSync and a ChannelChangelogsSync for every
 * order that createChannelSync has put in the map, each on its own executor. Progress lives in
 * SharedPrefs: per-order query tokens, changelog tokens and the URL sets that applyChannelChanges
 * updates. The first order to finish sets a global complete flag, which stops all query syncs and
 * turns later applyChannelChanges calls into no-ops. A reconnection handler restarts the flow, and
 * onSyncFinished tears it all down.
 */
package app.channel.handler

import android.util.Log
import androidx.annotation.AnyThread
import app.AppContext
import app.channel.events.ConnectionEventHandler
import app.channel.model.ChannelOrder
import app.channel.order.ChannelQuery
import app.channel.sync.ChannelChangelogsSync
import app.channel.sync.ChannelChangelogsSyncResult
import app.channel.sync.ChannelSync
import app.channel.sync.SyncResult
import app.channel.token.SyncTokenSource
import app.sendbird.util.ExecutorProvider
import app.groupchannel.GroupChannel
import log.LogCategory
import log.Logger
import app.sendbird.util.RandomString
import app.sendbird.util.StringSetSerializer
import channel.cache.ChannelDataSource
import prefs.SharedPrefs
import channel.query.ChangelogQuery
import channel.query.ChannelListQuery
import com.sendbird.android.exception.SendbirdException
import java.util.HashSet
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.max

/**
 * Keeps one ChannelSync and one ChannelChangelogsSync per order, and records the URLs synced for each
 * order until the first order finishes a full sync.
 */
internal class ChannelSyncManager(
    private val context: AppContext,
    private val channelManager: ChannelEventHandler,
    private val channelDataSource: ChannelDataSource,
) : ChannelSyncListener {
    /**
     * The random suffix gives this instance its own handler id, so addHandler and removeHandler
     * always refer to this manager's entry.
     */
    private val connectionHandlerId = "CSM_CONNECTION_HANDLER_ID_" + RandomString.generate()
    /**
     * This is a lower bound on page size: buildChannelQuery takes max(query.limit, 40), so limit
     * 20 syncs in pages of 40 and limit 100 keeps 100.
     */
    private var minQuerySize = 40

    // order -> ChannelSync
    private val channelSyncs = ConcurrentHashMap<ChannelOrder, ChannelSync>()

    // order -> ChangelogSync
    private val changelogsSyncs = ConcurrentHashMap<ChannelOrder, ChannelChangelogsSync>()

    // order -> urls of the channels synced for that order
    private val syncedChannelUrls = ConcurrentHashMap<ChannelOrder, MutableSet<String>>()
    /**
     * Holds orders whose ChannelSync task has been submitted and has not yet finished.
     * onSyncStarted checks this set together with isActive() before starting another run.
     */
    private val runningOrders: MutableSet<ChannelOrder> = ConcurrentHashMap.newKeySet()

    init {
        // Restores in-progress URL sets from SharedPrefs, so a restart before completion keeps the
        // progress already recorded.
        loadSyncedChannelUrls()
    }

    /** Starts channel sync for given order */
    @AnyThread
    private fun startQuerySync(
        channelSync: ChannelSync,
        order: ChannelOrder,
    ) {
        Logger.debug(
            LogCategory.CHANNEL_SYNC,
            ">> ChannelSyncManager::startQuerySync() order=$order. syncCompleted: ${isSyncCompleted()}",
        )

        // Once sync has completed only changelogs run, so the request is dropped and the order is
        // not marked running.
        if (isSyncCompleted()) return

        // Creates an empty set when none was loaded, because applyChannelChanges ignores orders
        // that have no set.
        syncedChannelUrls.putIfAbsent(order, HashSet())
        runningOrders.add(order)

        val executor = ExecutorProvider.createExecutor("csm-cse")
        try {
            executor.submit {
                try {
                    // The callback runs once per page. A non-empty page records its URLs first and
                    // then saves its token. A stop between the two repeats at most that page, and
                    // the set absorbs the duplicate URLs.
                    channelSync.execute { result: SyncResult ->
                        if (result.channels.isNotEmpty()) {
                            applyChannelChanges(order, result.channels, null)
                            saveLastSyncedToken(order, result.token)
                        }
                    }
                    // Reached only when execute returns without throwing. The first order to get
                    // here sets the global flag, and that stops every query sync.
                    setSyncCompleted(order)
                    Logger.debug(LogCategory.CHANNEL_SYNC, "channelSync done: $order")
                } catch (e: SendbirdException) {
                    Logger.debug(
                        LogCategory.CHANNEL_SYNC,
                        "channelSync interrupted: $order, e: ${Log.getStackTraceString(e)}",
                    )
                } finally {
                    // Builds a fresh ChannelSync from the same query, which picks up the newest
                    // saved token. createChannelSync stores it only if the order has no active
                    // sync in the map.
                    createChannelSync(channelSync.query)
                    runningOrders.remove(order)
                }
            }
        } catch (e: Exception) {
            // Submission failed, so the task never ran. The same cleanup as the task's finally
            // block runs here.
            Logger.info(LogCategory.CHANNEL_SYNC, "submit channelSync for $order error: ${Logger.stackTraceString(e)}.")
            createChannelSync(channelSync.query)
            runningOrders.remove(order)
        } finally {
            executor.shutdown()
        }
    }

    @AnyThread
    private fun stopChangelogsSync() {
        Logger.debug(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChangelogsSync(). sync done: ${isSyncCompleted()}")
        // Every changelogs sync is disposed and the map emptied, so startChangelogsSync builds new
        // ones next time.
        changelogsSyncs.forEach { it.value.dispose() }
        changelogsSyncs.clear()
    }

    /** Stops channel sync */
    @AnyThread
    private fun stopQuerySync() {
        Logger.debug(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopQuerySync(). sync done: ${isSyncCompleted()}")
        // Drops all query syncs, so onSyncStarted can only run orders that createChannelSync adds
        // again.
        channelSyncs.forEach { it.value.dispose() }
        channelSyncs.clear()
        // Clears the in-memory sets and reloads them from the saved copies, which remain until
        // setSyncCompleted removes them.
        syncedChannelUrls.clear()
        loadSyncedChannelUrls()
        // Cleared so that a later onSyncStarted treats no order as still running.
        runningOrders.clear()
    }

    private fun unregisterConnectionHandler() {
        context.connectionHandlerRegistry().removeHandler(connectionHandlerId)
    }

    /** Builds channel query with last sync token */
    private fun buildChannelQuery(query: ChannelQuery): ChannelQuery {
        val lastSyncedTimestamp = getLastSyncedToken(query.order) ?: ""
        val order = query.order
        val limit = max(query.limit, minQuerySize)
        val newQuery =
            ChannelListQuery(
                order = order,
                includeEmpty = true,
                limit = limit,
            ).apply {
                // Only two orders need extra settings. METADATA_VALUE_ALPHABETICAL copies the
                // caller's metadata key filter, and LATEST_LAST_MESSAGE reads the
                // chat-notification preference, which is false when unset.
                when (order) {
                    ChannelOrder.METADATA_VALUE_ALPHABETICAL -> metaDataOrderKeyFilter = query.metaDataOrderKeyFilter
                    ChannelOrder.LATEST_LAST_MESSAGE ->
                        includeChatNotification =
                            SharedPrefs.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false
                    else -> {
                        // no-op
                    }
                }
            }
        val channelQuery =
            ChannelQuery(context, channelManager, newQuery).apply {
                // The saved token goes on the wrapper query, so each new ChannelSync continues
                // after the last saved page.
                token = lastSyncedTimestamp
            }
        return channelQuery
    }

    /** Creates changelogSync with a sync token provider */
    @AnyThread
    private fun createChangelogsSync(order: ChannelOrder) =
        ChannelChangelogsSync(
            context,
            channelManager,
            ChangelogQuery().apply {
                // Changelogs include empty and frozen channels, and chat notifications follow the
                // same preference used for LATEST_LAST_MESSAGE queries.
                setIncludeEmpty(true)
                setIncludeFrozen(true)
                setIncludeChatNotification(
                    SharedPrefs.getBoolean("KEY_CHANGELOG_INCLUDE_CHAT_NOTIFICATIONS") ?: false,
                )
            },
            object : SyncTokenSource {
                // The token is read from SharedPrefs each time it is asked for, so a token saved
                // by an earlier callback is seen without rebuilding this source.
                override fun getToken(): String? {
                    val lastToken = getChangelogsSyncToken(order)
                    lastToken?.let {
                        Logger.debug(
                            LogCategory.CHANNEL_SYNC,
                            "lastToken order: $order, $it, syncCompleted: ${isSyncCompleted()}",
                        )
                    }
                    return lastToken
                }

                override fun getTimestamp() = getChangelogsDefaultTimestamp(order)

                override fun reset() {
                    Logger.debug(LogCategory.CHANNEL_SYNC, "isChannelSyncCompleted: ${isSyncCompleted()}")
                    // Stores an empty token for this order instead of removing the key.
                    saveChangelogsSyncToken(order, "")
                }
            },
        )

    private fun getChangelogsSyncToken(order: ChannelOrder): String? {
        return SharedPrefs.getString(order.changelogsSyncTokenKey)
    }

    /** Returns given channel changelogs sync's default timestamp.
     * If no channel is cached for the order, returns the context's changelog base timestamp.
     * @param order Channel criteria
     */
    private fun getChangelogsDefaultTimestamp(order: ChannelOrder): Long {
        // Takes the first cached channel for the order. If the cache has none, it returns
        // changelogBaseTs straight away, for every order.
        val lastChannel =
            channelDataSource.getFirstGroupChannel(order) ?: run {
                Logger.debug(
                    LogCategory.CHANNEL_SYNC,
                    "__ changeLogs default timestamp(changelogBaseTs)=${context.changelogBaseTs()}",
                )
                return context.changelogBaseTs()
            }

        // Other orders ignore the cached channel. They use changelogBaseTs, but the current time
        // when that value is Long.MAX_VALUE.
        val defaultTimestamp =
            when (order) {
                // LATEST_LAST_MESSAGE uses the last message's creation time, or the channel's own
                // creation time if there is no last message. CHRONOLOGICAL always uses the
                // channel's creation time.
                ChannelOrder.LATEST_LAST_MESSAGE -> lastChannel.lastMessage?.createdAt ?: lastChannel.createdAt
                ChannelOrder.CHRONOLOGICAL -> lastChannel.createdAt
                else -> if (context.changelogBaseTs() == Long.MAX_VALUE) System.currentTimeMillis() else context.changelogBaseTs()
            }
        Logger.debug(LogCategory.CHANNEL_SYNC, "__ changeLogs default timestamp=$defaultTimestamp")
        return defaultTimestamp
    }

    /** Gets the fastest completed channel query order */
    private fun getFastestCompletedOrder(): ChannelOrder? {
        // The stored int is the numValue that setSyncCompleted wrote. The result is null until
        // some order has completed.
        val fastestOrderValue: Int = SharedPrefs.getInt("KEY_FASTEST_COMPLETED_ORDER") ?: return null
        return ChannelOrder.fromNumValue(fastestOrderValue)
    }

    /** Returns last sync token for given channel order */
    private fun getLastSyncedToken(order: ChannelOrder): String? {
        return SharedPrefs.getString(order.syncedTokenKey)
    }

    /** Loads channel urls that have been synced */
    private fun loadSyncedChannelUrls() {
        // Nothing to load once sync is complete
        if (isSyncCompleted()) {
            Logger.debug(LogCategory.CHANNEL_SYNC, "Not loading any synced channel urls. sync is already complete.")
            return
        }

        // Only these three keys are read. A missing or empty string leaves the order without a map
        // entry until startQuerySync adds an empty set.
        val lastMessageSavedChannelData: String? = SharedPrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        val chronologicalSavedChannelData: String? = SharedPrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        val alphaSavedChannelData: String? = SharedPrefs.getString("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")

        lastMessageSavedChannelData?.takeIf { it.isNotEmpty() }?.let { str ->
            val lastMessageSavedChannelUrls = str.split(",")
            Logger.info(LogCategory.CHANNEL_SYNC, "last message : ${lastMessageSavedChannelUrls.joinToString(prefix = "[", postfix = "]")}")
            // Replaces whatever set the map already held for this order.
            syncedChannelUrls[ChannelOrder.LATEST_LAST_MESSAGE] = lastMessageSavedChannelUrls.toHashSet()
        }

        chronologicalSavedChannelData?.takeIf { it.isNotEmpty() }?.let { str ->
            val chronologicalSavedChannelUrls = str.split(",")
            Logger.info(LogCategory.CHANNEL_SYNC, "chronological : ${chronologicalSavedChannelUrls.joinToString(prefix = "[", postfix = "]")}")
            syncedChannelUrls[ChannelOrder.CHRONOLOGICAL] = chronologicalSavedChannelUrls.toHashSet()
        }

        alphaSavedChannelData?.takeIf { it.isNotEmpty() }?.let { str ->
            val alphaSavedChannelUrls = str.split(",")
            Logger.info(LogCategory.CHANNEL_SYNC, "alpha: ${alphaSavedChannelUrls.joinToString(prefix = "[", postfix = "]")}")
            syncedChannelUrls[ChannelOrder.CHANNEL_NAME_ALPHABETICAL] = alphaSavedChannelUrls.toHashSet()
        }
    }

    /** Registers a connection handler that restarts the sync on reconnection */
    private fun registerConnectionHandler() {
        context.connectionHandlerRegistry().addHandler(
            connectionHandlerId,
            object : ConnectionEventHandler {
                override fun onConnected() = Unit

                // Only reconnection restarts sync. onSyncStarted still checks caching, pause and
                // user state before doing anything.
                override fun onReconnected() {
                    onSyncStarted()
                }

                override fun onDisconnected() = Unit

                override fun onUserConnected(userId: String?) = Unit

                override fun onUserDisconnected(userId: String?) = Unit
            },
        )
    }

    /** Saves changelogs sync token for given order */
    private fun saveChangelogsSyncToken(
        order: ChannelOrder,
        token: String,
    ) {
        SharedPrefs.putString(order.changelogsSyncTokenKey, token)
    }

    /** Saves last sync token for given channel order */
    private fun saveLastSyncedToken(
        order: ChannelOrder,
        token: String,
    ) {
        SharedPrefs.putString(order.syncedTokenKey, token)
    }

    /**
     * Sets channel sync status as completed.
     * Will be used to determine when to make the first ChannelChangelogsSync call.
     */
    private fun setSyncCompleted(order: ChannelOrder) {
        Logger.debug(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::setSyncCompleted() order=$order")
        // The flag is set before stopQuerySync, so callbacks that arrive later return early in
        // applyChannelChanges.
        SharedPrefs.putBoolean("KEY_CHANNEL_SYNC_COMPLETE", true)
        // Records which order finished first, so later onSyncStarted calls run changelogs for that
        // order alone.
        SharedPrefs.putInt("KEY_FASTEST_COMPLETED_ORDER", order.numValue)
        // The saved URL sets are dropped, and loadSyncedChannelUrls also skips loading once the
        // flag is set.
        SharedPrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL")
        SharedPrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE")
        SharedPrefs.remove("KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL")
        // Disposes every ChannelSync, including those of other orders still running, and reloads
        // the URL sets, which the flag leaves empty.
        stopQuerySync()
    }

    /** Starts the changelogs sync process for the specified order */
    @AnyThread
    private fun startChangelogsSync(order: ChannelOrder) {
        Logger.debug(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync start: $order")
        // Keeps one changelogs sync per order. A running one is left alone, and a finished or
        // missing one is replaced.
        val changelogsSync = changelogsSyncs[order]
        if (changelogsSync?.isRunning() == true) {
            Logger.debug(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync already running: $order")
            return
        }

        val newChangelogsSync = createChangelogsSync(order)
        // Stored before submission, so stopChangelogsSync can dispose it even before its task
        // starts.
        changelogsSyncs[order] = newChangelogsSync

        val executor = ExecutorProvider.createExecutor("csm-clse")
        try {
            executor.submit {
                try {
                    newChangelogsSync.execute { result: ChannelChangelogsSyncResult ->
                        Logger.debug(LogCategory.CHANNEL_SYNC, "channel changelogs callback. result: $result")
                        // Saved on every callback, even after completion, so the next changelogs
                        // run resumes from this token.
                        result.token?.let { saveChangelogsSyncToken(order, it) }
                        // Before completion, changelog updates and deletions also adjust the
                        // order's URL set. After completion only the token is kept.
                        if (!isSyncCompleted() &&
                            (result.updatedChannels.isNotEmpty() || result.deletedChannelUrls.isNotEmpty())
                        ) {
                            applyChannelChanges(order, result.updatedChannels, result.deletedChannelUrls)
                        }
                    }
                    Logger.debug(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync done: $order")
                } catch (e: SendbirdException) {
                    Logger.info(LogCategory.CHANNEL_SYNC, "ChannelChangeLogsSync interrupted: $order, e: $e")
                } finally {
                    // Removes the order's entry whether the run ended or was interrupted, so the
                    // next startChangelogsSync creates a new one.
                    changelogsSyncs.remove(order)
                }
            }
        } catch (e: Exception) {
            Logger.info(LogCategory.CHANNEL_SYNC, "submit changelogsSync for $order  error: ${Logger.stackTraceString(e)}.")
            changelogsSyncs.remove(order)
        } finally {
            executor.shutdown()
        }
    }

    /**
     * Synchronized, so page and changelog callbacks from different executors update a set and its
     * saved copy one at a time. Returns early after completion or when the order has no set.
     * Otherwise it adds the added channels' URLs, removes the deleted URLs and rewrites the whole
     * set under the order's syncedUrlsKey.
     */
    @Synchronized
    fun applyChannelChanges(
        order: ChannelOrder,
        addedChannelList: List<GroupChannel>?,
        deletedChannelUrlList: List<String>?,
    ) {
        val syncDone = isSyncCompleted()
        Logger.debug(
            LogCategory.CHANNEL_SYNC,
            "syncDone: $syncDone, order : $order" +
                ", added : ${addedChannelList?.size ?: -1}" +
                ", deleted : ${deletedChannelUrlList?.size ?: -1}",
        )
        if (syncDone) return

        val syncUrls = syncedChannelUrls[order] ?: return
        addedChannelList?.forEach { channel ->
            syncUrls.add(channel.url)
        }
        if (!deletedChannelUrlList.isNullOrEmpty()) {
            syncUrls.removeAll(deletedChannelUrlList)
        }
        // The whole set is serialized on each call, so the saved copy matches the in-memory set
        // after every change.
        SharedPrefs.putString(order.syncedUrlsKey, StringSetSerializer.serialize(syncUrls))
    }

    /** Start the sync process for each channel order */
    @AnyThread
    @Synchronized
    override fun onSyncStarted() {
        // Tears everything down when caching is off, sync is paused or no user is connected.
        // Otherwise it registers the reconnection handler and picks one of two paths. One runs
        // changelogs alone for the fastest completed order. The other handles each order in
        // channelSyncs, starting its query sync and its changelogs sync.
        Logger.debug(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::startChannelSync()")
        if (!context.isLocalCachingEnabled() || isSyncPaused) {
            // Make sure to call stop sync just in case
            onSyncFinished()
            return
        }
        if (context.hasNoCurrentUser()) {
            Logger.debug(LogCategory.CHANNEL_SYNC, "-- return (A user is not exists. Connection must be made first.)")
            onSyncFinished()
            return
        }
        registerConnectionHandler()
        val fastestCompletedOrder = getFastestCompletedOrder()
        // check if the fastest completed order is not null when the sync is complete
        if (isSyncCompleted() && fastestCompletedOrder != null) {
            startChangelogsSync(fastestCompletedOrder)
        } else {
            channelSyncs.forEach {
                Logger.debug(LogCategory.CHANNEL_SYNC, "order: ${it.key}, channelSync running: ${it.value}")
                // Starts the query sync unless the order is both recorded as running and active.
                // For example, an order recorded as running whose sync is inactive is restarted.
                if (!runningOrders.contains(it.key) || !it.value.isActive()) {
                    startQuerySync(it.value, it.key)
                }
                startChangelogsSync(it.key)
            }
        }
    }

    /** Creates a channel sync process for the given order */
    @AnyThread
    @Synchronized
    fun createChannelSync(query: ChannelQuery): ChannelSync {
        // Always returns the newly built ChannelSync, but stores it only when the order has none
        // or the stored one is inactive. An active run is never replaced, so the returned instance
        // may not be the one onSyncStarted runs.
        Logger.debug(LogCategory.CHANNEL_SYNC, "createChannelSync. query order: ${query.order}")
        val newChannelSync = ChannelSync(context, channelManager, buildChannelQuery(query), "csm_${query.order}")
        val order = query.order
        if (!channelSyncs.containsKey(order) || channelSyncs[order]?.isActive() == false) {
            Logger.debug(LogCategory.CHANNEL_SYNC, "set new channelSync for order: ${query.order}")
            channelSyncs[order] = newChannelSync
        }
        return newChannelSync
    }

    /**
     * Returns the live map, not a copy, so callers see later changes and can change the manager's
     * sets.
     */
    fun getSyncedChannelUrls(): MutableMap<ChannelOrder, MutableSet<String>> {
        return syncedChannelUrls
    }

    fun isSyncCompleted(): Boolean {
        // A missing flag counts as not completed. Only setSyncCompleted sets it, and nothing in
        // this class clears it.
        return SharedPrefs.getBoolean("KEY_CHANNEL_SYNC_COMPLETE") ?: false
    }

    /**
     * Stops channel sync for all the channel criteria.
     */
    @AnyThread
    @Synchronized
    override fun onSyncFinished() {
        // Stops both kinds of sync and removes the reconnection handler, so a reconnect does not
        // restart sync until onSyncStarted runs again.
        Logger.debug(LogCategory.CHANNEL_SYNC, ">> ChannelSyncManager::stopChannelSync(). sync done: ${isSyncCompleted()}")
        stopQuerySync()
        stopChangelogsSync()
        unregisterConnectionHandler()
    }

    companion object {
        /**
         * Shared by all instances and read only in onSyncStarted, where true stops sync instead of
         * starting it.
         */
        private var isSyncPaused = false
    }
}
