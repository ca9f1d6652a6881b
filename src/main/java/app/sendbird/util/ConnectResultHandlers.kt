package app.sendbird.util

import app.channel.events.UserResultHandler
import app.connection.ConnectionManager
import app.user.User
import com.sendbird.android.exception.SendbirdException

/** Helpers around the handlers waiting for a connect result. */
internal object ConnectResultHandlers {
    /**
     * Gives every waiting handler the result, on the callback thread, and empties the list: each
     * handler hears the result of an attempt once.
     */
    fun notifyHandlers(
        handlers: MutableList<UserResultHandler>,
        context: ConnectionManager,
        user: User?,
        e: SendbirdException?,
    ) {
        val pending = synchronized(handlers) { handlers.toList().also { handlers.clear() } }
        context.runOnCallbackThread { pending.forEach { it.onUserResult(user, e) } }
    }
}
