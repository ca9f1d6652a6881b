/*
 * Declares what connection states can ask of their owner: opening the socket with a token or a
 * session key, closing it, starting and stopping a state timer, switching state, running work on a
 * callback thread, applying a login result, refreshing a session and notifying listeners.
 * tryConnect and tryReconnect can throw SendbirdException to the calling state.
 */
package app.connection

import com.sendbird.android.exception.SendbirdException
import app.command.LogiEventCommand
import chat.connection.state.ConnectionState
import app.user.CurrentUserManager

internal interface ConnectionManager {
    val currentUserManager: CurrentUserManager
    val reconnectDelay: Long

    fun notifyLoggedOut()
    fun notifyAuthError()
    fun isNetworkAvailable(): Boolean
    fun isNetworkConnected(): Boolean
    @Throws(SendbirdException::class)
    fun tryConnect()
    val connectAttemptTracker: ConnectAttemptTracker
    @Throws(SendbirdException::class)
    fun tryReconnect()
    fun isSessionValid(): Boolean
    fun runOnCallbackThread(lambda: () -> kotlin.Unit)
    fun applyLogin(command: LogiEventCommand.Succeeded)
    fun tryDisconnect()
    fun startStateTimer2(delay: Long)
    fun changeState2(destination: ConnectionState): Boolean
    fun refreshSession(e: SendbirdException)
    fun disconnectSocket()
    fun notifyReconnectStarted()
    fun notifyReconnectFailed()
    fun stopStateTimer2()
    fun notifyConnected()
}
