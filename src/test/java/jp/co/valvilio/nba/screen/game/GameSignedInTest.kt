package jp.co.valvilio.nba.screen.game

import android.view.View
import androidx.core.view.allViews
import app.databinding.ProfileDetailBinding
import app.download2.DownloadStatus
import app.favorite.AppPreferences
import app.persistence.DownloadEntity
import app.view.binding.PlayButtonView
import com.google.gson.JsonParser
import jp.co.valvilio.nba.NbaApplication
import app.view.binding.TicketPurchaseView
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.playbackErrorClearOfControls
import jp.co.valvilio.nba.menu.topFromLauncher
import androidx.media3.ui.PlayerView

/** The game page signed in (a JVM of its own: the sign-in starts from a first launch). */
@RunWith(RobolectricTestRunner::class)
class GameSignedInTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    /** Signed in with the plan (Wi-Fi warning off, as the user's setting), opens game [id] and taps its play button. */
    private fun tapPlay(id: Int): GameDetailFragment {
        if (!LoginHelper.hasSession) AppStart().signIn() // the sign-in holds for the whole JVM
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        AppPreferences(app).isWifiAlert = false
        val page = openGame(id)
        settle(6) { page.binding.container.getChildAt(0) is PlayButtonView }
        (page.binding.container.getChildAt(0) as PlayButtonView).getChildAt(1).clickEnabled() // the play button
        return page
    }

    @After
    fun noPlan() {
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 0)
    }

    /** Rule: starting to watch (start_flg 1 once the player is set up) while the plan's one stream is in use elsewhere shows the concurrent-viewing error. */
    @Test
    fun secondStreamHitsConcurrentViewLimit() {
        val user = AppStart.api!!.store().getAsJsonObject("user")
        user.add("devices", com.google.gson.JsonArray()) // room for this phone
        val viewing = user.getAsJsonObject("viewing")
        viewing.addProperty("another-phone", "game:1002") // the limit (system.json) is one stream
        try {
            val vm = tapPlay(1001).viewModel
            settle(10) { vm.dialogStateLive.value is GameViewModel.DialogState.ErrorState }
            val error = (vm.dialogStateLive.value as? GameViewModel.DialogState.ErrorState)?.error
            assertEquals(app.getString(R.string.error_simultaneous_viewing_title), error?.title)
        } finally {
            viewing.remove("another-phone")
        }
    }

    /** With a single-game ticket, "use a ticket" on the prompt spends it on this game. */
    @Test
    fun ticketIsUsedOnThisGame() {
        if (!LoginHelper.hasSession) AppStart().signIn() // the sign-in holds for the whole JVM
        val user = AppStart.api!!.store().getAsJsonObject("user")
        jp.co.valvilio.nba.menu.withTicket {
            val page = openGame(1001)
            val prompt = page.binding.container.getChildAt(0) as TicketPurchaseView
            val promptBinding = androidx.databinding.DataBindingUtil.getBinding<ProfileDetailBinding>(prompt.getChildAt(0))!!
            assertEquals(TicketPurchaseView.ButtonState.ConsumeTicket, promptBinding.state)
            promptBinding.secondaryButton.clickEnabled()
            settle(6) { user.getAsJsonArray("ticket_games").size() > 0 }
            assertEquals("1001", user.getAsJsonArray("tickets")[0].asJsonObject.get("used_for").asString)
            val message = { org.robolectric.shadows.ShadowDialog.getLatestDialog()?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() }
            settle(6) { message() != null }
            assertEquals("Valid until 2027/1/31. Tickets left: 0", message()) // the ticket's expired_at, as a date
        }
        user.add("ticket_games", com.google.gson.JsonArray()) // the game's right the ticket bought ends with this test
    }

    /**
     * Rule (GameViewModel.resolveGameState, the page's download area): a finished game shows its stored download
     * (downloading, done or failed) whatever the plan; without one, the area shows only if the plan lets the game be
     * downloaded; a game not yet finished shows none even with a stored download.
     */
    @Test
    fun downloadAreaFollowsStoredDownloadAndPlan() {
        if (!LoginHelper.hasSession) AppStart().signIn() // the sign-in holds for the whole JVM
        val dao = NbaApplication.nbaApplication.downloadDatabase.getDownloadDao()
        val userId = AppPreferences(app).loginUserSequentialId
        fun onDb(work: () -> Unit) = Thread(work).apply { start(); join() }
        fun store(gameId: Int) = onDb { dao.insertDownload(DownloadEntity(contentId = gameId, sourceId = 1, title = "Game $gameId",
            manifestUrl = "http://127.0.0.1/media/g$gameId.mpd", drmAuthToken = "t", licenseUrl = "", videoBitrate = 3000000,
            audioBitrate = 128000, contentType = "game", status = DownloadStatus.Complete.ordinal, downloadId = "g$gameId", downloadedDate = "2026.12.14", userId = userId)) }
        fun areaShows(page: GameDetailFragment, expected: Class<*>): Boolean {
            settle(6) { expected.isInstance(page.viewModel.playStateLive.value) }
            assertEquals(expected, page.viewModel.playStateLive.value?.javaClass)
            return page.binding.downloadProgress.visibility == View.VISIBLE
        }
        fun GameDetailFragment.shows(text: String) = binding.downloadProgress.allViews.any { it is android.widget.TextView && it.isShown && it.text == text }
        val plan = AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product")
        assertEquals(false, areaShows(openGame(1002), GameViewModel.PlayState.NotAvailable::class.java)) // no plan
        plan.addProperty("plan_id", 1)
        try {
            val playable = openGame(1002)
            assertEquals(true, areaShows(playable, GameViewModel.PlayState.Playable::class.java))
            assertTrue(playable.shows(app.getString(R.string.download_button))) // the area says what a tap does
            assertFalse(playable.shows(app.getString(R.string.delete))) // and offers no delete before a download
        } finally {
            plan.addProperty("plan_id", 0)
        }
        store(1002)
        val page = openGame(1002)
        assertEquals(true, areaShows(page, GameViewModel.PlayState.Downloaded::class.java))
        assertTrue(page.shows(app.getString(R.string.delete)))
        onDb { dao.updateStatus("g1002", DownloadStatus.Pause.ordinal, userId) }
        assertEquals(true, areaShows(page, GameViewModel.PlayState.Downloading::class.java))
        onDb { dao.updateStatus("g1002", DownloadStatus.Error.ordinal, userId) }
        assertEquals(true, areaShows(page, GameViewModel.PlayState.Error::class.java))
        store(1004) // before the tip-off
        assertEquals(false, areaShows(openGame(1004), GameViewModel.PlayState.NotAvailable::class.java))
    }

    /** The page's favourite button adds the game to the user's favourites. */
    @Test
    fun favouriteButtonAddsTheGame() {
        if (!LoginHelper.hasSession) AppStart().signIn() // the sign-in holds for the whole JVM
        val page = openGame(1002)
        page.binding.bounceCheck.clickEnabled()
        val favourite = { AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("favorites").map { it.asJsonObject }
            .any { it["content_type"].asString == "game" && it["content_id"].asInt == 1002 } }
        settle(6) { favourite() }
        assertTrue(favourite())
    }

    /**
     * From the launcher (Games, the 13th, game 1001, Play): a playback that fails says so in light text on the
     * player, it and Try again clear of the controls, and Try again plays the game; once the playing game's controls hide,
     * a tap on the player shows them; their play/pause pauses, forward and rewind skip, and a tap beside them hides them.
     */
    @Test
    @org.robolectric.annotation.Config(qualifiers = "w411dp-h891dp") // a phone's screen: the player is big enough for all its controls
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun gamePlayerAnswersItsOwnButtons() {
        AppStart.api!!.putMedia("game.mpd", "not a manifest".toByteArray(), "application/dash+xml")
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        val start = topFromLauncher().tap("Games").tap("13").tap("104")
        AppPreferences(app).isWifiAlert = false
        start.runUntil { start.current?.window?.decorView?.allViews?.any { it is PlayButtonView } == true }
        start.current!!.window.decorView.allViews.filterIsInstance<PlayButtonView>().single().getChildAt(1).tap()
        val shown = { start.current!!.window.decorView.allViews.filterIsInstance<PlayerView>().firstOrNull() }
        val retry = start.playbackErrorClearOfControls()
        testmedia.DashMedia.put(AppStart.api!!, "game", seconds = 40)
        retry.tap()
        start.runUntil { shown()?.player?.isPlaying == true }
        val playerView = shown()!!
        assertTrue(playerView.player!!.isPlaying)
        start.runUntil { !playerView.isControllerFullyVisible }
        playerView.tap() // the overlay, under the hidden controls
        assertTrue(playerView.isControllerFullyVisible)
        fun button(id: Int) = playerView.findViewById<View>(id)
        button(androidx.media3.ui.R.id.exo_play_pause).tap()
        val player = playerView.player!!
        assertFalse(player.playWhenReady)
        start.run(1) // the playback thread's last position before the pause reaches the app
        val at = player.currentPosition
        button(androidx.media3.ui.R.id.exo_ffwd_with_amount).tap()
        assertEquals(at + player.seekForwardIncrement, player.currentPosition)
        button(androidx.media3.ui.R.id.exo_rew_with_amount).tap()
        assertEquals(at + player.seekForwardIncrement - player.seekBackIncrement, player.currentPosition)
        start.screenshot(java.io.File("target/screens/game-player.png"))
        button(androidx.media3.ui.R.id.exo_position).tap() // the time text, beside the buttons
        assertFalse(playerView.isControllerFullyVisible)
    }

    /** Rule: with the plan's three device slots taken by other phones, Play on the game page stops at the device limit. */
    @Test
    fun playWithEveryDeviceSlotTakenStopsAtTheLimit() {
        val user = AppStart.api!!.store().getAsJsonObject("user")
        val others = JsonParser.parseString((1..3).joinToString(",", "[", "]") {
            """{"viewing_device":"Phone $it","viewing_platform":"android","token":"other-$it","is_mobile":1}""" }).asJsonArray
        user.add("devices", others)
        try {
            val page = tapPlay(1002)
            settle(6) { page.viewModel.dialogStateLive.value is GameViewModel.DialogState.DeviceLimitReached }
            assertEquals(GameViewModel.DialogState.DeviceLimitReached(3), page.viewModel.dialogStateLive.value)
            assertEquals(3, user.getAsJsonArray("devices").size()) // this phone was not registered
            assertEquals(null, page.viewModel.amsData)
        } finally {
            user.add("devices", com.google.gson.JsonArray())
        }
    }
}
