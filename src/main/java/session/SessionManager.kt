package session

import app.AppContext
import app.command.Command
import app.connection.ConnectionStateManager
import app.event.EventHandler
import com.sendbird.android.exception.SendbirdException
import request.ApiRequest

/**
 * The session as the chat main and the connection see it: the current session key, the
 * connection it belongs to ([session]) and who hears about revocation and errors. The work is
 * done by [SessionManagerImpl].
 */
class SessionManager internal constructor(private val impl: SessionManagerImpl) : EventHandler {
    constructor(context: AppContext) : this(SessionManagerImpl(context))

    /** The connection this session belongs to; null when none. */
    internal var session: ConnectionStateManager? = null

    val sessionKey: String? get() = impl.sessionKey

    internal fun setListener(listener: SessionListener?) {
        impl.listener = listener
    }

    /** Whether a key to resume the session with is held. */
    fun isSessionValid(): Boolean = !impl.sessionKey.isNullOrEmpty()

    @Throws(SendbirdException::class)
    internal fun handleApiError(request: ApiRequest, e: SendbirdException): Boolean = impl.handleApiError(request, e)

    override fun onEvent(command: Command, completionHandler: () -> Unit) = impl.onEvent(command, completionHandler)
}
