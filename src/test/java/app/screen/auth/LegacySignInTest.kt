/*
 * Checks that a launch with the old sign-in's credential already on the device ends with a session
 * and no welcome step. Before launching, the test puts the same user id and token into two places:
 * AppStart.auth's legacyUsers map and the legacy preferences file. That way the credential the app
 * reads at start matches one the sign-in side knows.
 */
package app.screen.auth

import android.content.Context
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import one.auth.LegacyCredential
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** A device holding the old sign-in's credential is signed in at launch without the welcome step. */
@RunWith(RobolectricTestRunner::class)
class LegacySignInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    @Test
    fun oldCredentialSignsInAtLaunch() {
        AppStart.auth!!.legacyUsers["old-user"] = "old-token"
        // commit() writes synchronously, so both keys are stored before launch() reads them.
        NbaApplication.appContext.getSharedPreferences(LegacyCredential.LEGACY_PREFERENCES, Context.MODE_PRIVATE).edit()
            .putString(LegacyCredential.KEY_USER_ID, "old-user").putString(LegacyCredential.KEY_TOKEN, "old-token").commit()
        val start = AppStart().launch().run(5)
        // Steps the app one unit at a time, at most 30 times, only while no session exists yet;
        // runUntil below then waits for the resumed setup screen without its Login button.
        repeat(30) { if (!LoginHelper.hasSession) start.run(1) }
        start.runUntil { LoginHelper.hasSession && start.current is InitialSettingActivity && "Login" !in start.visibleTexts() }
        assertTrue(LoginHelper.hasSession)
        assertTrue("resumed: ${start.current}", start.current is InitialSettingActivity)
        assertTrue(start.visibleTexts().toString(), "Login" !in start.visibleTexts())
    }
}
