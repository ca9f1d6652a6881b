/*
 * Fans every analytics call out to a fixed list of four trackers, built once when the object is
 * first used. Each public method forwards its arguments unchanged to the matching method on every
 * tracker, in list order. The exception is enableInAppMessages, which goes to the Repro tracker
 * alone. The Repro tracker is also kept in its own field so the Adjust tracker's callback can
 * write attribution values into it.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import app.favorite.ReviewManager

object Analytics {

    private val reproTracker = ReproTracker()
    enum class AttributionType {
        Network,
        Campaign,
        AdGroup,
        Creative
    }

    /** AnalyticsTracker 追加時はここへ */
    private val trackers: ArrayList<AnalyticsTracker> = ArrayList()

    init {

        // Each (type, value) pair this callback receives becomes a Repro user profile string
        // through setAttribution; for example, Campaign is stored under "[Adjust]Campaign".
        val adjustTracker = AdjustTracker { type, value ->
            reproTracker.setAttribution(type, value)
        }

        trackers.add(FirebaseTracker())
        trackers.add(reproTracker)
        trackers.add(adjustTracker)
        trackers.add(RatTracker())

    }

    fun initialize(context: Context) {
        trackers.forEach { it.onAppReady(context) }
    }

    /**
     * Calls each tracker's initialize. ReproTracker sets up the Repro SDK and subscribes to login
     * status there, so this is the call that starts Repro.
     */
    fun onApplicationCreate(application: Application) {
        trackers.forEach { it.initialize(application) }
    }

    fun trackTapEvent(eventName: AnalyticsEventName, params: Map<String, String> = emptyMap()) {
        trackers.forEach { it.trackClick(eventName, params) }
    }

    fun trackEvent(eventName: AnalyticsEventName, params: Map<String, String> = emptyMap()) {
        trackers.forEach { it.trackEvent(eventName, params) }
    }

    /**
     * Hands the review data to every tracker's trackReview.
     */
    fun onAttributionData(context: Context, data: ReviewManager.ReviewData) {
        trackers.forEach { it.trackReview(context, data) }
    }

    fun trackScreen(screenName: ScreenName, additionalKeys: Map<ScreenAdditionalKey, String> = emptyMap(), params: Map<String, String> = emptyMap()) {
        trackers.forEach { it.trackScreen(screenName, additionalKeys, params) }
    }

    fun onAppStart(context: Context, isAppStart: Boolean) {
        trackers.forEach { it.trackAppStart(context, isAppStart) }
    }

    fun setLoginState(isLoggedIn: Boolean) {
        trackers.forEach { it.setLoggedIn(isLoggedIn) }
    }

    fun enableInAppMessages(activity: Activity) {
        reproTracker.enableInAppMessages(activity)
    }

    fun setPushToken(deviceToken: String?) {
        trackers.forEach { it.setDeviceToken(deviceToken) }
    }
}
