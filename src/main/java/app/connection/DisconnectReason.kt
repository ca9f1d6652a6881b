/*
 * Enumerates the causes a disconnect can be tagged with.
 */
package app.connection

internal enum class DisconnectReason {
    NORMAL,
    SESSION_KEY_EXPIRED,
    SESSION_TOKEN_REVOKED, LOGI_EXCEPTION, WEB_SOCKET_NOT_CONNECTED, RECONNECTION_FAILED, EXTERNAL_DISCONNECT
}
