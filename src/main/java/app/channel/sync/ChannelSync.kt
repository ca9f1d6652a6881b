/*
 * Pages through the server's channel list on a worker thread, turning each page into GroupChannel
 * objects and passing it to an optional handler. run calls nextBlocking again and again while
 * isRunnable holds. Each call sends the query's current token and filters, then writes the
 * returned next token back into the same query, so the following call fetches the next page. The
 * query is shared mutable state: its token and hasNext fields drive both the request and when the
 * loop ends. If the server rejects a token with code 400111, resetQuery clears it and the loop
 * starts again from the beginning.
 */
package app.channel.sync

import androidx.annotation.WorkerThread
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.channel.handler.syncedTokenKey
import request.OkHttpType
import app.groupchannel.ChannelType
import app.groupchannel.GroupChannel
import log.LogCategory
import log.Logger
import app.channel.order.ChannelQuery as ChannelSyncQuery
import request.ChannelSyncRequest
import app.sendbird.util.Response
import app.sendbird.util.addValue
import app.sendbird.util.getJsonArrayOrNull
import app.sendbird.util.getLongOrNull
import app.sendbird.util.getStringOrNull
import app.sendbird.util.toJsonObjectOrNull
import prefs.SharedPrefs
import com.sendbird.android.exception.SendbirdException

/**
 * Channel list sync.
 */
class ChannelSync(
    context: AppContext,
    channelManager: ChannelEventHandler,
    val query: ChannelSyncQuery,
    private val syncTag: String
) : BaseSyncLoop<SyncResult>(context, channelManager, null) {
    @WorkerThread
    @Throws(Exception::class)
    private fun nextBlocking(): List<GroupChannel> {
        Logger.dev(">> ChannelSync::nextBlocking(). hasNext: ${query.hasNext}, token: ${query.token}")

        val response = request(
            ChannelSyncRequest(
                query.token,
                query.limit,
                query.includeEmpty,
                query.includeFrozen,
                query.order.value,
                query.includeMetaData,
                query.userIdsFilter.userIds,
                query.userIdsFilter.queryType,
                query.channelUrlsFilter,
                query.customTypesFilter,
                query.customTypeStartsWithFilter,
                query.channelNameContainsFilter,
                query.nicknameContainsFilter,
                query.memberStateFilter,
                query.superChannelFilter,
                query.publicChannelFilter,
                query.unreadChannelFilter,
                query.hiddenChannelFilter,
                query.searchQuery,
                query.searchFields,
                query.metaDataOrderKeyFilter,
                query.metaDataKey,
                query.metaDataValues,
                query.metaDataValueStartsWith,
                query.includeChatNotification,
                context.currentUser,
                OkHttpType.BACK_SYNC
            )
        )
        return when (response) {
            is Response.Success -> {
                val token = response.value?.getStringOrNull("next") ?: ""
                // An empty token means there are no more pages.
                if (token.isEmpty()) {
                    query.hasNext = false
                }
                // The token is stored even when it is empty, so the query always holds the latest
                // token from the server.
                query.token = token

                val ts = response.value.getLongOrNull("ts")

                val channels = response.value.getJsonArrayOrNull("channels")
                    ?.mapNotNull { it.toJsonObjectOrNull() } ?: emptyList()
                // Every channel object in the page gets the same response-level ts before the
                // channels are created or updated.
                channels.forEach { it.addValue("ts", ts) }

                channelManager.createOrUpdateChannels<GroupChannel>(ChannelType.GROUP, channels)
            }
            is Response.Failure -> {
                throw response.error
            }
        }
    }

    /**
     * Returns paging to the start: the token is emptied, the persisted synced token for this order
     * is cleared, and hasNext is set to true so isRunnable lets the loop go on.
     */
    private fun resetQuery() {
        query.token = ""
        SharedPrefs.putString(query.order.syncedTokenKey, "")
        query.hasNext = true
    }

    override val key: String
        get() = ChannelSync::class.simpleName ?: ""

    /**
     * Synchronized, so only one run executes on this instance at a time. It keeps fetching pages
     * until isRunnable turns false, for example after a page returns an empty next token.
     */
    @WorkerThread
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<SyncResult>?) {
        Logger.info(LogCategory.CHANNEL_SYNC, "[$syncTag] query order: ${query.order}, limit: ${query.limit}, hasNext: ${query.hasNext}")

        state = State.RUNNING
        try {
            while (isRunnable) {
                val result = try {
                    nextBlocking()
                } catch (e: Exception) {
                    // The sync token is no longer valid; start over from the beginning.
                    if (e is SendbirdException && e.code == 400111) {
                        resetQuery()
                        // continue checks isRunnable again, and resetQuery has just made hasNext
                        // true.
                        continue
                    } else {
                        // Any other failure ends the loop, wrapped as a SendbirdException. The
                        // finally block still sets the state.
                        throw SendbirdException(e)
                    }
                }
                if (runLoopHandler != null) {
                    // Each page is reported with the token and hasNext as they stand after that
                    // page.
                    runLoopHandler.onNext(
                        SyncResult(
                            result,
                            query.token,
                            query.hasNext
                        )
                    )
                }
            }
        } finally {
            // DONE only when no pages remain. Stopping early or failing while pages remain leaves
            // the state at DISPOSED.
            if (!query.hasNext) {
                state = State.DONE
            } else {
                state = State.DISPOSED
            }
        }

        Logger.info(LogCategory.CHANNEL_SYNC, "[$syncTag] Finished running")
    }

    override val isRunnable: Boolean
        @Throws(SendbirdException::class)
        get() {
            Logger.debug(LogCategory.CHANNEL_SYNC, "lifeCycle: $state, useCache: ${context.useCache}, hasNext: ${query.hasNext}")
            // All three conditions must hold: the base class allows running, the cache is in use,
            // and more pages remain.
            return super.isRunnable && context.useCache && query.hasNext
        }

    override fun toString(): String {
        return "ChannelSync(query=$query) ${super.toString()}"
    }
}
