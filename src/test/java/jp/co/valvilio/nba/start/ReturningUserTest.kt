package jp.co.valvilio.nba.start

import app.favorite.AppPreferences
import app.nba.model.AgreementState
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A returning signed-in user's launch restores the sign-in and goes on to the top screen. */
@RunWith(RobolectricTestRunner::class)
class ReturningUserTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    @Test
    fun relaunchRestoresTheSignInAndOpensTop() {
        // A user who signed in and finished the setup before.
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile")
            .addProperty("tos_agree_status", AgreementState.NewestAgreed.ordinal)
        AppPreferences(NbaApplication.appContext).apply { isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        AppStart().launch().run(8).signIn().run(3)
        // The process ends: the token held in memory is gone; the stored session and token stay.
        LoginHelper::class.java.getDeclaredField("tokenValue").apply { isAccessible = true }.set(LoginHelper, "")
        LoginHelper::class.java.getDeclaredField("token").apply { isAccessible = true }.set(LoginHelper, null)
        val start = AppStart().launch().run(6)
        start.runUntil { LoginHelper.tokenValue.isNotEmpty() && start.current is TopActivity }
        assertTrue("restored", LoginHelper.tokenValue.isNotEmpty())
        assertTrue("resumed: ${start.current}", start.current is TopActivity)
    }
}
