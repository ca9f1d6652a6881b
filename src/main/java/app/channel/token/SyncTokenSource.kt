package app.channel.token

/**
 * Where a channel changelogs sync gets the token to continue from ([getToken]; null or empty =
 * none yet), the time to start from when there is no token ([getTimestamp]), and how it drops a
 * token the server rejected ([reset]).
 */
interface SyncTokenSource {
    fun getToken(): String?
    fun getTimestamp(): Long
    fun reset()
}
