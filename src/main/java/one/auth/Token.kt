package one.auth

import kotlinx.serialization.Serializable

/** Lifetime of a token in epoch milliseconds (used by app.crypto secondsLeft / ttlPercentageLeft). */
interface TokenValidity {
    fun expiresAt(): Long

    fun issuedAt(): Long
}

/**
 * A token of the sign-in service: an access token (RAE, exchange tokens) or the session's refresh
 * token. Times are epoch milliseconds.
 */
@Serializable
data class Token(
    val accessToken: String,
    val expiration: Long,
    val issued: Long = System.currentTimeMillis(),
) : TokenValidity {
    /** The raw token value (the refresh grant sends it). */
    val value: String
        get() = accessToken

    override fun expiresAt(): Long = expiration

    override fun issuedAt(): Long = issued

    fun isExpired(): Boolean = System.currentTimeMillis() >= expiration
}
