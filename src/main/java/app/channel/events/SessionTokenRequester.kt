package app.channel.events

/**
 * This interface is used as a type of parameter of a callback to issue a user token.
 * @see SessionHandler.onSessionTokenRequested
 */
@JvmSuppressWildcards
interface SessionTokenRequester {
}
