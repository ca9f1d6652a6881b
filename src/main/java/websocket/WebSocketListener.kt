/*
 * Callbacks for a socket's lifecycle. Each carries the webSocketId, and errors and closes also
 * report whether they were unexpected, along with the exception.
 */
package websocket

import com.sendbird.android.exception.SendbirdException

/**
 * Interface for WebSocket event callback.
 */
interface WebSocketListener {
    fun onConnected(webSocketId: String)

    fun onMessage(
        webSocketId: String,
        payload: String
    )

    fun onError(
        webSocketId: String,
        unexpectedly: Boolean,
        e: SendbirdException
    )

    fun onClosed(
        webSocketId: String,
        unexpectedly: Boolean,
        e: SendbirdException
    )
}
