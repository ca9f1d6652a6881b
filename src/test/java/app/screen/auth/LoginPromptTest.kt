package app.screen.auth

import app.base.BaseActivity
import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A login prompt's "log in" (BaseActivity.checkLogin) signs in at the sign-in service and loads the user's settings. */
@RunWith(RobolectricTestRunner::class)
class LoginPromptTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    @Test
    fun promptLoginSignsInAndLoadsTheUsersSettings() {
        val start = AppStart().launch().run(5)
        assertFalse(LoginHelper.hasSession)
        // What a prompt's positive button does (e.g. showDialogWithAction, UiEvent.LoginCheck).
        (start.current as BaseActivity).checkLogin()
        repeat(50) { if (NbaApplication.nbaApplication.pendingEntries.isEmpty()) start.run(1) }
        start.runUntil { NbaApplication.nbaApplication.pendingEntries.any { it.team == 1 } && AppPreferences(NbaApplication.appContext).currentSubscriptionResponse != null }
        assertTrue(LoginHelper.hasSession)
        // loadUserSettings: the plan and the favourite teams (team 1 in the stand-in's data) are loaded.
        assertNotNull(AppPreferences(NbaApplication.appContext).currentSubscriptionResponse)
        assertTrue(NbaApplication.nbaApplication.pendingEntries.toString(), NbaApplication.nbaApplication.pendingEntries.any { it.team == 1 })
    }
}
