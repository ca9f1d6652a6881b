package websocket

import app.command.SendCommand
import app.event.EventSource
import app.sendbird.util.Either
import com.sendbird.android.exception.SendbirdException

/**
 * Interface for WebSocketClient implementations.
 */
interface WebSocketClient : EventSource<WebSocketListener> {
    enum class ConnectionState2 {
        IDLE, CLOSED, CONNECTING, CONNECTED
    }

    fun open()

    /**
     * Disconnects the WebSocket connection.
     */
    fun disconnect()

    /** Closes the current socket only; the client stays usable. */
    fun closeSocket()

    /**
     * Failures are thrown as SendbirdException. tokenOrKey has the same shape that
     * ConnectRequestUrlParams encodes.
     */
    @Throws(SendbirdException::class)
    fun connect(
        tokenOrKey: Either<Pair<String, String?>, String>,
        customWsHostUrl: String?
    ): String?

    /**
     * Sends a command to the server through the web socket
     */
    @Throws(SendbirdException::class)
    fun send(command: SendCommand)
}
