/*
 * Common contract for the analytics backends in this package. The first five methods must be
 * implemented, and the last four have empty defaults, so a backend overrides only the calls it
 * uses.
 */
package app.analytics

import android.app.Application
import android.content.Context
import app.favorite.ReviewManager

interface AnalyticsTracker {
    fun initialize(application: Application)
    fun trackEvent(eventName: AnalyticsEventName, params: Map<String, String>)
    fun trackClick(eventName: AnalyticsEventName, params: Map<String, String>)
    fun trackScreen(screenName: ScreenName, additionalKeys: Map<ScreenAdditionalKey, String>, params: Map<String, String>)
    fun onAppReady(context: Context)
    fun setLoggedIn(isLoggedIn: Boolean) { }
    fun setDeviceToken(deviceToken: String?) { }
    fun trackAppStart(context: Context, isAppStart: Boolean) { }
    fun trackReview(context: Context, data: ReviewManager.ReviewData) { }
}
