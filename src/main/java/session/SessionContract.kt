package session

import com.sendbird.android.exception.SendbirdException
import request.ApiRequest

/** What the connection and the request queue need of the session code. */
internal interface SessionContract {
    /** The key of the current session, once the server gave one. */
    val sessionKey: String?

    /** Told when the session is revoked, fails or is refreshed. */
    var listener: SessionListener?

    /** Whether expired sessions can be refreshed: only when the app registered a session handler. */
    fun isRefreshEnabled(): Boolean = false

    /** Whether there is a session to resume. */
    fun hasSession(): Boolean

    /**
     * Looks at an API error: refreshes the session (true: send the request again) or revokes it
     * (throws); false leaves the error to the caller.
     */
    @Throws(SendbirdException::class)
    fun handleApiError(apiRequest: ApiRequest, e: SendbirdException): Boolean
}
