package app.screen.auth

import app.favorite.AppPreferences
import app.nba.model.AgreementState
import jp.co.valvilio.nba.NbaApplication
import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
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
import org.robolectric.shadows.ShadowDialog
import jp.co.valvilio.nba.menu.clickEnabled

/** The setup steps after sign-in, each choice sent to the stand-in API, then the top screen. */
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

    /** The tile at [position] of the favourite-team grid as the screen lays it out. */
    private fun teamTile(start: AppStart, position: Int): View {
        fun find(view: View): RecyclerView? =
            view as? RecyclerView ?: (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        val grid = find(start.current!!.window.decorView)!!
        start.runUntil { grid.findViewHolderForAdapterPosition(position) != null }
        return grid.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** "Disagree" asks to close the app; terms agreed, scores hidden, two favourite teams tapped at once, each on the server; then the top screen opens. */
    @Test
    fun termsScoreDisplayAndTeamsReachTheServerThenTop() {
        profile.addProperty("tos_agree_status", AgreementState.NeedAgree.ordinal)
        val start = AppStart().launch().run(8).signIn().run(3)
        // The terms step's other button asks whether to close the app, which "No" declines.
        start.click("Disagree").run(1)
        assertTrue(start.dialogTexts().toString(), start.dialogTexts().flatten().any { it.endsWith("Close the app?") })
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).clickEnabled()
        start.click("Agree").run(3)
        start.runUntil { profile["tos_agree_status"].asInt == AgreementState.NewestAgreed.ordinal }
        assertEquals(AgreementState.NewestAgreed.ordinal, profile["tos_agree_status"].asInt)
        start.runUntil { "Hide scores" in start.visibleTexts() }
        assertTrue(start.visibleTexts().toString(), "Scores are shown now." in start.visibleTexts())
        start.click("Hide scores").run(3)
        start.runUntil { profile["score_off_flg"]?.asInt == 1 }
        assertEquals(1, profile["score_off_flg"].asInt)
        // The second and third teams of the list (team 1 is already a favourite), tapped within one frame.
        teamTile(start, 1).clickEnabled()
        teamTile(start, 2).clickEnabled()
        start.run(1).click("Done").run(4)
        start.runUntil { 3 in favoriteTeams() && start.current is TopActivity }
        assertTrue(favoriteTeams().toString(), favoriteTeams().containsAll(listOf(2, 3)))
        assertTrue("now on ${start.current}", start.current is TopActivity)
    }

    /** The terms changed since a returning person agreed: the start shows the changed-terms notice, then the terms. */
    @Test
    fun changedTermsShowTheirNoticeBeforeTheTerms() {
        profile.addProperty("tos_agree_status", AgreementState.NewestAgreed.ordinal)
        jp.co.valvilio.nba.menu.signedIn()
        AppPreferences(NbaApplication.appContext).apply { isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        profile.addProperty("tos_agree_status", AgreementState.NeedAgree.ordinal)
        val start = AppStart().launch().run(5)
        start.runUntil { "Next" in start.visibleTexts() }
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().any { it.startsWith("The terms of use have changed.") })
        start.click("Next").run(3)
        start.click("Agree").run(3)
        start.runUntil { profile["tos_agree_status"].asInt == AgreementState.NewestAgreed.ordinal && start.current is TopActivity }
        assertEquals(AgreementState.NewestAgreed.ordinal, profile["tos_agree_status"].asInt)
        assertTrue("now on ${start.current}", start.current is TopActivity)
    }
}
