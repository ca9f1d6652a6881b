/*
 * Handles connection events while a connection attempt is in progress. Entering the state calls
 * tryConnect and starts a state timer. The attempt then ends in one of these ways: a login
 * command, a socket failure or close, a timeout, moving to the background, or an explicit
 * disconnect. A Succeeded command moves to LogiEventState. Every failure path goes through
 * handleLogoutOrGetUser, which picks the next state and notifies every waiting handler with either
 * the cached user or null. Handlers come from the constructor and from later connect calls, and
 * shouldCallReconnectEvent records reconnect-related events seen during the attempt.
 */
package chat.connection.state

import app.channel.events.CompletionHandler
import app.channel.events.UserResultHandler
import app.command.LogiEventCommand
import app.connection.ConnectionManager
import app.connection.DisconnectReason
import log.LogCategory
import log.Logger
import app.reconnect.ReconnectBypass
import app.sendbird.util.ConnectResultHandlers
import com.sendbird.android.exception.SendbirdConnectionCanceledException
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException

internal class ConnectingState(
    handler: UserResultHandler?,
    private val allowReconnection: Boolean
) : ConnectionState {

    companion object {

        // Error codes for which the cached user is never used
        val IGNORED_ERROR_CODES: Set<Int> = setOf(
            400301,
            400300,
            400310,
            400302
        )
    }

    /**
     * Starts with the constructor's handler only if it is non-null. The whole list is notified
     * when the attempt ends.
     */
    val handlers: MutableList<UserResultHandler> = listOfNotNull(handler).toMutableList()

    /**
     * Set only when allowReconnection is true, by reconnect, onNetworkDisconnected or
     * onActiveStateChanged. It is never cleared in this class.
     */
    private var shouldCallReconnectEvent: Boolean = false

    /**
     * Falls back to the cached user when possible, otherwise fails the attempt. Example: a timeout
     * with code 800190, the network up and a cached user present. Handlers receive the cached user
     * plus the exception, a reconnect start is announced, and the reason LOGI_EXCEPTION leads to
     * ReconnectingState(ReconnectBypass(false)).
     */
    private fun handleLogoutOrGetUser(
        context: ConnectionManager,
        logoutReason: DisconnectReason,
        exception: SendbirdException,
        stayDisconnected: Boolean = false
    ) {
        Logger.d(
            "logoutOrGetUserFromCache. logoutReason: $logoutReason, exception: $exception, stayDisconnected: $stayDisconnected"
        )

        // Each error is recorded with the attempt tracker before the next state is chosen.
        context.getConnectAttemptTracker().onError(exception)
        if (context.isNetworkConnected()
            && !IGNORED_ERROR_CODES.contains(exception.code)
            && context.getCurrentUserManager().hasCachedUser()
        ) {
            // In this branch handlers are notified before the state changes; in the other branch,
            // after it.
            ConnectResultHandlers.notifyHandlers(
                handlers,
                context,
                context.getCurrentUserManager().user,
                exception
            )
            context.notifyReconnectStarted()
            Logger.d("logoutOrGetUserFromCache. fetched user from cache")
            context.changeState(
                when (logoutReason) {
                    // stayDisconnected (used on moving to the background) gives a reconnecting
                    // state with a null bypass.
                    DisconnectReason.EXTERNAL_DISCONNECT -> ConnectionClosedState
                    else -> ReconnectingState(if (stayDisconnected) null else ReconnectBypass(false))
                }
            )
        } else {
            Logger.d(
                "logoutOrGetUserFromCache. hasSessionKey: ${context.isSessionValid()}, shouldCallReconnectEvent: $shouldCallReconnectEvent"
            )
            // With a valid session the state still closes or reconnects. The bypass (false, true)
            // is passed only when a reconnect event was flagged and the caller did not ask to stay
            // disconnected. Without a valid session, the state becomes DisconnectedState with the
            // given reason.
            val nextState = if (context.isSessionValid()) {
                when (logoutReason) {
                    DisconnectReason.EXTERNAL_DISCONNECT -> ConnectionClosedState
                    else -> ReconnectingState(
                        if (!stayDisconnected && shouldCallReconnectEvent) ReconnectBypass(
                            false,
                            true
                        ) else null
                    )
                }
            } else {
                DisconnectedState(logoutReason)
            }

            context.changeState(nextState)
            ConnectResultHandlers.notifyHandlers(handlers, context, null, exception)
        }
    }

    override fun onWebSocketFailedUnexpectedly(context: ConnectionManager, exception: SendbirdException) {
        super.onWebSocketFailedUnexpectedly(context, exception)

        // The original failure message is kept inside a new closed exception before the shared
        // failure path runs.
        handleLogoutOrGetUser(
            context,
            DisconnectReason.WEB_SOCKET_NOT_CONNECTED,
            SendbirdConnectionClosedException("onWebSocketFailedUnexpectedly() called when in ConnectingState by '${exception.message}'")
        )
    }

    override fun onCreate(context: ConnectionManager) {
        super.onCreate(context)
        try {
            context.tryConnect()
        } catch (exception: SendbirdException) {
            // The return skips the timer, so a connect that throws at once never times out.
            handleLogoutOrGetUser(context, DisconnectReason.LOGI_EXCEPTION, exception)
            return
        }

        Logger.d(LogCategory.CONNECTION, "connect timer start(delay: ${context.reconnectDelay})")
        // When the delay ends, onStateTimedOut runs unless the state was left first, since
        // onDestroy stops the timer.
        context.startStateTimer(context.reconnectDelay)
    }

    override fun disconnect(context: ConnectionManager, handler: CompletionHandler?) {
        Logger.i("[$name] disconnect(handler: $handler)")
        // The state changes to disconnected before waiting handlers get the canceled exception.
        // The caller's completion handler runs last, on the callback thread.
        context.changeState(DisconnectedState(DisconnectReason.NORMAL))
        ConnectResultHandlers.notifyHandlers(
            handlers,
            context,
            null,
            SendbirdConnectionCanceledException("disconnect() called when in ConnectingState.")
        )
        if (shouldCallReconnectEvent) {
            context.notifyConnected()
        }
        context.runOnCallbackThread {
            handler?.onComplete()
        }
    }

    override fun onDestroy(context: ConnectionManager) {
        super.onDestroy(context)
        context.stopStateTimer()
    }

    override fun onStateTimedOut(context: ConnectionManager) {
        super.onStateTimedOut(context)
        val exception = SendbirdException("WebSocket Connection failure [TIMEOUT]", 800190)
        // The timeout is reported with reason LOGI_EXCEPTION, so it takes the same route as a
        // failed login.
        handleLogoutOrGetUser(context, DisconnectReason.LOGI_EXCEPTION, exception)
    }

    override fun reconnect(context: ConnectionManager, fromPublic: Boolean) {
        super.reconnect(context, fromPublic)
        // The running attempt is not restarted; the request is only recorded and announced.
        if (allowReconnection) {
            shouldCallReconnectEvent = true
            context.notifyReconnectStarted()
        }
    }

    override fun onNetworkDisconnected(context: ConnectionManager) {
        super.onNetworkDisconnected(context)
        if (allowReconnection) {
            shouldCallReconnectEvent = true
        }
    }

    override fun onWebSocketClosedUnexpectedly(context: ConnectionManager) {
        super.onWebSocketClosedUnexpectedly(context)
        handleLogoutOrGetUser(
            context,
            DisconnectReason.WEB_SOCKET_NOT_CONNECTED,
            SendbirdConnectionClosedException("onWebSocketClosedUnexpectedly() called when in ConnectingState.")
        )
    }

    override fun connect(context: ConnectionManager, handler: UserResultHandler?) {
        super.connect(context, handler)
        // A null handler is ignored, and an added handler waits for the same attempt's result.
        if (handler != null) {
            handlers.add(handler)
        }
    }

    override fun onEnterBackground(context: ConnectionManager) {
        super.onEnterBackground(context)
        // stayDisconnected is true here, so neither branch starts a reconnect with a bypass.
        handleLogoutOrGetUser(
            context,
            DisconnectReason.NORMAL,
            SendbirdConnectionCanceledException("Moved to background when in ConnectingState."),
            stayDisconnected = true
        )
    }

    override fun onActiveStateChanged(context: ConnectionManager, isActive: Boolean) {
        super.onActiveStateChanged(context, isActive)
        if (allowReconnection) {
            shouldCallReconnectEvent = true
        }
    }

    override fun onCommandReceived(context: ConnectionManager, command: LogiEventCommand) {
        super.onCommandReceived(context, command)
        if (command is LogiEventCommand.Succeeded) {
            // Switches to LogiEventState first, whose onCreate applies the login. Only then do
            // handlers get the user, followed by the reconnect-start and, if flagged, the
            // auth-error notifications.
            context.changeState(LogiEventState(command))
            ConnectResultHandlers.notifyHandlers(handlers, context, command.user, null)
            context.notifyReconnectStarted()
            if (shouldCallReconnectEvent) {
                context.notifyAuthError()
            }
        } else if (command is LogiEventCommand.ErrorCommand) {
            // Command types other than LogiEventCommand.Succeeded and ErrorCommand leave this state
            // unchanged.
            handleLogoutOrGetUser(context, DisconnectReason.LOGI_EXCEPTION, command.error)
        }
    }

    override fun toString(): String {
        // Reports the number of waiting handlers and whether reconnection is allowed.
        return name + "(handlerSize=" + handlers.size + ",allowReconnecting=" + allowReconnection + ")"
    }

}
