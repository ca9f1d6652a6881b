package session

import com.sendbird.android.exception.SendbirdException

/**
 * Receives session lifecycle callbacks from SessionManager2.
 */
internal interface SessionListener {
    fun onSessionRevoked()
    fun onSessionError(e: SendbirdException)
    fun onSessionRefreshed()
}
