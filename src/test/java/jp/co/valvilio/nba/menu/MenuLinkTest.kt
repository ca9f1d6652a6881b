/*
 * Checks that the menu's rows open their targets: the test opens the menu activity, taps each row,
 * and reads the intent that tap started from the shadow application's queue of started activities,
 * with the servers started once beforehand.
 */
package jp.co.valvilio.nba.menu

import android.content.Intent
import android.view.View
import app.favorites.TabsFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.MenuActivity
import jp.co.valvilio.nba.screen.menu.team.TeamActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The menu's rows open their links. */
@RunWith(RobolectricTestRunner::class)
class MenuLinkTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** FAQ in the in-app browser, the event page in the phone's browser, the team list, favourites in the menu's container. */
    @Test
    fun rowsOpenTheirLinks() {
        val activity = open(MenuActivity::class.java, 1)
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Drains the main looper so the click's posted work runs, then returns the next started
        // intent, or null when the tap started none.
        fun tap(id: Int): Intent? {
            activity.findViewById<View>(id).clickEnabled()
            ShadowLooper.idleMainLooper()
            return app.nextStartedActivity
        }
        val faq = tap(R.id.btn_faq)!!
        // The extra's key is not fixed here, so every extra value is checked for the FAQ address.
        assertTrue("started: $faq ${faq.extras}", faq.component!!.className.endsWith("WebViewActivity") &&
            faq.extras!!.keySet().any { faq.extras!!.get(it).toString().startsWith("https://faq.") })
        assertEquals("https://event.sports-app.example/nba/", tap(R.id.btn_rakuten_event)!!.dataString)
        assertEquals(TeamActivity::class.java.name, tap(R.id.btn_team)!!.component!!.className)
        // Favourites starts no activity; the menu puts a fragment into its own container instead.
        assertNull(tap(R.id.btn_favorite))
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.toolbar_lyt) is TabsFragment)
    }
}
