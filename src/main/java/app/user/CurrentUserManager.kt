package app.user

import app.AppContext
import app.command.LogiEventCommand
import app.event.EventHandler
import com.google.gson.JsonParser
import prefs.SharedPrefs

/**
 * Keeps the connected user: set from the login answer, kept in the SDK's preferences so a later
 * start can show the last user while reconnecting ([hasCachedUser]). The login's session key goes
 * to the session store, which reconnection needs.
 */
class CurrentUserManager(private val context: AppContext) : EventHandler {
    val currentUser: User? get() = context.currentUser

    /** The current user, or the one cached from an earlier login. */
    val user: User?
        get() = context.currentUser ?: cachedUser()

    private fun cachedUser(): User? =
        SharedPrefs.getString(KEY_USER)?.let { runCatching { User(context, JsonParser.parseString(it).asJsonObject) }.getOrNull() }

    fun hasCachedUser(): Boolean = context.currentUser != null || SharedPrefs.getString(KEY_USER) != null

    /** Takes the user of a successful login. */
    fun updateCurrentUser(command: LogiEventCommand.Succeeded) {
        val newUser = command.user
        val existing = context.currentUser
        if (existing != null && existing.userId == newUser.userId) existing.updateFrom(newUser) else context.currentUser = newUser
        context.userId = newUser.userId
        SharedPrefs.putString(KEY_USER, newUser.toJson().toString())
        command.sessionKey?.let { context.sessionStore.save(newUser.userId, it) }
    }

    /** Forgets the user; [clearCache] also forgets the cached one. */
    fun reset(clearCache: Boolean) {
        context.currentUser = null
        if (clearCache) SharedPrefs.remove(KEY_USER)
    }

    private companion object {
        const val KEY_USER = "KEY_CURRENT_USER"
    }
}
