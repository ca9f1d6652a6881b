/*
 * Sends clicks and screen views through RatEventSender, after writing a breadcrumb through
 * CrashReporter. Each send carries a map with the page key under "png" and the caller's params as
 * a JSON object under "cp". A click uses its tracking key as both the event name and the page key,
 * while a screen view always sends the event "pv" with the screen key path. Event tracking,
 * initialization and app-ready calls are ignored.
 */
package app.analytics

import android.app.Application
import android.content.Context
import analytics.core.RatEventSender
import app.error.ErrorReporter.CrashReporter
import org.json.JSONObject

class RatTracker : AnalyticsTracker {

    override fun trackEvent(eventName: AnalyticsEventName, params: Map<String, String>) {
        // Ignore.
    }

    override fun initialize(application: Application) {
        // Do nothing.
    }

    override fun trackClick(eventName: AnalyticsEventName, params: Map<String, String>) {
        CrashReporter.log("Send RAT ActionLog: ${eventName.trackingKey}, $params")
        val additionalParames = JSONObject()
        for (key in params.keys) {
            additionalParames.put(key, params[key])
        }
        RatEventSender.send(
            eventName.trackingKey, mapOf(
                "png" to eventName.trackingKey,
                "cp" to additionalParames
            )
        )
    }

    override fun trackScreen(screenName: ScreenName, additionalKeys: Map<ScreenAdditionalKey, String>, params: Map<String, String>) {
        val screenKeyPath = screenName.keyPath(additionalKeys)
        // A screen with an empty key path is dropped before anything is logged or sent.
        if (screenKeyPath.isEmpty()) return  // Not tracked.
        CrashReporter.log("Send RAT ScreenLog: $screenKeyPath, $params")
        val additionalParames = JSONObject()
        for (key in params.keys) {
            additionalParames.put(key, params[key])
        }
        RatEventSender.send(
            "pv", mapOf(
                "png" to screenKeyPath,
                "cp" to additionalParames
            )
        )
    }

    override fun onAppReady(context: Context) {
        // Do nothing
    }
}
