package one.auth

interface Session {
    suspend fun refresh()

    fun isStale(seconds: Long): Boolean

    suspend fun logout()

    fun refreshInBackground()

    /**
     * Only refresh, logout and execute suspend; refreshInBackground and the checks do not.
     */
    suspend fun execute(request: ArtifactBuilder): ArtifactResponse

    fun isAboveThreshold(percentage: Double): Boolean
}
