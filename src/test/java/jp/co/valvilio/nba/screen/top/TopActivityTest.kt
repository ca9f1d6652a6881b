package jp.co.valvilio.nba.screen.top

import android.view.View
import app.favorite.AppPreferences
import app.remoteconfig.RemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.search.SearchActivity
import jp.co.valvilio.nba.start.AppStart
import news.NewsTabsFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled

/** The top screen (start tab from the preference, menu and search buttons) and its sponsor banner. */
@RunWith(RobolectricTestRunner::class)
class TopActivityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Resets remote config after each test, so the server values the banner test sets do not carry
     * into later tests.
     */
    @After
    fun reset() = FirebaseRemoteConfig.reset()

    private fun open(): TopActivity {
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().get()
        // Runs the work the setup posted to the main looper, so the tab's fragment and the banner
        // state are in place before the caller checks them.
        ShadowLooper.idleMainLooper()
        return top
    }

    @Test
    fun opensOnTheChosenStartTabAndLeadsToMenuAndSearch() {
        AppPreferences(app).launchScreenType = TopActivity.TabType.News.ordinal
        val top = open()
        assertEquals(TopActivity.TabType.News, top.currentTab)
        assertTrue(top.supportFragmentManager.findFragmentById(R.id.fragment_frame) is NewsTabsFragment)
        top.findViewById<View>(R.id.image_start).clickEnabled()
        // nextStartedActivity takes the started intent off the queue, so the next check sees only
        // the search screen's start.
        assertEquals(MenuActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
        top.findViewById<View>(R.id.image_end).clickEnabled()
        assertEquals(SearchActivity::class.java.name, shadowOf(app).nextStartedActivity.component?.className)
    }

    @Test
    fun sponsorBannerShowsOnTheTabsRemoteConfigNames() {
        // The publish window spans the present and only the "news" tab is listed, so the banner
        // shows on News and hides on Game.
        FirebaseRemoteConfig.setServerValues(mapOf("and_sponsor_ad" to
            """{"publish_start":"2000-01-01 00:00:00","publish_end":"2099-12-31 23:59:59","sponsor_ad_tabs":["news"]}"""))
        // Activated before open, so the activity is built with these values.
        RemoteConfigHelper.fetchAndActivate()
        AppPreferences(app).launchScreenType = TopActivity.TabType.News.ordinal
        val top = open()
        val banner = top.findViewById<View>(R.id.container)
        assertEquals(View.VISIBLE, banner.visibility)
        // The banner follows the tab as it is selected (before the new tab's fragment is even shown).
        top.setSelectedTab(R.id.radio_button_top_game)
        assertEquals(TopActivity.TabType.Game, top.currentTab)
        assertEquals(View.GONE, banner.visibility)
    }
}
