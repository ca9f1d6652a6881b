package app.channel.events

import com.sendbird.android.exception.SendbirdException

/**
 * Token requests and session expiry must be handled by every subclass. Error and refresh callbacks
 * are optional and default to doing nothing.
 */
@JvmSuppressWildcards
abstract class SessionHandler
{
    /**
     * Occurs when you need to refresh your session, such as when the token mapped to the session has expired.
     *
     * @param sessionTokenRequester A callback to issue a user token.
     */
    abstract fun onSessionTokenRequested(sessionTokenRequester: SessionTokenRequester)

    /**
     * Occurs when the session key corresponding to this connection expires.
     */
    abstract fun onSessionExpired()

    /**
     * Occurs when a session error occurs.
     *
     * @param sendbirdException The instance of SendbirdException contains an error code and an error message.
     */
    open fun onSessionError(sendbirdException: SendbirdException) {}

    /**
     * Occurs when a session is refreshed.
     */
    open fun onSessionRefreshed() {}
}
