package session

import prefs.SharedPrefs

/**
 * Keeps the session key of the last connected user, so a reconnect can resume the session.
 * Stored in the SDK's preferences under KEY_SESSION_USER_ID / KEY_SESSION_KEY.
 */
class SessionStore {
    fun save(userId: String, sessionKey: String) {
        SharedPrefs.putString(KEY_USER_ID, userId)
        SharedPrefs.putString(KEY_SESSION_KEY, sessionKey)
    }

    /** The stored key if it belongs to [userId], else null. */
    fun loadSessionKey(userId: String?): String? =
        if (userId != null && userId == storedUserId()) SharedPrefs.getString(KEY_SESSION_KEY) else null

    fun storedUserId(): String? = SharedPrefs.getString(KEY_USER_ID)

    fun clear() {
        SharedPrefs.remove(KEY_USER_ID)
        SharedPrefs.remove(KEY_SESSION_KEY)
    }

    private companion object {
        const val KEY_USER_ID = "KEY_SESSION_USER_ID"
        const val KEY_SESSION_KEY = "KEY_SESSION_KEY"
    }
}
