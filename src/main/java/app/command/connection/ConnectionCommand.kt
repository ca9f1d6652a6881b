package app.command.connection

import app.command.LogiEventCommand
import app.command.SystemCommand
import app.connection.DisconnectReason
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException

/**
 * The connection's own life cycle, dispatched by the connection state manager when its state
 * changes (and by the session code). The SDK's handlers check for these under their own names
 * (ConnectEvent, ConnectedCommand, LogoutCommand, ...); they import the classes below under those
 * names.
 */
abstract class ConnectionCommand : SystemCommand() {
    override fun toString(): String = javaClass.simpleName
}

/** A connect attempt started for [userId]. */
class ConnectEvent(val userId: String, val authToken: String?) : ConnectionCommand()

/** The server accepted the login: the connected user and the socket settings. */
open class LogiEvent(val logiCommand: LogiEventCommand.Succeeded) : ConnectionCommand() {
    val userId: String get() = logiCommand.userId
    val config: JsonObject get() = logiCommand.config
    val user get() = logiCommand.user
}

/** The login after a reconnection (also a [LogiEvent]). */
class LogiEventRetry(logiCommand: LogiEventCommand.Succeeded) : LogiEvent(logiCommand)

/** The connection was lost and reconnecting started ([attempt] = tries so far). */
class ReconnectEvent(val attempt: Int) : ConnectionCommand()

/** The user disconnected (or was disconnected) for [reason]; the session ends. */
internal class DisconnectEvent(val reason: DisconnectReason = DisconnectReason.NORMAL) : ConnectionCommand()

/** The connection failed with [error]. */
open class ErrorEvent(val error: SendbirdException?) : ConnectionCommand()

/** The socket failed. */
class WebSocketErrorEvent(error: SendbirdException?) : ErrorEvent(error)

/** The server refused the credentials. */
class AuthErrorEvent(error: SendbirdException?) : ErrorEvent(error)

/** The token a session key was made from. */
class SessionToken(val value: String?)

/** A new session key (and the token it came from) for the user. */
class SessionUser(val userId: String?, val sessionKey: String?, val token: SessionToken)

/** The session key changed. */
class SessionUpdateCommand(val user: SessionUser) : ConnectionCommand()

/** The session key was refreshed with a new token. */
class TokenRefreshedCommand(val user: SessionUser) : ConnectionCommand()

/** Nothing is connected and nothing is being tried. */
class IdleCommand : ConnectionCommand()

/** A command that means nothing; used where one is required. */
object NoopCommand : ConnectionCommand()

/** Send what is queued now. */
class FlushCommand : ConnectionCommand()

/** Check the connection is alive. */
class PingCommand : ConnectionCommand()

/** The socket closed. */
object CloseCommand : ConnectionCommand()

/** The socket is alive (an answer to a ping). */
class HeartbeatCommand : ConnectionCommand()

/** The app went to the background; the connection is paused. */
class PauseCommand : ConnectionCommand()

/** The app came back to the foreground. */
class ResumeCommand : ConnectionCommand()

/** Channels should be read again from the server. */
class RefreshChannelsCommand : SystemCommand()
