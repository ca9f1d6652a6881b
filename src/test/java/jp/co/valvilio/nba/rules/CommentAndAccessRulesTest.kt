/*
 * Tests GameAccessResolver's watch and download rules, and CommentPoster's text checks and server
 * rejections. A signed-in user is simulated by writing LoginHelper's token field through
 * reflection. After every test, signOut restores the token, the store's injected errors and the
 * profile's comment_restricted flag, so that no test sees another test's state. Rejections come
 * from one-shot entries put in the local API server's store under system.errors. The next matching
 * POST answers with that entry's code. post blocks by turning the main looper until
 * CommentPoster's callback reports a result.
 */
package jp.co.valvilio.nba.rules

import app.favorite.CommentPoster
import app.favorite.CommentPoster.CommentResult
import app.favorite.GameAccessResolver
import app.favorite.GameAccessResolver.AccessState
import app.nba.model.PurchaseStatus
import com.google.gson.JsonParser
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper

/** Who may watch/download a game, and the checks on posting a comment. */
@RunWith(RobolectricTestRunner::class)
class CommentAndAccessRulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** A held access token is what the app counts as signed in (LoginHelper.hasSession). */
    private fun signedIn(token: String) {
        // tokenValue isn't public, so it is made accessible and then set on the LoginHelper object
        // itself.
        LoginHelper::class.java.getDeclaredField("tokenValue").apply { isAccessible = true }.set(LoginHelper, token)
    }

    /**
     * This is a getter, so each use returns the application of the running test, which Robolectric
     * makes anew for each test.
     */
    private val context get() = RuntimeEnvironment.getApplication()

    @After
    fun signOut() {
        signedIn("")
        AppStart.api!!.store().getAsJsonObject("system").add("errors", JsonParser.parseString("[]"))
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile").addProperty("comment_restricted", 0)
    }

    @Test
    fun accessStateFollowsViewRightPurchaseAndSignIn() {
        // With the second argument true, the game is viewable whatever the purchase status, even
        // UnPurchase.
        assertEquals(AccessState.ViewAllowedState, GameAccessResolver.resolveViewState(PurchaseStatus.UnPurchase, true))
        // Unpaid and signed out: a paid game asks to sign in, an unpaid one too; unknown is a broadcast error.
        assertEquals(AccessState.LoginRequiredState, GameAccessResolver.resolveViewState(PurchaseStatus.Purchase, false))
        assertEquals(AccessState.LoginRequiredState, GameAccessResolver.resolveViewState(PurchaseStatus.UnPurchase, false))
        assertEquals(AccessState.Error(GameAccessResolver.AccessError.BroadcastError),
            GameAccessResolver.resolveViewState(PurchaseStatus.Unknown, false))
        // When signed out, there is no download, even with AllPass and the second argument true.
        assertFalse(GameAccessResolver.canDownload(PurchaseStatus.AllPass, true))
        signedIn("token")
        assertEquals(AccessState.PurchasedState, GameAccessResolver.resolveViewState(PurchaseStatus.AllPass, false))
        // A download needs a session, a Purchase status and the second argument true; Unknown is
        // refused.
        assertEquals(true, GameAccessResolver.canDownload(PurchaseStatus.Purchase, true))
        assertFalse(GameAccessResolver.canDownload(PurchaseStatus.Purchase, false))
        assertFalse(GameAccessResolver.canDownload(PurchaseStatus.Unknown, true))
    }

    /**
     * Returns the first value that CommentPoster gives its callback, or null if none arrives. The
     * callback is scoped to the Main dispatcher, so the main looper must be turned.
     */
    private fun post(text: String): CommentResult? {
        var result: CommentResult? = null
        CommentPoster.postComment(context, CoroutineScope(Dispatchers.Main), 1, text) { r, _, _ -> result = r }
        // Each round moves the main looper's clock on 50 ms and sleeps 20 ms of real time, so that
        // the server's reply can arrive from its own thread.
        repeat(100) {
            if (result != null) return result
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
        jp.co.valvilio.nba.menu.settleWithin(15) { result != null } // the server may answer late on a loaded machine
        return result
    }

    @Test
    fun commentNeedsSignIn() {
        assertEquals(CommentResult.NotLogin, post("hello"))
    }

    @Test
    fun commentLengthAndBlankChecks() {
        // Blank text gets an empty message rather than null. Null means the text passes, so 500
        // characters is accepted and 501 is not.
        assertEquals("", CommentPoster.getCommentError(context, "   "))
        assertNull(CommentPoster.getCommentError(context, "a".repeat(500)))
        assertNotNull(CommentPoster.getCommentError(context, "a".repeat(501)))
    }

    @Test
    fun commentRejectedForBannedWordsProfileAndRestriction() {
        signedIn("token")
        val errors = AppStart.api!!.store().getAsJsonObject("system")
        // This replaces the system object's errors array. The entry makes the server fail the next
        // comment POST once with this code, which must map to ImproperWords.
        errors.add("errors", JsonParser.parseString("""[{"path": "POST community/comment/post", "code": 10412906, "times": 1}]"""))
        assertEquals(CommentResult.ImproperWords, post("bad word"))
        errors.add("errors", JsonParser.parseString("""[{"path": "POST community/comment/post", "code": 10412902, "times": 1}]"""))
        assertEquals(CommentResult.RequireProfileRegistration, post("no profile"))
        errors.add("errors", JsonParser.parseString("""[{"path": "POST community/comment/post", "code": 10412901, "times": 1}]"""))
        assertEquals(CommentResult.RestrictedAccount, post("restricted"))
        // The one-shot errors have been used up, so a plain post succeeds.
        assertEquals(CommentResult.Success, post("fine"))
    }
}
