/*
 * Pages through group channel changelogs in one synchronized run: each round reads the token and
 * time from [tokenSource], sends one request, writes updated and deleted channels to the cache
 * through the channel manager, and passes the page to the handler. A run that reaches a page
 * without has_more ends DONE. A run that stops earlier ends DISPOSED, whether by a failure, by no
 * longer being runnable or because the cache is off, so later calls return at once.
 */
package app.channel.sync

import androidx.annotation.WorkerThread
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.channel.token.SyncTokenSource
import app.groupchannel.ChannelType
import app.groupchannel.GroupChannel
import app.sendbird.util.Response
import app.sendbird.util.getJsonArrayOrNull
import app.sendbird.util.getStringOrNull
import app.sendbird.util.toJsonObjectOrNull
import channel.query.ChangelogQuery
import com.sendbird.android.exception.SendbirdException
import log.LogCategory
import log.Logger
import request.ChannelChangelogsRequest

/**
 * Channel changelogs sync: pages through the changes of the user's group channels since the
 * token (or, without one, the time) [tokenSource] gives, applies them to the cache, and hands each
 * page to the handler, until the server has no more.
 */
class ChannelChangelogsSync(
    context: AppContext,
    channelManager: ChannelEventHandler,
    private val query: ChangelogQuery,
    private val tokenSource: SyncTokenSource
) : BaseSyncLoop<ChannelChangelogsSyncResult>(context, channelManager, null) {

    /**
     * Every instance has the same key, since it is the class name, and it is an empty string if
     * that name is unavailable.
     */
    override val key: String
        get() = ChannelChangelogsSync::class.simpleName ?: ""

    @WorkerThread
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<ChannelChangelogsSyncResult>?) {
        if (state == State.DISPOSED) return
        state = State.RUNNING
        var hasMore = true
        try {
            while (hasMore && isRunnable && context.useCache) {
                // The token is read anew each round rather than taken from the last page's next,
                // so the page's next token reaches callers only through the result.
                val token = tokenSource.getToken()
                val response = request(
                    ChannelChangelogsRequest(
                        token,
                        tokenSource.getTimestamp(),
                        query.includeEmpty,
                        query.includeFrozen,
                        query.includeChatNotification,
                        context.currentUser
                    )
                )
                val json = when (response) {
                    is Response.Success -> response.value
                    is Response.Failure -> {
                        // A token the server no longer knows is dropped; the next round starts
                        // from the time instead.
                        if (response.e.code == 400111 && !token.isNullOrEmpty()) {
                            tokenSource.reset()
                            // Retries at once with hasMore unchanged; when no token was sent, the
                            // same error is thrown instead.
                            continue
                        }
                        throw response.e
                    }
                }
                val updated = json.getJsonArrayOrNull("updated")?.mapNotNull { it.toJsonObjectOrNull() } ?: emptyList()
                // Deleted entries may be objects with channel_url or bare strings; any other entry
                // is dropped.
                val deleted = json.getJsonArrayOrNull("deleted")?.mapNotNull { element ->
                    element.toJsonObjectOrNull()?.getStringOrNull("channel_url")
                        ?: element.takeIf { it.isJsonPrimitive }?.asString
                } ?: emptyList()
                // A missing or non-primitive has_more counts as false, so this page is the last
                // one.
                hasMore = json.get("has_more")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
                val nextToken = json.getStringOrNull("next")

                val channels = channelManager.createOrUpdateChannels<GroupChannel>(ChannelType.GROUP, updated)
                if (deleted.isNotEmpty()) channelManager.localCache.deleteChannels(deleted, false)
                Logger.debug(LogCategory.CHANNEL_SYNC, "changelogs page: updated=${channels.size}, deleted=${deleted.size}, hasMore=$hasMore")
                runLoopHandler?.onNext(ChannelChangelogsSyncResult(channels, deleted, nextToken, hasMore))
            }
        } finally {
            // hasMore is still true after a throw or an early stop. For example, pages with
            // has_more true, true, false end DONE after three requests, but a failure on the
            // second request ends DISPOSED.
            state = if (hasMore) State.DISPOSED else State.DONE
        }
    }

    override fun toString(): String = "ChannelChangelogsSync(query=$query) ${super.toString()}"
}
