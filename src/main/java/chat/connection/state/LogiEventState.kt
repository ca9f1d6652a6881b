package chat.connection.state

import app.channel.events.CompletionHandler
import app.channel.events.UserResultHandler
import app.command.LogiEventCommand
import app.connection.ConnectionManager
import app.connection.DisconnectReason
import log.Logger
import app.reconnect.ReconnectBypass
import com.sendbird.android.exception.SendbirdException

/**
 * The state entered once a LogiEventCommand.Succeeded arrives while connecting: the user is logged in and the
 * socket stays open. It forwards that command on entering.
 */
internal class LogiEventState(
    val logiEventCommand: LogiEventCommand.Succeeded
) : ConnectionState {
    /** The login answer under the name the connection manager reads it by. */
    val logiCommand: LogiEventCommand.Succeeded get() = logiEventCommand

    /**
     * Unexpected socket failure and closure reconnect with ReconnectBypass(true). An explicit
     * reconnect() uses false.
     */
    override fun onWebSocketFailedUnexpectedly(context: ConnectionManager, exception: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, exception)
        context.changeState(ReconnectingState(ReconnectBypass(true)))
    }

    override fun onCreate(context: ConnectionManager) {
        super.onCreate(context)
        // The login answer sets the current user and the socket settings; the socket stays open,
        // as this is the connected state (messages arrive on it).
        context.applyLogin(logiEventCommand)
    }

    override fun disconnect(context: ConnectionManager, handler: CompletionHandler?) {
        Logger.i("[$name] disconnect(handler: $handler)")
        // The state changes before the completion is posted, so the handler sees the disconnected
        // state.
        context.changeState(DisconnectedState(DisconnectReason.NORMAL))
        context.runOnCallbackThread {
            handler?.onComplete()
        }
    }

    override fun reconnect(context: ConnectionManager, fromPublic: Boolean) {
        super.reconnect(context, fromPublic)
        context.changeState(ReconnectingState(ReconnectBypass(false)))
    }

    /**
     * Only the socket is closed and the state stays the same. onNetworkConnected later moves to
     * ReconnectingState.
     */
    override fun onNetworkDisconnected(context: ConnectionManager) {
        super.onNetworkDisconnected(context)
        context.disconnectSocket()
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionManager) {
        super.onWebSocketClosedUnexpectedly(context)
        context.changeState(ReconnectingState(ReconnectBypass(true)))
    }

    override fun onSessionError(context: ConnectionManager, exception: SendbirdException) {
        super.onSessionError(context, exception)
        context.changeState(ReconnectingState(exception = exception))
    }

    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        super.connect(context, handler)
        // No new connection is started. The handler gets the current user and no error.
        context.runOnCallbackThread {
            handler?.onUserResult(context.getCurrentUserManager().user, null)
        }
    }

    override fun onSessionTokenRevoked(context: ConnectionManager) {
        super.onSessionTokenRevoked(context)
        context.changeState(DisconnectedState(DisconnectReason.SESSION_TOKEN_REVOKED))
    }

    override fun onEnterBackground(context: ConnectionManager) {
        super.onEnterBackground(context)
        context.changeState(ReconnectingState())
    }

    override fun onNetworkConnected(context: ConnectionManager) {
        super.onNetworkConnected(context)
        context.changeState(ReconnectingState())
    }

    override fun toString(): String {
        // The user id is taken from the forwarded command, not from the user manager.
        return name + "(userId=" + logiEventCommand.user.userId + ")"
    }
}
