/*
 * Stores the analytics SDK's state in one private SharedPreferences file, which create opens from
 * the application context. Ad tracking has three states, and an absent key means unknown. The
 * launch record is updated read-modify-write on every recordLaunch. The device info and profile
 * maps are stored as JSON strings and read back as string-to-string maps. All writes use apply, so
 * readers of the same preferences see them at once while the disk write happens in the background.
 */
package analytics.core

import android.content.Context
import android.content.SharedPreferences
import org.json.JSONObject

/**
 * The in-house analytics SDK's stored state (its own SharedPreferences file): ad tracking, the app
 * launch record, the device info and profile, and the user data sent with every event.
 */
class EventCache private constructor(private val prefs: SharedPreferences) {

    data class AppTracking(
        val launchCount: Int,
        val firstLaunch: Long,
        val lastLaunch: Long,
        val appVersion: String?
    )

    /**
     * Null until setAdTrackingLimited has been called; the false default is never returned because
     * contains is checked first.
     */
    fun adTracking(): Boolean? =
        if (prefs.contains(KEY_AD_TRACKING_LIMITED)) prefs.getBoolean(KEY_AD_TRACKING_LIMITED, false) else null

    fun setAdTrackingLimited(limited: Boolean) {
        prefs.edit().putBoolean(KEY_AD_TRACKING_LIMITED, limited).apply()
    }

    fun appTracking(): AppTracking = AppTracking(
        prefs.getInt(KEY_LAUNCH_COUNT, 0),
        prefs.getLong(KEY_FIRST_LAUNCH, 0L),
        prefs.getLong(KEY_LAST_LAUNCH, 0L),
        prefs.getString(KEY_APP_VERSION, null)
    )

    /** Records one app launch at [now]. */
    fun recordLaunch(now: Long, appVersion: String?) {
        // The count starts from 0, so the first call stores 1. A first-launch value of 0 counts as
        // unset, so the first real time is kept from then on. For example, launches at 100 and
        // then 200 give count 2, first 100 and last 200. The stored version is overwritten on
        // every launch, including with null.
        prefs.edit()
            .putInt(KEY_LAUNCH_COUNT, prefs.getInt(KEY_LAUNCH_COUNT, 0) + 1)
            .putLong(KEY_FIRST_LAUNCH, prefs.getLong(KEY_FIRST_LAUNCH, 0L).takeIf { it != 0L } ?: now)
            .putLong(KEY_LAST_LAUNCH, now)
            .putString(KEY_APP_VERSION, appVersion)
            .apply()
    }

    fun deviceInfo(): Map<String, String> = readMap(KEY_DEVICE_INFO)

    fun deviceProfile(): Map<String, String> = readMap(KEY_DEVICE_PROFILE)

    fun userData(): Map<String, String> = readMap(KEY_USER_DATA)

    fun setDeviceInfo(info: Map<String, String>, profile: Map<String, String>) {
        prefs.edit()
            .putString(KEY_DEVICE_INFO, JSONObject(info).toString())
            .putString(KEY_DEVICE_PROFILE, JSONObject(profile).toString())
            .apply()
    }

    /**
     * A missing key or unparsable JSON gives an empty map instead of an error.
     */
    private fun readMap(key: String): Map<String, String> {
        val json = prefs.getString(key, null) ?: return emptyMap()
        return try {
            val obj = JSONObject(json)
            // Each value is read back as text with optString, so a nested object or number comes
            // back as its string form.
            obj.keys().asSequence().associateWith { obj.optString(it) }
        } catch (e: org.json.JSONException) {
            emptyMap()
        }
    }

    companion object {
        /**
         * Internal, so other classes in the module can open the same preferences file by name.
         */
        internal const val PREFERENCES_NAME = "analytics_cache"
        private const val KEY_AD_TRACKING_LIMITED = "ad_tracking_limited"
        private const val KEY_LAUNCH_COUNT = "launch_count"
        private const val KEY_FIRST_LAUNCH = "first_launch"
        private const val KEY_LAST_LAUNCH = "last_launch"
        private const val KEY_APP_VERSION = "app_version"
        private const val KEY_DEVICE_INFO = "device_info"
        private const val KEY_DEVICE_PROFILE = "device_profile"
        private const val KEY_USER_DATA = "user_data"

        fun create(context: Context): EventCache =
            EventCache(context.applicationContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE))
    }
}
