package changelog

/**
 * Where a message changelogs sync gets the token to continue from ([getToken]; null or empty =
 * none yet), the time to start from without one ([getBaseTs]), and how it drops a rejected token.
 */
interface ChangelogTokenProvider {
    fun getToken(): String?
    fun getBaseTs(): Long?
    fun reset()
}
