package one.auth

interface Session {
    suspend fun connect()

    fun isStale(seconds: Long): Boolean

    suspend fun disconnect()

    fun reset()

    /**
     * Only connect, disconnect and execute suspend; reset and the checks do not.
     */
    suspend fun execute(request: ArtifactBuilder): ArtifactResponse

    fun isAboveThreshold(percentage: Double): Boolean
}
