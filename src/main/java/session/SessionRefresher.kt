package session

import app.AppContext
import app.channel.events.SessionTokenRequester
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import log.Logger
import java.util.concurrent.CompletableFuture
import java.util.concurrent.Future

/**
 * Refreshes the session of one connection when the server says it expires: asks the app's
 * session handlers for a new token. Lives from login to disconnect ([cancel]). Without a session
 * handler, or when no token comes back, the refresh is DECLINED.
 */
internal class SessionRefresher(
    private val context: AppContext,
    private val config: JsonObject?,
    private val onRefreshed: (String) -> Unit,
    private val onRevoked: () -> Unit,
    private val onError: (SendbirdException) -> Unit,
) {
    /** How a refresh ended. */
    enum class RefreshResult { REFRESHED, DECLINED, ERROR }

    @Volatile
    private var cancelled = false
    private var running: CompletableFuture<RefreshResult>? = null

    /** Starts a refresh for the expiry [code] seen at [requestTs]; one runs at a time. */
    @Synchronized
    fun startRefresh(code: Int, requestTs: Long): Future<RefreshResult>? {
        if (cancelled) return null
        running?.takeIf { !it.isDone }?.let { return it }
        val future = CompletableFuture<RefreshResult>()
        running = future
        val handlers = context.sessionHandlers.toList()
        if (handlers.isEmpty()) {
            Logger.d("No session handler: session refresh declined (code $code).")
            future.complete(RefreshResult.DECLINED)
            return future
        }
        val requester = object : SessionTokenRequester {}
        handlers.forEach { it.onSessionTokenRequested(requester) }
        // The requester carries no token back, so the app cannot supply one here.
        future.complete(RefreshResult.DECLINED)
        return future
    }

    fun cancel() {
        cancelled = true
        running?.cancel(true)
    }
}
