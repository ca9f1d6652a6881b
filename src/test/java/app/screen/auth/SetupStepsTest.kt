package app.screen.auth

import app.nba.model.AgreementState
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.JsonObject
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs 5-7: the setup steps after sign-in, each choice sent to the stand-in API, then the top screen. */
@RunWith(RobolectricTestRunner::class)
class SetupStepsTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    private val user: JsonObject get() = AppStart.api!!.store().getAsJsonObject("user")
    private val profile: JsonObject get() = user.getAsJsonObject("profile")

    private fun favoriteTeams() = user.getAsJsonArray("favorites").map { it.asJsonObject }
        .filter { it["content_type"].asString == "team" }.map { it["content_id"].asInt }

    /** The tile at [position] of the favourite-team grid, laid out as on a phone screen. */
    private fun teamTile(start: AppStart, position: Int): View {
        fun find(view: View): RecyclerView? =
            view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val grid = find(start.current!!.window.decorView)!!
        grid.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        grid.layout(0, 0, 1080, 1920)
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** Jobs 5, 6, 7: terms agreed, scores hidden, a favourite team added, each on the server; then the top screen opens. */
    @Test
    fun termsScoreDisplayAndTeamsReachTheServerThenTop() {
        profile.addProperty("tos_agree_status", AgreementState.NeedAgree.ordinal)
        val start = AppStart().launch().run(8).signIn().run(3)
        start.click("Agree").run(3)
        start.runUntil { profile["tos_agree_status"].asInt == AgreementState.NewestAgreed.ordinal }
        assertEquals(AgreementState.NewestAgreed.ordinal, profile["tos_agree_status"].asInt)
        start.click("Hide scores").run(3)
        start.runUntil { profile["score_off_flg"]?.asInt == 1 }
        assertEquals(1, profile["score_off_flg"].asInt)
        teamTile(start, 1).performClick() // the second team of the list (team 1 is already a favourite)
        start.run(1).click("Done").run(4)
        start.runUntil { 2 in favoriteTeams() && start.current is TopActivity }
        assertTrue(favoriteTeams().toString(), 2 in favoriteTeams())
        assertTrue("now on ${start.current}", start.current is TopActivity)
    }
}
