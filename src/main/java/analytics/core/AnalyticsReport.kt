package analytics.core

import java.util.Date

/**
 * The state sent with each in-house analytics event: device, app, session and page.
 */
class AnalyticsReport {
    private val values = LinkedHashMap<String, Any?>()

    fun setAdTracking(value: String?) = put("ad_tracking", value)
    fun setAppTracking(value: Map<String, Any?>) = put("app_tracking", value)
    fun setDeviceInfo(value: Map<String, String>) = put("device_info", value)
    fun setDeviceProfile(value: Map<String, String>) = put("device_profile", value)
    fun setAdvertisingId(value: String?) = put("advertising_id", value)
    fun setSessionId(value: String) = put("session_id", value)
    fun setSessionStart(value: Date) = put("session_start", value.time)
    fun setTimestamp(value: Long) = put("ts", value)
    fun setAppSetId(value: String?) = put("app_set_id", value)
    fun setLocation(value: Map<String, Double>?) = put("location", value)
    fun setDeviceId(value: String) = put("device_id", value)
    fun setPageName(value: String?) = put("page_name", value)
    fun setPageCategory(value: String?) = put("page_category", value)
    fun setPageSection(value: String?) = put("page_section", value)
    fun setPageType(value: String?) = put("page_type", value)
    fun setPageUrl(value: String?) = put("page_url", value)
    fun setPageTitle(value: String?) = put("page_title", value)
    fun setSource(value: String) = put("source", value)
    fun setUserData(value: Map<String, String>) = put("user_data", value)

    private fun put(key: String, value: Any?) {
        if (value == null) values.remove(key) else values[key] = value
    }

    /** The set values by key; unset and null ones are left out. */
    fun toMap(): Map<String, Any?> = LinkedHashMap(values)

    /** Whether ad tracking is allowed: "1", "0" when the user limited it, null when unknown. */
    object AdTrackingMapper {
        fun map(limited: Boolean?): String? = when (limited) {
            null -> null
            true -> "0"
            false -> "1"
        }
    }

    /** The app launch record as report values. */
    object AppTrackingMapper {
        fun map(tracking: EventCache.AppTracking): Map<String, Any?> = mapOf(
            "launch_count" to tracking.launchCount,
            "first_launch" to tracking.firstLaunch,
            "last_launch" to tracking.lastLaunch,
            "app_version" to tracking.appVersion
        )
    }
}
