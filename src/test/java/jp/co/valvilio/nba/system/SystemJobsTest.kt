package jp.co.valvilio.nba.system

import jp.co.valvilio.nba.start.AppStart
import org.json.JSONObject
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.TimeUnit

/** Jobs 90 (in-app review prompt) and 91 (analytics) as the app runs them. */
@RunWith(RobolectricTestRunner::class)
class SystemJobsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** Job 91: the splash screen's screen view reaches the in-house tracker's collection server. */
    @Test
    fun screenViewReachesTheAnalyticsServer() {
        AppStart().launch().run(3)
        val events = AppStart.analytics!!.awaitEvents(1, 10, TimeUnit.SECONDS).map { JSONObject(it) }
        assertTrue("events: $events", events.any { it.optString("etype") == "pv" && it.optString("png") == "splash" })
    }
}
