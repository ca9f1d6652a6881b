package app.channel.events

/**
 * A plain interface, not a fun interface: all five callbacks are abstract and must be implemented.
 * Both user callbacks may receive a null ID.
 */
@JvmSuppressWildcards
interface ConnectionEventHandler
{
    /**
     * Occurs when connection retries after connection lost.
     */
    fun onReconnected()

    /**
     * Occurs when connection is established.
     */
    fun onConnected()

    /**
     * Occurs when connection lost.
     */
    fun onDisconnected()

    /**
     * Occurs when a user is delivered in response online.
     * @param userId The ID of the user
     */
    fun onUserConnected(userId: String?)

    /**
     * Occurs when a user is delivered in response offline.
     * @param userId The ID of the user
     */
    fun onUserDisconnected(userId: String?)
}
