/*
 * Holds the auth token and websocket host for the next connection attempt; setData replaces both
 * together.
 */
package app.connection

data class ConnectionManagerData(
    var authToken: String? = null,
    var wsHostUrl: String? = null
) {
    fun setData(authToken: String?, wsHostUrl: String?) {
        this.authToken = authToken
        this.wsHostUrl = wsHostUrl
    }
}
