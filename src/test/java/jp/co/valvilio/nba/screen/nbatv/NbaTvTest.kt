package jp.co.valvilio.nba.screen.nbatv

import android.content.DialogInterface
import android.content.pm.ActivityInfo
import android.view.View
import android.widget.ImageButton
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import androidx.databinding.DataBindingUtil
import app.cast.ui.CastButtonView
import app.databinding.TabPagerBinding
import app.dialog.AlertMessageDialog
import app.favorite.AppPreferences
import app.pages.VideoTabsFragment
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.all
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.settleWithin
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.binding
import jp.co.valvilio.nba.menu.topFromLauncher
import app.databinding.MediaRouteItemBinding
import app.databinding.RecyclerPageBinding
import app.dialog.PlayerSettingsSheet
import testmedia.DashMedia

/** The TV channel page (Video tab, last tab): its schedule, and play with the device check, by taps, signed in. */
@RunWith(RobolectricTestRunner::class)
class NbaTvTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val user get() = AppStart.api!!.store().getAsJsonObject("user")

    @Before
    fun entitled() {
        if (!LoginHelper.hasSession) AppStart().launch().run(10).signIn() else AppStart.restoreSignIn()
        user.getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        user.add("devices", JsonArray())
    }

    /** The top screen ([top], else one opened on Home), the Video tab tapped, then its last tab, the TV channel. */
    private fun openTvChannel(top: TopActivity = home()): TopActivity {
        top.findViewById<View>(R.id.radio_button_top_video).tap()
        val tabs = { (top.supportFragmentManager.findFragmentById(R.id.fragment_frame) as? VideoTabsFragment)?.view?.let { DataBindingUtil.getBinding<TabPagerBinding>(it) }?.tabLayout }
        settle(10) { (tabs()?.tabCount ?: 0) > 1 }
        tabs()!!.let { it.getTabAt(it.tabCount - 1)!!.view.tap() }
        settle(10) { top.window.decorView.allViews.any { it is CastButtonView } }
        return top
    }

    private fun home(): TopActivity {
        AppPreferences(RuntimeEnvironment.getApplication()).launchScreenType = TopActivity.TabType.Home.ordinal
        return Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
    }

    /** Taps play; off Wi-Fi the page first asks about mobile data, and the person agrees. */
    private fun TopActivity.play() {
        window.decorView.allViews.filterIsInstance<CastButtonView>().first().allViews.filterIsInstance<ImageButton>().first().tap()
        settle(1)
        val caution = getString(R.string.caution_dialog_title)
        supportFragmentManager.all().filterIsInstance<AlertMessageDialog>().lastOrNull { it.arguments?.getString("title") == caution && it.dialog?.isShowing == true }
            ?.let { (it.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).tap() }
    }

    /**
     * From the launcher: the page lists the programmes from the server time to the end of the next day; play registers
     * this device and plays; once its controls hide, a tap on the player shows them: their toggle goes full screen (the top
     * bar and the tab bar hidden; Back, in landscape, reaches the TV page first; the toggle again shows the bars) and their
     * Settings opens the settings sheet, whose Close closes it.
     */
    @Test
    fun pageListsTheScheduleAndPlayRegistersTheDevice() {
        DashMedia.put(AppStart.api!!, "tv", seconds = 40)
        val top = openTvChannel(topFromLauncher().current as TopActivity)
        val programmes = listOf("Classic Games", "Top Plays", "Morning Recap")
        settle(10) { top.texts().containsAll(programmes) }
        assertTrue(top.texts().toString(), top.texts().containsAll(programmes))
        top.play()
        settleWithin(15) { user.getAsJsonArray("devices").size() == 1 && top.window.decorView.allViews.any { it is NbaTvPlaybackView } }
        assertEquals(1, user.getAsJsonArray("devices").size())
        assertTrue(top.window.decorView.allViews.any { it is NbaTvPlaybackView })
        val playerView = top.window.decorView.allViews.filterIsInstance<NbaTvPlaybackView>().first().getPlayerView()
        settleWithin(15) { playerView.player?.isPlaying == true }
        val controls = playerView.binding<MediaRouteItemBinding>()
        settleWithin(15) { !controls.root.isShown }
        playerView.tap()
        controls.container.tap()
        assertTrue(controls.rightIcon.isShown && !controls.icon.isShown)
        val bars = listOf(top.findViewById<View>(R.id.image_start), top.findViewById<View>(R.id.bottom_navigation))
        assertTrue(bars.none { it.isShown })
        // The phone turns to landscape as full screen asks; Back there turns it back to portrait, the top screen stays.
        RuntimeEnvironment.setQualifiers("+land")
        top.onBackPressedDispatcher.onBackPressed()
        assertTrue(top.requestedOrientation == ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT && !top.isFinishing)
        RuntimeEnvironment.setQualifiers("+port")
        settle(1)
        controls.container.tap()
        assertTrue(bars.all { it.isShown })
        controls.leftIcon.tap()
        val sheet = { top.supportFragmentManager.all().filterIsInstance<PlayerSettingsSheet>().firstOrNull()?.dialog }
        settle(5) { sheet()?.isShowing == true }
        val close = sheet()!!.window!!.decorView.binding<RecyclerPageBinding>().imageView
        assertTrue(close.drawable != null && close.width > 0)
        close.tap()
        settle(5) { sheet()?.isShowing != true }
        assertTrue(sheet()?.isShowing != true)
    }

    /** Rule: with every device slot taken, play stops at the device-limit error; once a slot is freed, play registers and plays. */
    @Test
    fun fullDeviceListStopsAtTheLimitUntilASlotIsFreed() {
        for (n in 1..3) user.getAsJsonArray("devices").add(JsonParser.parseString(
            """{"viewing_device":"Phone $n","viewing_platform":"android","token":"other-$n","is_mobile":1}"""))
        val top = openTvChannel()
        top.play()
        val asks = top.getString(R.string.err_auth_num_over, 3)
        val error = { top.supportFragmentManager.all().filterIsInstance<AlertMessageDialog>().lastOrNull { it.arguments?.getString("message") == asks } }
        settleWithin(15) { error() != null }
        assertTrue(error() != null)
        assertTrue(top.window.decorView.allViews.none { it is NbaTvPlaybackView })
        error()!!.dismissAllowingStateLoss()
        user.getAsJsonArray("devices").remove(0) // a slot freed (the device list page deletes one)
        top.play()
        settleWithin(15) { top.window.decorView.allViews.any { it is NbaTvPlaybackView } }
        assertTrue(user.getAsJsonArray("devices").toString(), user.getAsJsonArray("devices").size() == 3)
        assertTrue(top.window.decorView.allViews.any { it is NbaTvPlaybackView })
    }
}
