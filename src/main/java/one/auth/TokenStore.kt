/*
 * Keeps strings keyed by service name in private SharedPreferences, opened lazily once attach has
 * supplied a context. Until then, reads give null and writes are silently skipped.
 */
package one.auth

import android.content.Context
import android.content.SharedPreferences
import kotlin.reflect.KProperty

class TokenStore internal constructor() {
    private var context: Context? = null

    private val preferencesDelegate = PreferencesDelegate()

    private val table: SharedPreferences? by preferencesDelegate

    fun attach(context: Context) {
        // Stores the application context, so the store keeps no reference to a shorter-lived
        // component.
        this.context = context.applicationContext
    }

    fun getToken(service: String): String? = table?.getString(service, null)

    fun putToken(service: String, json: String?) {
        val current = table ?: return
        val editor = current.edit() ?: return
        editor.putString(service, json)
        editor.apply()
    }

    // Opens the preferences lazily, once a context has been attached.
    private inner class PreferencesDelegate {
        private var cachedPreferences: SharedPreferences? = null

        operator fun getValue(anyThis: Any, property: KProperty<*>): SharedPreferences? {
            if (cachedPreferences == null) {
                // Without a context nothing is cached, so a later attach still lets the next
                // access open the preferences.
                val appContext = context ?: return cachedPreferences
                cachedPreferences = appContext.getSharedPreferences(
                    "r10.id.service",
                    Context.MODE_PRIVATE
                )
            }
            return cachedPreferences
        }
    }
}
