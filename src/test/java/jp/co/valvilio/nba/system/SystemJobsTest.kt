package jp.co.valvilio.nba.system

import android.widget.Button
import android.widget.EditText
import app.favorite.AppPreferences
import app.favorite.ReviewManager
import app.favorite.ReviewManager.ReviewPattern
import app.model.SubscriptionResponse
import app.remoteconfig.RemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import java.util.Calendar
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.debug.DebugActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled

/** The in-app review prompt and analytics as the app runs them. */
@RunWith(RobolectricTestRunner::class)
class SystemJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() = FirebaseRemoteConfig.reset()

    /** The splash screen's screen view reaches the in-house tracker's collection server. */
    @Test
    fun screenViewReachesTheAnalyticsServer() {
        AppStart().launch().run(3)
        val pv = { e: JSONObject -> e.optString("etype") == "pv" && e.optString("png") == "splash" }
        jp.co.valvilio.nba.menu.settleWithin(15) { AppStart.analytics!!.events().any { pv(JSONObject(it)) } }
        val events = AppStart.analytics!!.events().map { JSONObject(it) }
        assertTrue("events: $events", events.any(pv))
    }

    /** The menu and the in-app browser it opens (the help page) send their screen views to the collection server. */
    @Test
    fun menuAndBrowserScreenViewsReachTheAnalyticsServer() {
        AppPreferences(app).apply { setHasSetLoginStatus(true); isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        val start = AppStart().launch().run(5)
        start.runUntil { start.current is TopActivity }
        fun viewed(page: String) = AppStart.analytics!!.events().map { JSONObject(it) }.any { it.optString("etype") == "pv" && it.optString("png") == page }
        start.current!!.findViewById<android.view.View>(R.id.image_start).clickEnabled()
        start.run(2)
        start.current!!.findViewById<android.view.View>(R.id.btn_faq).clickEnabled()
        start.run(2)
        jp.co.valvilio.nba.menu.settleWithin(15) { viewed("menu") && viewed("help") }
        assertTrue("events: ${AppStart.analytics!!.events()}", viewed("menu") && viewed("help"))
    }

    /** Remote Config opens the prompt window of [pattern] (start, end); [productId] is the plan the user holds. */
    private fun setUp(pattern: Int, start: String, end: String, productId: Int) {
        FirebaseRemoteConfig.setServerValues(mapOf("and_inapp_prompt" to
            """{"pattern_type":$pattern,"start_datetime":"$start","end_datetime":"$end"}"""))
        RemoteConfigHelper.fetchAndActivate()
        AppPreferences(app).currentSubscriptionResponse = Gson().fromJson(
            """{"data":{"product":{"id":$productId,"plan_id":1}}}""", SubscriptionResponse::class.java)
    }

    /** The watch-count threshold typed into the debug screen. */
    private fun setThreshold(count: Int) {
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.findViewById<EditText>(R.id.name_input).setText("$count")
        debug.findViewById<Button>(R.id.primary_button).clickEnabled()
    }

    /** An emptied count field on the debug screen keeps the stored threshold. */
    @Test
    fun debugScreenKeepsThresholdWhenCountIsEmptied() {
        setThreshold(3)
        val debug = Robolectric.buildActivity(DebugActivity::class.java).setup().get()
        debug.findViewById<EditText>(R.id.name_input).setText("")
        debug.findViewById<Button>(R.id.primary_button).clickEnabled()
        assertEquals(3, AppPreferences(app).debugInAppReviewGameViewingCount)
    }

    /** One watched game, as SendVodViewEventCoroutine reports it. */
    private fun watch() = runBlocking {
        ReviewManager.savePattern(ReviewPattern.D).join()
        ReviewManager.showReview(ReviewManager.ReviewData(pattern = ReviewManager.getPatternForTime(Calendar.getInstance()),
            videoType = ReviewManager.StreamType.VOD.toString(), gameId = "1001")).join()
    }

    /** Opens a screen (its resume shows a pending prompt) and returns pattern D's shown flag (once it is [expected], if it comes). */
    private fun resumeAndReadShown(expected: Int = 0): Int? {
        AppPreferences(app).launchScreenType = TopActivity.TabType.News.ordinal
        Robolectric.buildActivity(TopActivity::class.java).setup()
        repeat(20) { ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS); Thread.sleep(20) }
        val shown = { runBlocking(Dispatchers.IO) { NbaApplication.nbaApplication.inAppReviewRepository.findRecord(ReviewPattern.D)?.shownFlag } }
        jp.co.valvilio.nba.menu.settleWithin(15) { shown() == expected } // the app's thread writes the flag
        return shown()
    }

    /** With the plan, inside the Remote Config window and at the debug screen's watch count, the next screen prompts. */
    @Test
    fun reviewPromptShowsOnceTheGatesOpen() {
        setUp(4, "2000-01-01 00:00:00", "2099-12-31 23:59:59", productId = 53)
        setThreshold(2)
        watch()
        assertEquals(0, resumeAndReadShown())
        watch()
        assertEquals(1, resumeAndReadShown(expected = 1))
    }

    /** The review prompt's gates: without the plan, or outside the Remote Config window, no prompt comes. */
    @Test
    fun reviewPromptStaysClosedWithoutThePlanOrOutsideTheWindow() {
        setThreshold(1)
        setUp(4, "2000-01-01 00:00:00", "2099-12-31 23:59:59", productId = 0)
        watch()
        assertEquals(0, resumeAndReadShown())
        setUp(4, "2000-01-01 00:00:00", "2001-01-01 00:00:00", productId = 53)
        watch()
        assertEquals(0, resumeAndReadShown())
    }
}
