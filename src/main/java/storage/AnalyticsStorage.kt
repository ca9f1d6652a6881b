package storage

import android.content.Context

/**
 * The in-house analytics SDK's small key-value store (a SharedPreferences file of its own).
 */
class AnalyticsStorage {

    /**
     * Stores [value] under [key]; a null value stores [defaultValue].
     */
    fun putValue(context: Context, key: String, defaultValue: String, value: String?) {
        prefs(context).edit().putString(key, value ?: defaultValue).apply()
    }

    fun getValue(context: Context, key: String, defaultValue: String): String =
        prefs(context).getString(key, defaultValue) ?: defaultValue

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    companion object {
        private const val PREFERENCES_NAME = "analytics_storage"

        val instance = AnalyticsStorage()
    }
}
