package jp.co.valvilio.nba.menu

import android.view.View
import androidx.databinding.DataBindingUtil
import app.databinding.MenuFragmentBinding
import app.favorite.AppPreferences
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.menu.MenuFragment
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.util.LoginHelper
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** The menu's switch rows, logged out, change the saved preferences (spoiler, start tab). */
@RunWith(RobolectricTestRunner::class)
class MenuSwitchTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private fun row(binding: MenuFragmentBinding, field: String): View =
        binding.javaClass.getDeclaredField(field).apply { isAccessible = true }.get(binding) as View

    private fun click(view: View) {
        view.clickEnabled()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
    }

    @Test
    fun switchRowsFlipTheSavedSettings() {
        val activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val fragment = activity.supportFragmentManager.fragments.first { it is MenuFragment }
        val binding = DataBindingUtil.getBinding<MenuFragmentBinding>(fragment.requireView())!!
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())

        val spoiler = prefs.isSpoiler
        click(row(binding, "mboundView7"))
        assertEquals(!spoiler, prefs.isSpoiler)
        assertEquals("switch shows the stored state", !prefs.isSpoiler, binding.socialSwitch.isChecked)

        val tab = prefs.launchScreenType
        click(row(binding, "mboundView9"))
        assertNotEquals(tab, prefs.launchScreenType)
        val first = prefs.launchScreenType
        click(row(binding, "mboundView9"))
        assertNotEquals(first, prefs.launchScreenType)
    }

    /** Signed in, the start tab chosen in the menu is sent to the server and comes back at the next launch. */
    @Test
    fun startTabComesBackAtNextLaunch() {
        signedIn()
        val activity = Robolectric.buildActivity(MenuActivity::class.java).setup().get()
        settle(2)
        val fragment = activity.supportFragmentManager.fragments.first { it is MenuFragment }
        val binding = DataBindingUtil.getBinding<MenuFragmentBinding>(fragment.requireView())!!
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        val chosen = if (binding.launchScreenSwitch.isChecked) TopActivity.TabType.Home else TopActivity.TabType.Game
        click(row(binding, "mboundView9"))
        settle { prefs.launchScreenType == chosen.ordinal }
        settle(2) // the menu stores the choice once more on the main thread after the server's answer
        assertEquals(chosen.ordinal, prefs.launchScreenType)
        // The next launch (the process ended: the token held in memory is gone) restores the sign-in and reads the
        // user's settings back.
        prefs.launchScreenType = -1
        LoginHelper::class.java.getDeclaredField("tokenValue").apply { isAccessible = true }.set(LoginHelper, "")
        LoginHelper::class.java.getDeclaredField("token").apply { isAccessible = true }.set(LoginHelper, null)
        val start = AppStart().launch()
        start.runUntil(40) { LoginHelper.tokenValue.isNotEmpty() && prefs.launchScreenType != -1 }
        assertEquals(chosen.ordinal, prefs.launchScreenType)
    }
}
