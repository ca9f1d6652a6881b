/*
 * Sends purchase events to the Adjust SDK and passes attribution changes back through the
 * integrator callback given to the constructor. initialize has to run first: it starts the SDK and
 * registers lifecycle callbacks so Adjust pauses and resumes along with the app's activities.
 * trackEvent turns each common event name into an Adjust token through AdjustEventName, drops
 * names with no token, and copies price, team and game values onto the outgoing event. Click,
 * screen and app-ready calls do nothing here.
 */
package app.analytics

import android.app.Activity
import android.app.Application
import android.content.Context
import app.favorite.ActivityCallbacks
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.AdjustEvent
import com.adjust.sdk.LogLevel

/**
 * AnalyticsTracker implementation for Adjust.
 */
class AdjustTracker(
    private val integrator: (Analytics.AttributionType, String) -> Unit
) : AnalyticsTracker {

    /**
     * Defines the relation between common event names and Adjust event token.
     */
    enum class AdjustEventName(val eventToken: String, private val commonEventName: AnalyticsEventName) {
        /**
         * Each entry pairs an Adjust token with one common event name, and lookups match on the
         * second field; no common name appears twice, so entry order never changes the result.
         */
        LeaguePassAnnual("56fl9o", AnalyticsEventName.BuyLeaguePassAnnual),
        LeaguePassMonthly("spdg3b", AnalyticsEventName.BuyLeaguePassMonthly),
        TeamPassAnnual("f99z0k", AnalyticsEventName.BuyTeamPassAnnual),
        TeamPassMonthly("i23pjq", AnalyticsEventName.BuyTeamPassMonthly),
        BasicPassAnnual("oysuc5", AnalyticsEventName.BuyBasicPassAnnual),
        BasicPassMonthly("n7gsy4", AnalyticsEventName.BuyBasicPassMonthly),
        SingleGame("pew2qg", AnalyticsEventName.BuySingleGame),
        /**
         * Fallback returned when no entry matches; trackEvent treats it as "do not send", so its
         * empty token never reaches Adjust.
         */
        Unknown("", AnalyticsEventName.Unknown);

        companion object {
            /**
             * Linear scan over all entries; for example, BuyTeamPassMonthly returns
             * TeamPassMonthly, and any name not listed returns Unknown.
             */
            fun findByCommonEventName(commonEventName: AnalyticsEventName) =
                values().firstOrNull { commonEventName == it.commonEventName } ?: Unknown
        }
    }

    override fun trackEvent(eventName: AnalyticsEventName, params: Map<String, String>) {
        val adjustEventName = AdjustEventName.findByCommonEventName(eventName)
        if (adjustEventName == AdjustEventName.Unknown) {
            // Ignore unknown event names.
            return
        }

        val event = AdjustEvent(adjustEventName.eventToken)

        // Extract intended parameters from given params.
        params["price"]?.apply {
            event.setRevenue(toDouble(), "JPY")
        }
        params["team_id"]?.apply {
            // Only team_id and game_id become callback parameters; every other key in params is
            // ignored.
            event.addCallbackParameter("team_id", this)
        }
        params["game_id"]?.apply {
            event.addCallbackParameter("game_id", this)
        }

        Adjust.trackEvent(event)
    }

    override fun initialize(application: Application) {
        val config = AdjustConfig(application, "YOUR_ADJUST_APP_TOKEN", "production").apply {
            setLogLevel(LogLevel.SUPRESS)
            setOnAttributionChangedListener {
                // Each non-null attribution field triggers its own integrator call, in the order
                // network, campaign, adgroup, creative, so one change can cause up to four calls.
                it.network?.apply { integrator(Analytics.AttributionType.Network, this) }
                it.campaign?.apply { integrator(Analytics.AttributionType.Campaign, this) }
                it.adgroup?.apply { integrator(Analytics.AttributionType.AdGroup, this) }
                it.creative?.apply { integrator(Analytics.AttributionType.Creative, this) }
            }
        }
        Adjust.onCreate(config)
        // Without these callbacks Adjust.onResume and Adjust.onPause would never be called.
        application.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }

    override fun trackClick(eventName: AnalyticsEventName, params: Map<String, String>) {
        // Do nothing.
    }

    override fun trackScreen(screenName: ScreenName, additionalKeys: Map<ScreenAdditionalKey, String>, params: Map<String, String>) {
        // Do nothing.
    }

    override fun onAppReady(context: Context) {
        // Do nothing.
    }

    /**
     * Pause and resume are forwarded to Adjust, while destruction needs no Adjust call.
     */
    private class AdjustLifecycleCallbacks : ActivityCallbacks {
        override fun onActivityPaused(activity: Activity) {
            Adjust.onPause()
        }

        override fun onActivityResumed(activity: Activity) {
            Adjust.onResume()
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Do nothing.
        }
    }
}
