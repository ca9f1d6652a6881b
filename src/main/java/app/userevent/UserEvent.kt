/*
 * Wraps a user-event JSON object, reading its category case-insensitively and building the blocker
 * and blockee as User objects from the "data" object.
 */
package app.userevent

import app.AppContext
import app.user.User
import com.google.gson.JsonObject

/** What happened between two users. */
enum class UserEventCategory {
    NONE,
    USER_BLOCK,
    USER_UNBLOCK;

    companion object {
        /**
         * A null or unknown value gives NONE; "user_block" gives USER_BLOCK.
         */
        @JvmStatic
        fun from(value: String?): UserEventCategory =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
    }
}

/** A user event (USEV): {"category", "data": {"blocker": {...}, "blockee": {...}}}. */
class UserEvent(private val context: AppContext?, private val json: JsonObject) {
    /**
     * Null when "data" is absent, or when the key is absent or its value is not a JSON object.
     */
    private fun user(key: String): User? =
        json.getAsJsonObject("data")?.get(key)?.takeIf { it.isJsonObject }?.let { User(context, it.asJsonObject) }

    fun getCategory(): UserEventCategory = UserEventCategory.from(json.get("category")?.asString)
    fun getBlocker(): User? = user("blocker")
    fun getBlockee(): User? = user("blockee")
}
