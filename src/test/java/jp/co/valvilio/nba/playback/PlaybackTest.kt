package jp.co.valvilio.nba.playback

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ImageButton
import androidx.core.view.allViews
import androidx.recyclerview.widget.RecyclerView
import androidx.media3.common.Player
import androidx.media3.ui.PlayerView
import app.cast.ui.CastButtonView
import app.favorite.AppPreferences
import app.model.SubscriptionResponse
import app.view.binding.PlayButtonView
import app.view.binding.TicketPurchaseView
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import android.widget.TextView
import jp.co.valvilio.nba.R
import androidx.lifecycle.ViewModelProvider
import jp.co.valvilio.nba.screen.devicereg.DeviceRegistrationListActivity
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.event.EventDetailFragment
import jp.co.valvilio.nba.screen.event.EventViewModel
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkCapabilities
import pip.PipActions
import stubs.license.LicenseStandIn
import testmedia.DashMedia
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.shownText
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.playbackErrorClearOfControls
import jp.co.valvilio.nba.menu.topFromLauncher
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** A signed-in, entitled person watches the stand-in's DASH sources on the app's player screens. */
@RunWith(RobolectricTestRunner::class)
class PlaybackTest {
    companion object {
        lateinit var licence: LicenseStandIn

        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
            licence = LicenseStandIn.start(0).useAsLicenseServer().acceptToken("drm-token-1")
            val api = AppStart.api!!
            for (m in api.store().getAsJsonArray("manifests")) m.asJsonObject.addProperty("token", "drm-token-1")
            for (name in listOf("event", "tv")) DashMedia.put(api, name)
            for (name in listOf("game", "video")) DashMedia.put(api, name, seconds = 4) // both start from a resume position
            DashMedia.put(api, "game2")
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val user get() = AppStart.api!!.store().getAsJsonObject("user")

    @Before
    fun signedInAndEntitled() {
        if (!LoginHelper.hasSession) AppStart().launch().run(10).signIn() // the sign-in holds for the whole JVM
        user.getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        user.add("devices", JsonArray()) // each test's app is a new device; the limit is three
        user.add("resume", JsonObject()) // no saved positions unless a test saves one
        user.add("viewing", JsonObject()) // nor do earlier tests' streams count against the one-stream limit
    }

    private fun settle(seconds: Int = 20, until: () -> Boolean) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!until() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The player of the first PlayerView under [root], once one has a player. */
    private fun player(root: View): Player? = root.allViews.filterIsInstance<PlayerView>().firstNotNullOfOrNull { it.player }

    /** The texts of the dialogs showing. */
    private fun dialogTexts() = ShadowDialog.getShownDialogs().filter { it.isShowing }
        .flatMap { d -> d.window!!.decorView.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList() }

    /** Confirms the Wi-Fi warning as a person off Wi-Fi does, when it shows. */
    private fun confirmWifiWarning(): Boolean {
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } ?: return false
        (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)?.clickEnabled()
            ?: (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
        return false
    }

    /** Waits until the screen's player plays [from] + 0.3 s of the source (confirming the Wi-Fi warning) and returns it. */
    private fun playing(from: Long = 0, root: () -> View): Player {
        settle { confirmWifiWarning() || player(root())?.let { it.isPlaying && it.currentPosition > from + 300 } == true }
        val p = player(root())
        assertTrue("player=$p error=${p?.playerError} state=${p?.playbackState}", p != null && p.isPlaying && p.currentPosition > from + 300)
        return p!!
    }

    /** The playback-quality host heard the start and join of content [id]'s playback. */
    private fun assertQosHeard(id: Int) {
        val qos = { AppStart.analytics!!.qosRequests().filter { "contentId=$id&" in it || it.endsWith("contentId=$id") }.map { it.substringBefore('?') } }
        settle { qos().containsAll(listOf("/start", "/joinTime")) }
        assertTrue("QoS: ${AppStart.analytics!!.qosRequests()}", qos().containsAll(listOf("/start", "/joinTime")))
    }

    private fun assertDrm(p: Player) {
        val item = p.currentMediaItem!!.localConfiguration!!
        assertTrue(item.uri.toString(), item.uri.toString().endsWith(".mpd"))
        assertEquals(licence.url(), item.drmConfiguration!!.licenseUri.toString())
        assertEquals("drm-token-1", item.drmConfiguration!!.licenseRequestHeaders["Authorization"])
    }

    /** The plan the app holds for the signed-in person (what the picture-in-picture gate reads): 1 League Pass, 2 Team Pass. */
    private fun heldPlan(planId: Int) {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true)
        AppPreferences(app).currentSubscriptionResponse =
            Gson().fromJson("""{"data":{"product":{"id":8,"plan_id":$planId,"billing_cycle":2}}}""", SubscriptionResponse::class.java)
    }

    /**
     * An entitled person opens a video page off Wi-Fi: the page warns first and loads no player until confirmed;
     * then its player plays the video's DASH source with the manifest's DRM settings from the saved resume position; with a
     * Team Pass, leaving the app does not enter picture-in-picture.
     */
    @Test
    fun videoPagePlaysTheVideo() {
        user.getAsJsonObject("resume").addProperty("video:7001", 2) // seconds
        val controller = openVideo()
        val warning = app.getString(R.string.wifi_dialog_message)
        settle { warning in dialogTexts() }
        assertTrue(dialogTexts().toString(), warning in dialogTexts())
        assertNull(player(controller.get().window.decorView))
        settle { confirmWifiWarning() || player(controller.get().window.decorView)?.isPlaying == true }
        val start = player(controller.get().window.decorView)?.currentPosition ?: 0
        assertTrue("started at $start ms", start >= 2000)
        val p = playing(from = 2000) { controller.get().window.decorView }
        assertTrue(p.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/video.mpd"))
        assertDrm(p)
        assertQosHeard(7001)
        heldPlan(2)
        // the phone registered itself under its model's name
        assertEquals(listOf(android.os.Build.MODEL), user.getAsJsonArray("devices").map { it.asJsonObject["viewing_device"].asString })
        controller.userLeaving().pause()
        assertFalse(controller.get().isInPictureInPictureMode)
    }

    /** A phone enters picture-in-picture only for an activity whose manifest entry allows it (Robolectric enters for any). */
    private fun Activity.declaresPip() = packageManager.getActivityInfo(componentName, 0).let { it.javaClass.getMethod("supportsPictureInPicture").invoke(it) == true }

    private fun openVideo() = Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.createIntent(app, 7001)).setup().visible()

    /** Rule: with every device slot taken by other devices, the video page says so and shows its play button instead of a player; the dialog's button opens the registered devices. */
    @Test
    fun videoPageStopsAtTheDeviceLimit() {
        for (n in 1..3) user.getAsJsonArray("devices").add(JsonParser.parseString("""{"token":"other-$n","viewing_device":"Phone $n","is_mobile":1}"""))
        val page = openVideo().get().window.decorView
        val limit = app.resources.getString(R.string.string_7f1301ae, 3)
        settle { limit in dialogTexts() && page.allViews.any { it is PlayButtonView } }
        assertTrue(dialogTexts().toString(), limit in dialogTexts())
        assertTrue(page.allViews.any { it is PlayButtonView })
        assertNull(player(page))
        assertEquals(3, user.getAsJsonArray("devices").size())
        confirmWifiWarning() // the dialog's positive button (DeviceRegistrationCallback) opens the registered devices
        settle { shadowOf(app).peekNextStartedActivity() != null }
        val started = generateSequence { shadowOf(app).nextStartedActivity }.map { it.component?.className }.toList()
        assertTrue(started.toString(), DeviceRegistrationListActivity::class.java.name in started)
    }

    /** Rule: starting the video while the plan's one stream plays on another device shows the concurrent-viewing error. */
    @Test
    fun videoPageStopsAtTheConcurrentViewLimit() {
        user.getAsJsonObject("viewing").addProperty("another-phone", "game:1002") // the limit (system.json) is one stream
        openVideo()
        val title = app.getString(R.string.error_simultaneous_viewing_title)
        settle { title in dialogTexts() || confirmWifiWarning() }
        assertTrue(dialogTexts().toString(), title in dialogTexts())
    }

    /** With a League Pass the video goes picture-in-picture, and the window's button (PipActions), its pause button, pauses it. */
    @Test
    fun videoInPictureInPicturePausesFromItsButton() {
        val p = playingVideoInPictureInPicture()
        assertEquals(app.getString(R.string.accessibility_pause), PipActions.buildActions(app, p.isPlaying).single().title)
        tapPictureInPictureButton() // a pause used to restart it
        assertFalse(p.playWhenReady)
    }

    /** In picture-in-picture, once the window's button has paused the video, the same button plays it again. */
    @Test
    fun videoInPictureInPicturePlaysAgainFromItsButton() {
        val p = playingVideoInPictureInPicture()
        repeat(2) { tapPictureInPictureButton() }
        assertTrue(p.playWhenReady)
    }

    /** With a League Pass, the video page opened, playing, then left by the user into picture-in-picture; its player. */
    private fun playingVideoInPictureInPicture(): Player {
        heldPlan(1)
        val controller = openVideo()
        val p = playing { controller.get().window.decorView }
        controller.userLeaving().pause()
        assertTrue(controller.get().isInPictureInPictureMode && controller.get().declaresPip())
        return p
    }

    /** The window's one button (shown as the player plays, and kept after a pause), then the broadcast and the page's answers to it. */
    private fun tapPictureInPictureButton() {
        PipActions.buildActions(app, true).single().actionIntent.send()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Clicks the play button of the first [PlayButtonView] under [root] once it shows. */
    private fun clickPlay(root: () -> View) {
        settle { root().allViews.any { it is PlayButtonView } }
        assertTrue(root().allViews.map { it.javaClass.simpleName }.toList().toString(), root().allViews.any { it is PlayButtonView })
        root().allViews.filterIsInstance<PlayButtonView>().first().allViews.filterIsInstance<ImageButton>().first().clickEnabled()
    }

    /** The TV channel page plays the channel's stream; leaving the app with a League Pass plan enters picture-in-picture. */
    @Test
    fun tvChannelPlaysAndGoesPictureInPicture() {
        heldPlan(1)
        val controller = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopActivity.TabType.Video, 9999)).setup().visible()
        val root = { controller.get().window.decorView }
        settle { root().allViews.any { it is CastButtonView } }
        root().allViews.filterIsInstance<CastButtonView>().first().allViews.filterIsInstance<ImageButton>().first().clickEnabled()
        val p = playing(root = root)
        assertTrue(p.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/tv.mpd"))
        assertDrm(p)
        controller.userLeaving().pause()
        assertTrue(controller.get().isInPictureInPictureMode && controller.get().declaresPip())
        assertTrue(p.isPlaying)
    }

    /** Rule: signed in without a plan, the TV channel page shows the plan prompt instead of its play button. */
    @Test
    fun tvChannelWithoutAPlanShowsThePlanPrompt() {
        user.getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 0)
        val controller = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopActivity.TabType.Video, 9999)).setup().visible()
        val root = { controller.get().window.decorView }
        settle { root().allViews.any { it is TicketPurchaseView } }
        assertTrue(root().allViews.map { it.javaClass.simpleName }.toList().toString(), root().allViews.any { it is TicketPurchaseView })
        assertFalse(root().allViews.any { it is CastButtonView })
    }

    /**
     * An entitled person watches a finished game from its page: the play button registers this phone and
     * starts the feed at the resume position; leaving the app with a League Pass enters picture-in-picture.
     */
    @Test
    fun gamePagePlaysTheFeedFromTheResumePosition() {
        user.getAsJsonObject("resume").addProperty("game:1001", 2) // seconds
        val controller = Robolectric.buildActivity(GameDetailActivity::class.java, GameDetailActivity.createIntent(app, 1001)).setup().visible()
        clickPlay { controller.get().window.decorView }
        val p = playing(from = 2000) { controller.get().window.decorView }
        assertEquals(listOf(AppPreferences(app).deviceUniqueId), user.getAsJsonArray("devices").map { it.asJsonObject["token"].asString })
        assertTrue(p.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/game.mpd"))
        assertDrm(p)
        assertQosHeard(1001)
        heldPlan(1)
        controller.userLeaving().pause()
        assertTrue(controller.get().isInPictureInPictureMode && controller.get().declaresPip())
    }

    /** The game page's options button offers the game's feeds; choosing the second one switches the player to that feed's manifest. */
    @Test
    fun gamePageSwitchesTheFeedFromTheSettingsSheet() {
        val store = AppStart.api!!.store()
        val vods = store.getAsJsonArray("schedule").map { it.asJsonObject }.single { it["game_id"].asInt == 1001 }
            .getAsJsonObject("vod").getAsJsonArray("vod_list")
        val manifests = store.getAsJsonArray("manifests")
        vods.add(JsonParser.parseString("""{"source_id":10012,"source_name":"Second feed","formats":["dash"]}"""))
        store.add("manifests", JsonArray().apply {
            add(manifests[0].deepCopy().asJsonObject.apply { addProperty("id", "10012"); addProperty("manifest_url", "/media/game2.mpd") })
            addAll(manifests)
        })
        try {
            val activity = Robolectric.buildActivity(GameDetailActivity::class.java, GameDetailActivity.createIntent(app, 1001)).setup().visible().get()
            clickPlay { activity.window.decorView }
            val p = playing { activity.window.decorView }
            activity.window.decorView.findViewById<View>(R.id.settings_image_view).clickEnabled()
            fun sheetRows() = ShadowDialog.getShownDialogs().filter { it.isShowing }
                .flatMap { it.window!!.decorView.allViews.filterIsInstance<RecyclerView>().toList() }.firstOrNull()
            settle { (sheetRows()?.childCount ?: 0) > 0 }
            val feedRow = sheetRows()!!.getChildAt(0).allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()
            assertTrue(feedRow.toString(), app.getString(R.string.settings_source) in feedRow) // the option's name
            val title = (sheetRows()!!.parent as View).allViews.filterIsInstance<TextView>().first() // the sheet's title, above its rows
            assertTrue("${title.text} ${title.bottom} ${sheetRows()!!.top}", title.text == "Settings" && title.bottom <= sheetRows()!!.top)
            sheetRows()!!.getChildAt(0).clickEnabled() // the feed row
            settle { sheetRows()?.adapter?.itemCount == 2 }
            sheetRows()!!.scrollToPosition(1)
            settle { sheetRows()?.findViewHolderForAdapterPosition(1) != null }
            val second = sheetRows()!!.findViewHolderForAdapterPosition(1)!!.itemView
            assertEquals(listOf("Second feed"), second.allViews.filterIsInstance<TextView>().map { it.text.toString() }.filter { it.isNotEmpty() }.toList())
            second.clickEnabled()
            settle { p.currentMediaItem?.localConfiguration?.uri.toString().endsWith("/media/game2.mpd") }
            assertTrue(p.currentMediaItem?.localConfiguration?.uri.toString(), p.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/game2.mpd"))
        } finally {
            vods.remove(1)
            store.add("manifests", manifests)
        }
    }

    /** The phone joins (or leaves) Wi-Fi: the active network's transport, told to the app's network callbacks. */
    private fun wifi(on: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val network = cm.activeNetwork!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (on) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(network, caps)
        shadowOf(cm).networkCallbacks.forEach { if (on) it.onAvailable(network) else it.onLost(network) }
    }

    /** Rule: a game started on Wi-Fi pauses when the phone leaves Wi-Fi, as the person never agreed to mobile data (GameDetailPlaybackView, ControlTypeHandler). */
    @Test
    fun gamePausesWhenTheWifiIsLost() {
        wifi(true)
        val controller = Robolectric.buildActivity(GameDetailActivity::class.java, GameDetailActivity.createIntent(app, 1001)).setup().visible()
        clickPlay { controller.get().window.decorView }
        val p = playing { controller.get().window.decorView }
        wifi(false)
        settle { !p.playWhenReady }
        assertFalse(p.playWhenReady)
    }

    /**
     * From the launcher (the home's event, Play): with the plan's view right on its resource, a playback that fails
     * says so in light text on the player, it and Try again clear of the controls; Try again brings back the play button,
     * which plays the event's stream.
     */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun eventPagePlaysTheEvent() {
        AppStart.api!!.putMedia("event.mpd", "not a manifest".toByteArray(), "application/dash+xml")
        val start = topFromLauncher()
        AppPreferences(app).isWifiAlert = false
        start.runUntil { start.shownText("オールスター・プレビュー") != null }
        start.tap("オールスター・プレビュー")
        val root = { start.current!!.window.decorView }
        fun tapPlay() = start.runUntil { root().allViews.any { it is PlayButtonView } }.also { root().allViews.filterIsInstance<PlayButtonView>().single().getChildAt(1).tap() }
        tapPlay()
        val retry = start.playbackErrorClearOfControls()
        DashMedia.put(AppStart.api!!, "event")
        retry.tap()
        tapPlay()
        val p = playing(root = root)
        assertTrue(p.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("/media/event.mpd"))
        assertDrm(p)
        assertQosHeard(501)
    }

    /** Opens event 501 (the plan gives the view right on its resource), taps play and returns the page's view model once [until] holds (or 20 s pass). */
    private fun eventAfterPlay(until: (EventViewModel) -> Boolean): EventViewModel {
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, EventDetailActivity.newIntent(app, 501)).setup().visible().get()
        clickPlay { activity.window.decorView }
        val vm = ViewModelProvider(activity.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single())[EventViewModel::class.java]
        settle { confirmWifiWarning() || until(vm) }
        return vm
    }

    /** Rule: starting to watch the event (start_flg 1 once its player is set up) while the plan's one stream is in use elsewhere shows the concurrent-viewing error. */
    @Test
    fun eventStartHitsConcurrentViewLimit() {
        user.getAsJsonObject("viewing").addProperty("another-phone", "game:1002") // the limit (system.json) is one stream
        val vm = eventAfterPlay { it.registrationState.value is EventViewModel.RegistrationState.Error }
        val error = (vm.registrationState.value as? EventViewModel.RegistrationState.Error)?.error
        assertEquals(app.getString(R.string.error_simultaneous_viewing_title), error?.title)
    }

    /** Rule: with the plan's three device slots taken by other phones, Play on the event page stops at the device limit. */
    @Test
    fun eventPlayWithEveryDeviceSlotTakenStopsAtTheLimit() {
        for (n in 1..3) user.getAsJsonArray("devices").add(JsonParser.parseString(
            """{"viewing_device":"Phone $n","viewing_platform":"android","token":"other-$n","is_mobile":1}"""))
        val vm = eventAfterPlay { it.registrationState.value is EventViewModel.RegistrationState.DeviceRegistrationError }
        assertEquals(EventViewModel.RegistrationState.DeviceRegistrationError(3), vm.registrationState.value)
        assertEquals(3, user.getAsJsonArray("devices").size()) // this phone was not registered
    }
}
