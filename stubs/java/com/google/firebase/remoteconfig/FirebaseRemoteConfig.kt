// Stand-in for Firebase Remote Config (not served): the members the app calls. There is no
// server: the values a fetch brings come from FirebaseRemoteConfig.setServerValues (tests) or from
// system properties "nba.remoteconfig.<key>" (the start command); none by default, so getString
// answers "" for every key until values are set and activated.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class FirebaseRemoteConfig private constructor() {

    @Volatile
    private var active: Map<String, String> = emptyMap()

    @Volatile
    var settings: FirebaseRemoteConfigSettings = FirebaseRemoteConfigSettings.Builder().build()
        private set

    fun setConfigSettingsAsync(settings: FirebaseRemoteConfigSettings): Task<Void?> {
        this.settings = settings
        return Tasks.forResult(null)
    }

    /** The activated value of [key], "" when it has none (as the SDK's default for strings). */
    fun getString(key: String): String = active[key] ?: DEFAULT_VALUE_FOR_STRING

    /**
     * Fetches the values now set for the "server" and activates them. Completes with true when the
     * activated values changed, false when they were already active.
     */
    fun fetchAndActivate(): Task<Boolean> {
        val fetched = serverValues()
        synchronized(this) {
            if (fetched == active) return Tasks.forResult(false)
            active = fetched
        }
        return Tasks.forResult(true)
    }

    companion object {
        const val DEFAULT_VALUE_FOR_STRING = ""
        private const val PROPERTY_PREFIX = "nba.remoteconfig."

        private val instance = FirebaseRemoteConfig()
        private val values = LinkedHashMap<String, String>()

        @JvmStatic
        fun getInstance(): FirebaseRemoteConfig = instance

        /** Sets the values the next fetch brings (tests); replaces those set before. */
        @JvmStatic
        fun setServerValues(serverValues: Map<String, String>) {
            synchronized(values) {
                values.clear()
                values.putAll(serverValues)
            }
        }

        /** Drops the server values and the activated ones (tests). */
        @JvmStatic
        fun reset() {
            setServerValues(emptyMap())
            synchronized(instance) { instance.active = emptyMap() }
        }

        private fun serverValues(): Map<String, String> {
            val result = LinkedHashMap<String, String>()
            for (name in System.getProperties().stringPropertyNames()) {
                if (name.startsWith(PROPERTY_PREFIX)) {
                    result[name.removePrefix(PROPERTY_PREFIX)] = System.getProperty(name)
                }
            }
            synchronized(values) { result.putAll(values) }
            return result
        }
    }
}
