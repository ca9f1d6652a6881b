/*
 * Checks the picture-in-picture gate against the stored subscription. The test parses a
 * subscription answer with Gson into app preferences, then asks PipActions.hasLeaguePass after
 * each change. Of no plan, plan_id 2 and plan_id 1, only plan_id 1 gives true.
 */
package pip

import app.favorite.AppPreferences
import app.model.SubscriptionResponse
import com.google.gson.Gson
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules: picture-in-picture is for League Pass plans only; no plan or a Team Pass gives none. */
@RunWith(RobolectricTestRunner::class)
class PipPlanGateTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /**
     * A null json stores null as the current subscription.
     */
    private fun plan(json: String?) {
        AppPreferences(RuntimeEnvironment.getApplication()).currentSubscriptionResponse =
            json?.let { Gson().fromJson(it, SubscriptionResponse::class.java) }
    }

    @Test
    fun onlyLeaguePassGetsPip() {
        val ctx = RuntimeEnvironment.getApplication()
        // No plan has been written yet in this test.
        assertFalse(PipActions.hasLeaguePass(ctx))
        plan("""{"data":{"product":{"id":7,"plan_id":2,"billing_cycle":2}}}""")
        assertFalse(PipActions.hasLeaguePass(ctx))
        plan("""{"data":{"product":{"id":8,"plan_id":1,"billing_cycle":2}}}""")
        assertTrue(PipActions.hasLeaguePass(ctx))
    }
}
