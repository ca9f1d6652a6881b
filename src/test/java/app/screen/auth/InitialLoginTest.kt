package app.screen.auth

import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The first launch shows the welcome step; "Login" signs in at the sign-in service and the setup goes on. */
@RunWith(RobolectricTestRunner::class)
class InitialLoginTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun welcomeLoginSignsInAndSetupGoesOn() {
        val start = AppStart().launch().run(5)
        start.runUntil { start.current is InitialSettingActivity && "Login" in start.visibleTexts() }
        assertTrue("resumed: ${start.current}", start.current is InitialSettingActivity)
        // The step says what it is and what its two buttons do.
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("Welcome", "Later", "Login")) &&
            start.visibleTexts().any { "choose Later to start without logging in" in it })
        assertFalse(LoginHelper.hasSession)
        start.signIn().run(3)
        start.runUntil { "Login" !in start.visibleTexts() }
        assertTrue(start.current is InitialSettingActivity)
        assertTrue(start.visibleTexts().toString(), "Login" !in start.visibleTexts())
    }
}
