package session

import com.sendbird.android.exception.SendbirdException

/**
 * Receives session lifecycle callbacks from SessionManagerImpl.
 */
internal interface SessionListener {
    fun onSessionRevoked()
    fun onSessionError(e: SendbirdException)
    fun onSessionRefreshed()
}
