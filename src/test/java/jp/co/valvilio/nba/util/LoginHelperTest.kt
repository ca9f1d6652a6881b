package jp.co.valvilio.nba.util

import android.os.Handler
import android.os.Looper
import androidx.fragment.app.FragmentActivity
import api.ApiClient
import app.favorite.AppPreferences
import com.google.gson.JsonArray
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.menu.settle
import app.api.NoticeService
import app.nba.model.UnreadItem
import jp.co.valvilio.nba.screen.menu.notice.NoticeDetailViewModel
import jp.co.valvilio.nba.screen.menu.notice.NoticeViewModel
import jp.co.valvilio.nba.start.AppStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlin.concurrent.thread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner

/**
 * The session rules LoginHelper keeps once signed in: the app signs in once a JVM, in the first
 * test, so the tests run in name order; the last one ends signed out.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class LoginHelperTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
        }
    }

    private fun tokenFetches() = AppStart.auth!!.hits["/apic/access_token"]?.get() ?: 0

    /** A notice read while signed out is kept on the device and marked read on the server at sign-in, and the main thread answers while the sign-in loads; signed out on the device only, Login signs in again. */
    @Test
    fun a_noticeReadSignedOutIsMarkedReadAtSignIn() {
        val prefs = AppPreferences(NbaApplication.appContext)
        val reads = AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("read_notices").apply { while (size() > 0) remove(0) }
        // The notice list opens it (its read is sent with no token), then its page keeps it on the device.
        var opened = false
        val notice = runBlocking { NoticeService().fetchNotice(2) }.data
        NoticeViewModel.Factory().create(NoticeViewModel::class.java).openNotice(UnreadItem(true, notice)) { opened = true }
        NoticeDetailViewModel.ViewModelFactory(2).create(NoticeDetailViewModel::class.java).load()
        settle(5) { opened && prefs.readNewsIds?.contains(2) == true }
        assertEquals(setOf(2), prefs.readNewsIds)
        assertEquals("read at the server before sign-in", 0, reads.size())
        val launched = AppStart().launch().run(8)
        // Once the browser step's sign-in asks for its access token, a task is posted to the main thread: it runs
        // while the user is still loading.
        var answeredWhileLoading: Boolean? = null
        val fetches = tokenFetches()
        thread(isDaemon = true) {
            val end = System.currentTimeMillis() + 60_000
            while (tokenFetches() == fetches && System.currentTimeMillis() < end) Thread.sleep(1)
            Handler(Looper.getMainLooper()).post { answeredWhileLoading = prefs.loginUserId == 0 }
        }
        val start = launched.signIn().run(2).runUntil { reads.any { it.asInt == 2 } && prefs.readNewsIds.isNullOrEmpty() }
        assertEquals("main thread answered while the user loaded", true, answeredWhileLoading)
        assertTrue("read on the server: $reads", reads.any { it.asInt == 2 })
        assertTrue("left on the device: ${prefs.readNewsIds}", prefs.readNewsIds.isNullOrEmpty())
        // Signed out on the device only, the sign-in library still holds the session: Login signs in with it, no browser.
        runBlocking { LoginHelper.clearSession(true) }
        runBlocking { LoginHelper.authenticateWithActivity(start.current as FragmentActivity) }
        assertTrue("signed in again", LoginHelper.hasSession)
    }

    /** An API answer with the token error code makes the app fetch a new token and send the request once more with it. */
    @Test
    fun b_tokenErrorFetchesANewTokenAndRetries() {
        val old = LoginHelper.tokenValue
        val system = AppStart.api!!.store().getAsJsonObject("system")
        system.add("expired_tokens", JsonArray().apply { add(old) })
        val before = tokenFetches()
        val profile = runBlocking { ApiClient.service.getProfile() }
        assertEquals(200, profile.status)
        assertEquals(before + 1, tokenFetches())
        assertNotEquals(old, LoginHelper.tokenValue)
        system.remove("expired_tokens")
    }

    /** Token expiry: an expired access token is fetched anew before a call; a valid one is kept. */
    @Test
    fun c_expiredTokenIsFetchedAnew() {
        AppStart.auth!!.accessTokenLifetime = 1
        try {
            runBlocking { LoginHelper.fetchAndStoreToken() }
            val first = LoginHelper.tokenValue
            Thread.sleep(1500)
            val before = tokenFetches()
            runBlocking { LoginHelper.refreshSessionIfNeeded() }
            assertTrue(tokenFetches() > before)
            assertNotEquals(first, LoginHelper.tokenValue)
        } finally {
            AppStart.auth!!.accessTokenLifetime = 3600
        }
        runBlocking { LoginHelper.fetchAndStoreToken() }
        val fresh = LoginHelper.tokenValue
        val before = tokenFetches()
        runBlocking { LoginHelper.refreshSessionIfNeeded() }
        assertEquals(before, tokenFetches())
        assertEquals(fresh, LoginHelper.tokenValue)
        // Several calls at once (as the home screen's) each refresh an expired token with the same refresh token: still signed in.
        repeat(3) {
            expireToken()
            runBlocking(Dispatchers.IO) { repeat(6) { launch { LoginHelper.refreshSessionIfNeeded() } } }
            assertTrue("signed in", LoginHelper.hasSession)
        }
    }

    /** Lets the held access token expire before a restore. */
    private fun expireToken() {
        AppStart.auth!!.accessTokenLifetime = 1
        runBlocking { LoginHelper.fetchAndStoreToken() }
        AppStart.auth!!.accessTokenLifetime = 3600
        Thread.sleep(1500)
    }

    /** An invalid session at restore is retried up to 5 times; a 6th failure signs out. */
    @Test
    fun d_invalidSessionIsRetriedUpToFiveTimes() {
        expireToken()
        AppStart.auth!!.rejectNextAccessTokenRequests.set(5)
        runBlocking { LoginHelper.restoreLogin(null) }
        assertTrue("kept after 5 retries", LoginHelper.hasSession)
        expireToken()
        AppStart.auth!!.rejectNextAccessTokenRequests.set(6)
        runBlocking { LoginHelper.restoreLogin(null) }
        assertFalse("signed out after the 6th failure", LoginHelper.hasSession)
    }
}
