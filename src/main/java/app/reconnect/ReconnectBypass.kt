/*
 * Holds two reconnect flags, and shouldCallReconnectEvent defaults to true.
 */
package app.reconnect

data class ReconnectBypass(
    val lazyCallNotAllowed: Boolean,
    val shouldCallReconnectEvent: Boolean = true
)
