package chat.connection.state

import app.NetworkType
import app.channel.events.CompletionHandler
import app.channel.events.UserResultHandler
import app.command.LogiEventCommand
import app.connection.ConnectionManager
import app.connection.DisconnectReason
import app.reconnect.ReconnectBypass
import app.user.User
import com.sendbird.android.exception.SendbirdException
import log.Logger

/**
 * One state of the connection state machine. The connection state manager calls the on...
 * methods of its current state as things happen; a state reacts by doing work through the
 * [ConnectionManager] and by moving to another state (changeState). The manager's event names
 * (onWebSocketError, onStateTimerExpired...) lead to the handlers the states override
 * (onWebSocketFailedUnexpectedly, onStateTimedOut...).
 */
internal interface ConnectionState {
    /** The state's name; two states with the same name count as the same state. */
    val name: String get() = javaClass.simpleName
    val stateName: String get() = name

    // life cycle
    fun onCreate(context: ConnectionManager) = Logger.d("[$name] onCreate")
    fun onDestroy(context: ConnectionManager) = Logger.d("[$name] onDestroy")
    fun onEnter(context: ConnectionManager) = onCreate(context)
    fun onExit(context: ConnectionManager) = onDestroy(context)
    fun onEntered(context: ConnectionManager) = Unit

    // requests
    fun connect(context: ConnectionManager, handler: UserResultHandler?) = Logger.d("[$name] connect")
    fun disconnect(context: ConnectionManager, handler: CompletionHandler?) {
        Logger.d("[$name] disconnect")
        context.runOnCallbackThread { handler?.onComplete() }
    }
    fun reconnect(context: ConnectionManager, fromPublic: Boolean) = Logger.d("[$name] reconnect($fromPublic)")

    // socket
    fun onWebSocketOpened(context: ConnectionManager) = Unit
    fun onWebSocketFailedUnexpectedly(context: ConnectionManager, exception: SendbirdException) =
        Logger.d("[$name] onWebSocketFailedUnexpectedly($exception)")
    fun onWebSocketClosedUnexpectedly(context: ConnectionManager) = Logger.d("[$name] onWebSocketClosedUnexpectedly")
    fun onWebSocketError(context: ConnectionManager, exception: SendbirdException) =
        onWebSocketFailedUnexpectedly(context, exception)
    fun onWebSocketClosed(context: ConnectionManager) = onWebSocketClosedUnexpectedly(context)
    fun onCommandReceived(context: ConnectionManager, command: LogiEventCommand) = Unit

    // timers
    fun onStateTimedOut(context: ConnectionManager) = Logger.d("[$name] onStateTimedOut")
    fun onStateTimerExpired(context: ConnectionManager) = onStateTimedOut(context)
    fun onConnectTimerElapsed(context: ConnectionManager) = Unit
    fun onConnectTimerCancelled(context: ConnectionManager) = Unit

    // app and network
    fun onEnterBackground(context: ConnectionManager) = Logger.d("[$name] onEnterBackground")
    fun onTimerFired(context: ConnectionManager) = onEnterBackground(context)
    fun onActiveStateChanged(context: ConnectionManager, isActive: Boolean) = Unit
    fun onNetworkConnected(context: ConnectionManager) = Logger.d("[$name] onNetworkConnected")
    fun onNetworkDisconnected(context: ConnectionManager) = Logger.d("[$name] onNetworkDisconnected")
    fun onNetworkChanged(context: ConnectionManager, network: NetworkType) =
        if (network == NetworkType.NONE) onNetworkDisconnected(context) else onNetworkConnected(context)

    // session
    fun onSessionTokenRevoked(context: ConnectionManager) = Logger.d("[$name] onSessionTokenRevoked")
    fun onSessionRevoked(context: ConnectionManager) = onSessionTokenRevoked(context)
    fun onSessionError(context: ConnectionManager, exception: SendbirdException) =
        Logger.d("[$name] onSessionError($exception)")
    fun onSessionRefreshed(context: ConnectionManager) = Unit
}

/** Nothing has happened yet: connect starts the first attempt. */
internal object InitialState : ConnectionState {
    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        context.changeState(ConnectingState(handler, true))
    }
}

/**
 * Not connected, on purpose ([reason]): the socket is closed; connect starts again.
 */
internal class DisconnectedState(val reason: DisconnectReason) : ConnectionState {
    override fun onCreate(context: ConnectionManager) {
        super.onCreate(context)
        context.tryDisconnect()
    }

    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        context.changeState(ConnectingState(handler, true))
    }

    override fun toString(): String = "$name(reason=$reason)"
}

/**
 * The socket closed from outside while connecting: not connected, but reconnect and connect work
 * without a new login.
 */
internal object ConnectionClosedState : ConnectionState {
    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        context.changeState(ConnectingState(handler, true))
    }

    override fun reconnect(context: ConnectionManager, fromPublic: Boolean) {
        context.changeState(ReconnectingState(ReconnectBypass(false)))
    }

    override fun onNetworkConnected(context: ConnectionManager) {
        context.changeState(ReconnectingState())
    }
}

/** The same closed state under the name the chat main uses. */
internal typealias ClosedState = ConnectionClosedState

/** The user logged out; connect logs in again. */
internal object LoggedOutState : ConnectionState {
    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        context.changeState(ConnectingState(handler, true))
    }
}

/** The connection failed with [error]; connect or reconnect start again. */
internal open class ErrorState(val error: SendbirdException?) : ConnectionState {
    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        context.changeState(ConnectingState(handler, true))
    }

    override fun reconnect(context: ConnectionManager, fromPublic: Boolean) {
        context.changeState(ReconnectingState(ReconnectBypass(false)))
    }
}

/** The server refused the credentials ([error]); only a new connect can help. */
internal class AuthErrorState(error: SendbirdException?) : ErrorState(error) {
    override fun reconnect(context: ConnectionManager, fromPublic: Boolean) = Unit
}

/**
 * The connection was lost: tries again with the session key, first after the reconnect delay,
 * then each time the state timer runs out, up to the configured number of tries (-1 = no limit).
 * A login answer means connected again ([LogiEventState]); [bypass] null means wait for the
 * network or an explicit reconnect before the first try.
 */
internal class ReconnectingState(
    private val bypass: ReconnectBypass? = ReconnectBypass(false),
    private val exception: SendbirdException? = null,
) : ConnectionState {
    /** Tries made so far. */
    var attempt: Int = 0
        private set
    private val handlers = mutableListOf<UserResultHandler>()

    override fun onCreate(context: ConnectionManager) {
        super.onCreate(context)
        Logger.d("[$name] reconnecting (bypass=$bypass, cause=$exception)")
        context.notifyReconnectStarted()
        if (bypass != null) context.startStateTimer(context.reconnectDelay)
    }

    override fun onDestroy(context: ConnectionManager) {
        super.onDestroy(context)
        context.stopStateTimer()
    }

    private fun tryOnce(context: ConnectionManager) {
        attempt++
        try {
            context.tryReconnect()
            context.startStateTimer(context.reconnectDelay * (attempt + 1))
        } catch (e: SendbirdException) {
            giveUp(context, e)
        }
    }

    private fun giveUp(context: ConnectionManager, e: SendbirdException) {
        context.changeState(DisconnectedState(DisconnectReason.RECONNECTION_FAILED))
        context.notifyReconnectFailed()
        val pending = handlers.toList()
        handlers.clear()
        context.runOnCallbackThread { pending.forEach { it.onUserResult(null, e) } }
    }

    override fun onStateTimedOut(context: ConnectionManager) {
        val max = MAX_ATTEMPTS
        if (max >= 0 && attempt >= max) {
            giveUp(context, SendbirdException("Reconnection failed after $attempt tries.", 800200))
        } else {
            tryOnce(context)
        }
    }

    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        handler?.let { handlers.add(it) }
        if (attempt == 0) tryOnce(context)
    }

    override fun reconnect(context: ConnectionManager, fromPublic: Boolean) = tryOnce(context)

    override fun onNetworkConnected(context: ConnectionManager) = tryOnce(context)

    override fun disconnect(context: ConnectionManager, handler: CompletionHandler?) {
        context.changeState(DisconnectedState(DisconnectReason.NORMAL))
        context.runOnCallbackThread { handler?.onComplete() }
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionManager, exception: SendbirdException) = Unit

    override fun onWebSocketClosedUnexpectedly(context: ConnectionManager) = Unit

    override fun onCommandReceived(context: ConnectionManager, command: LogiEventCommand) {
        when (command) {
            is LogiEventCommand.Succeeded -> {
                context.changeState(LogiEventState(command))
                val pending = handlers.toList()
                handlers.clear()
                val user: User = command.user
                context.runOnCallbackThread { pending.forEach { it.onUserResult(user, null) } }
                // the scrambled-looking names are the connection manager's: this is "reconnected"
                context.notifyAuthError()
            }
            is LogiEventCommand.ErrorCommand -> giveUp(context, command.error)
        }
    }

    override fun toString(): String = "$name(attempt=$attempt)"

    companion object {
        /** Tries before giving up (-1 = keep trying). */
        var MAX_ATTEMPTS = 10
    }
}

// -- the manager's methods under the names the states call them by
internal fun ConnectionManager.changeState(destination: ConnectionState): Boolean = changeState2(destination)
internal fun ConnectionManager.startStateTimer(delay: Long) = startStateTimer2(delay)
internal fun ConnectionManager.stopStateTimer() = stopStateTimer2()
internal fun ConnectionManager.getConnectAttemptTracker() = connectAttemptTracker
internal fun ConnectionManager.getCurrentUserManager() = currentUserManager
