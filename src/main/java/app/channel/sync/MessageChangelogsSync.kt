/*
 * Pages through one channel's message changelogs in a synchronized run: each round asks
 * [tokenProvider] for the token and base time, sends one request, upserts updated messages and
 * deletes removed ids in the cache, then passes the page to the handler. Unlike the channel
 * changelogs sync, it does not check whether the cache is in use. The run ends DONE after a page
 * without has_more and DISPOSED when it stops earlier.
 */
package app.channel.sync

import androidx.annotation.WorkerThread
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.groupchannel.BaseChannel
import app.message.BaseMessage
import app.sendbird.util.Response
import app.sendbird.util.getJsonArrayOrNull
import app.sendbird.util.getLongOrNull
import app.sendbird.util.getStringOrNull
import app.sendbird.util.toJsonObjectOrNull
import changelog.ChangelogTokenProvider
import com.sendbird.android.exception.SendbirdException
import log.LogCategory
import log.Logger
import query.MessageQuery
import request.MessageChangelogsRequest

/**
 * Message changelogs sync of one channel: pages through the changes of its messages since the
 * token (or, without one, the base time) [tokenProvider] gives, applies them to the cache and
 * hands each page to the handler, until the server has no more.
 */
class MessageChangelogsSync(
    context: AppContext,
    channelManager: ChannelEventHandler,
    private val channel: BaseChannel,
    private val query: MessageQuery,
    private val tokenProvider: ChangelogTokenProvider
) : BaseSyncLoop<MessageChangelogsSyncResult>(context, channelManager, null) {

    /**
     * The key includes the channel url, so syncs of different channels have distinct keys.
     */
    override val key: String
        get() = "MessageChangelogsSync(${channel.url})"

    @WorkerThread
    @Synchronized
    @Throws(SendbirdException::class)
    override fun run(runLoopHandler: RunLoopHandler<MessageChangelogsSyncResult>?) {
        // A run that was stopped before stays stopped: the finally below leaves the state
        // DISPOSED, and this returns before any request.
        if (state == State.DISPOSED) return
        state = State.RUNNING
        var hasMore = true
        try {
            while (hasMore && isRunnable) {
                val token = tokenProvider.getToken()
                // When the provider has no base time, the context's changelogBaseTs is sent
                // instead.
                val response = request(
                    MessageChangelogsRequest(
                        channel.url,
                        token,
                        tokenProvider.getBaseTs() ?: context.changelogBaseTs,
                        query.includeMetaArray,
                        query.includeReactions,
                        query.includeThreadInfo,
                        query.includeParentMessageInfo
                    )
                )
                val json = when (response) {
                    is Response.Success -> response.value
                    is Response.Failure -> {
                        // With code 400111 and a token sent, the provider is reset and the round
                        // is retried with hasMore unchanged; without a token, the error is thrown.
                        if (response.e.code == 400111 && !token.isNullOrEmpty()) {
                            tokenProvider.reset()
                            continue
                        }
                        throw response.e
                    }
                }
                // Messages that BaseMessage.fromJson can't build are dropped, so updated.size may
                // be less than the size of the updated array.
                val updated = json.getJsonArrayOrNull("updated")
                    ?.mapNotNull { it.toJsonObjectOrNull() }
                    ?.mapNotNull { BaseMessage.fromJson(context, channelManager, it, channel.url, channel.channelType) }
                    ?: emptyList()
                // Deleted entries may be objects with message_id or bare numbers; anything else is
                // dropped.
                val deleted = json.getJsonArrayOrNull("deleted")?.mapNotNull { element ->
                    element.toJsonObjectOrNull()?.getLongOrNull("message_id")
                        ?: element.takeIf { it.isJsonPrimitive }?.asLong
                } ?: emptyList()
                hasMore = json.get("has_more")?.takeIf { it.isJsonPrimitive }?.asBoolean ?: false
                // Unlike the channel sync, a missing next becomes an empty token rather than null.
                val nextToken = json.getStringOrNull("next") ?: ""

                // Cache writes are skipped for empty lists, but the handler still gets the page.
                if (updated.isNotEmpty()) channelManager.localCache.upsertMessages(channel, updated)
                if (deleted.isNotEmpty()) channelManager.localCache.deleteAllByIds(channel.url, deleted)
                Logger.log(LogCategory.MESSAGE_SYNC, "message changelogs ${channel.url}: updated=${updated.size}, deleted=${deleted.size}, hasMore=$hasMore")
                runLoopHandler?.onNext(MessageChangelogsSyncResult(updated, deleted, nextToken, hasMore))
            }
        } finally {
            state = if (hasMore) State.DISPOSED else State.DONE
        }
    }

    override fun toString(): String = "MessageChangelogsSync(channel=${channel.url}, query=$query) ${super.toString()}"
}
