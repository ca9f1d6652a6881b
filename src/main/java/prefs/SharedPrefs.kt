package prefs

import android.content.Context
import android.content.SharedPreferences
import java.util.concurrent.ConcurrentHashMap

/**
 * The chat SDK's small key-value store (saved user, session key, sync tokens, last API host...).
 * Values live in memory and, once [init] has been given a context, in the app's shared
 * preferences file "sendbird_chat_prefs".
 */
object SharedPrefs {
    private const val FILE = "sendbird_chat_prefs"
    private val memory = ConcurrentHashMap<String, Any>()
    @Volatile
    private var prefs: SharedPreferences? = null

    @JvmStatic
    fun init(context: Context) {
        prefs = context.getSharedPreferences(FILE, Context.MODE_PRIVATE)
    }

    /** Same as [init]: the name the cache set-up uses. */
    @JvmStatic
    fun setup(context: Context) = init(context)

    /** Reads the stored values into memory. */
    @JvmStatic
    fun load() {
        prefs?.all?.forEach { (k, v) -> if (v != null) memory[k] = v }
    }

    @JvmStatic
    fun getString(key: String): String? = memory[key] as? String

    @JvmStatic
    fun getBoolean(key: String): Boolean? = memory[key] as? Boolean

    @JvmStatic
    fun getInt(key: String): Int? = memory[key] as? Int

    @JvmStatic
    fun putString(key: String, value: String) {
        memory[key] = value
        prefs?.edit()?.putString(key, value)?.apply()
    }

    @JvmStatic
    fun put(key: String, value: String) = putString(key, value)

    @JvmStatic
    fun putBoolean(key: String, value: Boolean) {
        memory[key] = value
        prefs?.edit()?.putBoolean(key, value)?.apply()
    }

    @JvmStatic
    fun putInt(key: String, value: Int) {
        memory[key] = value
        prefs?.edit()?.putInt(key, value)?.apply()
    }

    @JvmStatic
    fun remove(key: String) {
        memory.remove(key)
        prefs?.edit()?.remove(key)?.apply()
    }

    /** Forgets every value, in memory and on disk. */
    @JvmStatic
    fun clear() {
        memory.clear()
        prefs?.edit()?.clear()?.apply()
    }

    @JvmStatic
    fun reset() = clear()

    @JvmStatic
    fun clearAll() = clear()
}
