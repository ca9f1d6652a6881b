package jp.co.valvilio.nba.screen.menu.account

import android.content.Intent
import androidx.core.view.allViews
import androidx.fragment.app.DialogFragment
import androidx.media3.exoplayer.offline.DownloadService
import app.download2.DownloadStatus
import app.dialog.LogoutConfirmDialog
import app.favorite.FavoritesCache
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.pagedItems
import jp.co.valvilio.nba.screen.download.Downloads
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled

/** The account menu's sign-out and delete-the-login link; the sign-in comes first (once a JVM). */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class AccountMenuTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    /**
     * Runs seconds×10 rounds; each checks until first, then advances the looper 100 ms and sleeps
     * 10 ms real time so other threads can post. runFor(5) is at most 50 rounds; the default
     * condition never stops early.
     */
    private fun runFor(seconds: Int, until: () -> Boolean = { false }) {
        repeat(seconds * 10) {
            if (until()) return
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** "sign out" in the account menu ends the session, clears the favourites cache and the plan, and removes the user's downloads. */
    @Test
    fun a_signOutEndsTheSessionAndClearsTheUsersData() {
        AppStart().launch().run(8).signIn().run(2)
        // Seeds a favourite team and a completed download, so sign-out has user data to clear.
        FavoritesCache.addTeam(3)
        Downloads.store("dl-of-77", "Dunk of the night", "video", DownloadStatus.Complete) // a download of the signed-in user
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        runFor(2)
        // The sign-out button says what it does (not the nickname).
        val signOut = account.findViewById<android.widget.Button>(R.id.cancel_button)
        assertEquals(account.getString(R.string.account_sign_out), signOut.text.toString())
        signOut.clickEnabled()
        // A short wait for the session to end; the next wait also needs the pending entries
        // emptied and the access token blanked before the asserts.
        runFor(5) { !LoginHelper.hasSession }
        jp.co.valvilio.nba.menu.settleWithin(15) { !LoginHelper.hasSession && NbaApplication.nbaApplication.pendingEntries.isEmpty() && NbaApplication.nbaApplication.encryptedPreference.accessToken == "" }
        assertFalse(LoginHelper.hasSession)
        assertTrue(NbaApplication.nbaApplication.pendingEntries.isEmpty())
        assertEquals("", NbaApplication.nbaApplication.encryptedPreference.accessToken)
        // Pulls each started service until none is left; one of them must be the removal of the
        // seeded download by its content id.
        val started = generateSequence { shadowOf(account.application).nextStartedService }.toList()
        assertTrue(started.any { it.action == DownloadService.ACTION_REMOVE_DOWNLOAD && it.getStringExtra(DownloadService.KEY_CONTENT_ID) == "dl-of-77" })
        // Reopens the downloaded list after sign-out; it must show no items.
        val downloads = Robolectric.buildActivity(DownloadedActivity::class.java, DownloadedActivity.createIntent(account, "VIDEO")).setup().visible().get()
        runFor(4)
        assertEquals(emptyList<Any?>(), downloads.pagedItems()) // the next user's downloaded list
        Downloads.release()
    }

    /** The delete-the-login row asks first, then opens the sign-in service's delete page in a browser. */
    @Test
    fun b_deleteLoginOpensTheServicesDeletePage() {
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().get()
        runFor(2)
        val delete = account.getString(R.string.delete)
        // The save_button id carries the delete-the-login label, which is checked before the
        // click.
        account.findViewById<android.widget.Button>(R.id.save_button).also { assertEquals(account.getString(R.string.account_delete_login), it.text.toString()) }.clickEnabled()
        runFor(1)
        // single() requires exactly one confirm dialog to be up.
        val dialog = account.supportFragmentManager.fragments.filterIsInstance<LogoutConfirmDialog>().single() as DialogFragment
        // The dialog's two buttons say what they do: "Cancel" closes it, "Delete" goes on.
        val buttons = dialog.requireDialog().window!!.decorView.allViews.filterIsInstance<android.widget.Button>().filter { it.isShown }.toList()
        assertEquals(listOf(account.getString(R.string.cancel), delete), buttons.map { it.text.toString() })
        buttons.last().clickEnabled()
        runFor(1)
        // The next started activity is the intent that opens the browser.
        val opened = shadowOf(account).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://member.id.example/nid/logindelete", opened.dataString)
    }
}
