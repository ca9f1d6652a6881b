/*
 * Sends clicks, screen views, in-app review results and the user's id and plan to Firebase
 * Analytics through a FirebaseAnalytics instance created on first use. Event tracking,
 * initialization and app-ready calls do nothing. Clicks and screens first write a breadcrumb
 * through CrashReporter, then send their params as a Bundle, or as null when there are none.
 * trackAppStart reads AppPreferences to set the user id and a plan_type property, and stores a
 * flag so that app-start calls send them only once.
 */
package app.analytics

import android.app.Application
import android.content.Context
import android.os.Bundle
import app.analytics2.getOrCreateAnalytics
import app.core.AppContextHolder
import app.favorite.AppPreferences
import app.favorite.ReviewManager
import app.model.SubscriptionResponse
import app.nba.model.BillingCycle
import app.nba.model.LeaguePassPlan
import app.nba.model.PassType
import app.error.ErrorReporter.CrashReporter
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * AnalyticsTracker implementation for Firebase Analytics.
 */
class FirebaseTracker : AnalyticsTracker {

    /**
     * Built on the first logging call, not when the tracker is constructed.
     */
    private val analytics: FirebaseAnalytics by lazy { AppContextHolder.getOrCreateAnalytics() }

    override fun trackEvent(eventName: AnalyticsEventName, params: Map<String, String>) {
        // Ignore
    }

    override fun initialize(application: Application) {
        // No initialization needed.
    }

    /**
     * Values of the plan_type user property, sent as the enum name, for example "LPS".
     */
    enum class AppPlanType {
        Free,
        BPM,
        LPM,
        LPS
    }

    override fun trackReview(context: Context, data: ReviewManager.ReviewData) {
        analytics.logEvent(
            "inapp_review",
            Bundle().apply {
                putString("inapp_review_pattern_type", data.pattern.toString())
                putString("inapp_review_game_id", data.gameId)
                putString("inapp_review_source_id", data.sourceId)
                // Pattern C reports the download bitrate, and every other pattern reports the
                // video type and the winning team id instead.
                if (data.pattern == ReviewManager.ReviewPattern.C) {
                    putString("inapp_review_download_bitrate", data.bitrate)
                } else {
                    putString("inapp_review_pattern_video_type", data.videoType)
                    putString("inapp_review_won_team_id", data.teamId)
                }
            }
        )
    }

    override fun trackClick(eventName: AnalyticsEventName, params: Map<String, String>) {
        CrashReporter.log("Send FA ClickLog: ${eventName.trackingKey}, $params")
        analytics.logEvent(
            eventName.trackingKey,
            if (params.isNotEmpty()) Bundle().apply { for (key in params.keys) putString(key, params[key]) } else null
        )
    }

    override fun trackScreen(screenName: ScreenName, additionalKeys: Map<ScreenAdditionalKey, String>, params: Map<String, String>) {
        CrashReporter.log("Send FA ScreenLog: ${screenName.keyPath(additionalKeys)}, $params")
        analytics.logEvent(
            screenName.keyPath(additionalKeys),
            if (params.isNotEmpty()) Bundle().apply { for (key in params.keys) putString(key, params[key]) } else null
        )
    }

    override fun trackAppStart(context: Context, isAppStart: Boolean) {
        val appPreferences = AppPreferences(context)
        // Only app-start calls check the flag; a call with isAppStart false always sends the id
        // and plan again.
        if (isAppStart && appPreferences.isDidSendUserIdToFa) {
            // Already sent on a previous app start.
            return
        }

        analytics.setUserId("${appPreferences.loginUserId}")

        // With no saved subscription, a default Plan is used, and it is looked up like any other
        // plan.
        val plan = appPreferences.currentSubscriptionResponse?.data?.product ?: SubscriptionResponse.Plan()
        val leaguePassPlan = LeaguePassPlan.find(plan.id, PassType.fromPlanId(plan.planId), BillingCycle.fromBillingCycle(plan.billingCycle))
        // Only three plans get their own value; any other lookup result, including no match, is
        // reported as Free.
        val planType = when (leaguePassPlan) {
            LeaguePassPlan.LeaguePassSeason -> AppPlanType.LPS
            LeaguePassPlan.LeaguePassMonthly -> AppPlanType.LPM
            LeaguePassPlan.BasicPassMonthly -> AppPlanType.BPM
            else -> AppPlanType.Free
        }
        analytics.setUserProperty("plan_type", "$planType")
        // The flag is set only after the id and plan have been handed to Firebase.
        appPreferences.isDidSendUserIdToFa = true
    }

    override fun onAppReady(context: Context) {
        // Ignore
    }
}
