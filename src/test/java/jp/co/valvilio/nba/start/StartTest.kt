/*
 * Checks a first launch under Robolectric. The test servers start once before the class runs, the
 * application must be the manifest's NbaApplication, and the launch must first show the splash.
 * After the app runs for a while, the resumed screen must become the initial setup.
 */
package jp.co.valvilio.nba.start

import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.initialize.InitialSettingActivity
import jp.co.valvilio.nba.screen.splash.SplashActivity
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app is created from the manifest, the launcher opens the splash, a first launch goes on to setup. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun launcherOpensSplashThenFirstLaunchSetup() {
        assertTrue(RuntimeEnvironment.getApplication() is NbaApplication)
        val start = AppStart().launch()
        // This is checked right after launch, before any run, because running the app moves it
        // past the splash.
        assertTrue(start.current is SplashActivity)
        start.run(5)
        // The assertion that follows names the resumed screen, so a failure shows which screen was
        // reached instead of setup.
        start.runUntil { start.current is InitialSettingActivity }
        assertTrue("resumed: ${start.current}", start.current is InitialSettingActivity)
    }
}
