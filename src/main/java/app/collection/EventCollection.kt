package app.collection

/**
 * A live view the app keeps open on channel or message events (a channel or message collection):
 * it belongs to one user and is disposed when that user is no longer the one connected.
 */
interface EventCollection {
    /** The user the collection was made for. */
    fun getUserId(): String

    /** A short description for the log. */
    fun describe(): String = "${javaClass.simpleName}(user=${getUserId()})"

    /** Stops the collection; [byLogout] tells it the user changed or logged out. */
    fun dispose(byLogout: Boolean)
}
