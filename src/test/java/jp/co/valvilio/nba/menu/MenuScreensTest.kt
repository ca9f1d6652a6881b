package jp.co.valvilio.nba.menu

import android.content.Intent
import android.view.View
import app.databinding.ImageTileBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.menu.about.MenuAboutNbaActivity
import jp.co.valvilio.nba.screen.menu.etc.LicenseActivity
import jp.co.valvilio.nba.screen.menu.etc.MenuEtcActivity
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** Menu screens: team list, about-the-league and Other screens. */
@RunWith(RobolectricTestRunner::class)
class MenuScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private fun clickAndNext(activity: android.app.Activity, id: Int): Intent {
        activity.findViewById<View>(id).clickEnabled()
        ShadowLooper.idleMainLooper()
        return shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    }

    /** Opens the menu, taps its row [id] and opens the screen it starts, which must be [cls]. */
    private fun fromMenu(id: Int, cls: Class<*>): android.app.Activity {
        val started = clickAndNext(open(MenuActivity::class.java, 1), id)
        assertEquals(cls.name, started.component!!.className)
        return openIntent(started, 1)
    }

    private fun Intent.pageUrl(): String? = extras?.keySet()?.map { extras!!.get(it).toString() }?.firstOrNull { it.startsWith("https://") }

    /** From the menu, a row of the about-the-league screen opens its page in the in-app browser. */
    @Test
    fun aboutRowOpensItsPage() {
        val started = clickAndNext(fromMenu(R.id.about_nba, MenuAboutNbaActivity::class.java), R.id.third_row)
        assertTrue("started: $started", started.component!!.className.endsWith("WebViewActivity"))
        assertTrue("${started.extras}", started.pageUrl()!!.contains("rulebook"))
    }

    /**
     * From the menu, the Other screen opens the terms in the in-app browser, the external transmission list
     * (its help text with the help page link) and the licences screen, which lists the licence of the app's libraries.
     */
    @Test
    fun otherScreenOpensTermsTransmissionsAndLicences() {
        val activity = fromMenu(R.id.btn_etc, MenuEtcActivity::class.java)
        val terms = clickAndNext(activity, R.id.menu_list_about_usage)
        assertTrue("started: $terms", terms.component!!.className.endsWith("WebViewActivity"))
        assertTrue("${terms.extras}", terms.pageUrl()!!.endsWith("rule.html"))
        val sending = openIntent(clickAndNext(activity, R.id.menu_list_about_infotransmission), 1)
        assertTrue(sending.texts().toString(), sending.texts().any { "help page" in it } && "Usage analytics" in sending.texts())
        assertEquals(LicenseActivity::class.java.name, clickAndNext(activity, R.id.menu_list_opensource_license).component!!.className)
        val licences = open(LicenseActivity::class.java, 1).texts()
        assertTrue(licences.take(5).toString(), "Apache License 2.0" in licences && licences.any { it.startsWith("Used by:") })
    }

    /** Signed in, from the launcher, Teams lists every team laid out, the favourite first with its star; its row opens the team page. */
    @Test
    fun teamListPutsFavouriteFirstAndOpensTeamPage() {
        val start = menuFromLauncher().tap("Teams")
        val names = listOf("Harbor City Harbor Gulls", "Canyon Canyon Foxes", "Delta Delta Herons", "Ridge Ridge Owls")
        start.runUntil { start.visibleTexts().containsAll(names) }
        assertEquals(names, start.visibleTexts().filter { it in names })
        val first = start.current!!.firstRow<ImageTileBinding>()
        assertTrue("first row: ${first.item?.teamDetail?.teamName}", first.item!!.teamDetail.isFavorite)
        assertTrue(first.leftImage.isShown && first.leftImage.width > 0 && first.leftImage.drawable != null) // the star
        start.tap(names[0])
        assertEquals(TeamInfoActivity::class.java.name, start.current!!.javaClass.name)
    }
}
