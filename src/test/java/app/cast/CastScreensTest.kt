package app.cast

import android.content.Context
import android.os.IInterface
import android.view.View
import android.widget.ImageButton
import androidx.core.view.allViews
import androidx.lifecycle.ViewModelProvider
import androidx.media3.ui.PlayerView
import app.cast.ui.CastButtonView
import app.cast.ui.CastOverlayView
import jp.co.valvilio.nba.screen.nbatv.NbaTvFragment
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.event.EventDetailFragment
import jp.co.valvilio.nba.screen.event.EventViewModel
import jp.co.valvilio.nba.screen.nbatv.NbaTvViewModel
import jp.co.valvilio.nba.screen.video.views.VideoDetailPlaybackView
import androidx.databinding.DataBindingUtil
import app.cast2.CastSessionHolder
import app.favorite.AppPreferences
import app.cast2.CastStateStore
import app.databinding.CastControllerBinding
import app.view.binding.PlayButtonView
import com.google.android.gms.cast.MediaStatus
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.gson.JsonArray
import androidx.mediarouter.app.MediaRouteChooserDialogFragment
import cast.player.CastDialogFactory
import cast.player.CastHelper
import android.view.ViewGroup
import androidx.appcompat.view.menu.MenuBuilder
import androidx.mediarouter.app.MediaRouteButton
import android.content.IntentFilter
import androidx.mediarouter.media.MediaRouteDescriptor
import androidx.mediarouter.media.MediaRouteProvider
import androidx.mediarouter.media.MediaRouteProviderDescriptor
import androidx.mediarouter.media.MediaRouteSelector
import androidx.mediarouter.media.MediaRouter
import com.google.android.gms.cast.CastMediaControlIntent
import app.databinding.MainLayoutBinding
import jp.co.valvilio.nba.cast.views.NbaMiniControllerFragment
import com.google.android.gms.cast.framework.media.MediaIntentReceiver
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.cast.views.ExpandedControlsActivity
import jp.co.valvilio.nba.google.CastOptionsProvider
import jp.co.valvilio.nba.menu.all
import jp.co.valvilio.nba.menu.settleWithin
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.topFromLauncher
import jp.co.valvilio.nba.menu.videoFromLauncher
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import app.cast.notification.CastNotificationActions
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.video.VideoDetailFragment
import jp.co.valvilio.nba.screen.game.GameDetailFragment
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import sellero.GameCastControllerView
import stubs.cast.CastDeviceStandIn
import java.lang.reflect.Proxy
import jp.co.valvilio.nba.menu.clickEnabled

/**
 * Casting from the app's screens to the stand-in device.
 *
 * Under Robolectric there is no Google Play services: GoogleApiAvailability answers SERVICE_MISSING, so
 * CastHelper.getCastContext gives null, and CastContext / CastSession themselves load the Cast framework's
 * dynamite module (com.google.android.gms.cast.framework.dynamite) from Play services, which is absent. So
 * the framework cannot start a session from a route nor give a RemoteMediaClient. The test makes the one
 * framework object the screens read, a CastSession that reports itself connected (connectedSession), hands
 * it to the app's session listener as the framework would after route selection, and joins the stand-in
 * device to the screen's view model as CastControllerTest does (CastController(device)).
 */
@RunWith(RobolectricTestRunner::class)
class CastScreensTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /**
     * A framework CastSession that reports itself connected, made without its constructor (which binds to
     * the Play services module): its Play-services side (the Session's one binder interface) answers
     * isConnected (zzp in play-services-cast-framework 21.2.0) with true and everything else empty.
     */
    private fun connectedSession(): CastSession {
        val unsafe = Class.forName("sun.misc.Unsafe").getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null)
        val session = unsafe.javaClass.getMethod("allocateInstance", Class::class.java).invoke(unsafe, CastSession::class.java) as CastSession
        val core = Session::class.java.declaredFields.single { it.type.isInterface && IInterface::class.java.isAssignableFrom(it.type) }
        core.isAccessible = true
        core.set(session, Proxy.newProxyInstance(core.type.classLoader, arrayOf(core.type)) { _, method, _ ->
            if (method.name == "zzp") true else if (method.returnType == Boolean::class.javaPrimitiveType) false
            else if (method.returnType == Int::class.javaPrimitiveType) 0 else null
        })
        return session
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val user get() = AppStart.api!!.store().getAsJsonObject("user")
    private val device = CastDeviceStandIn("Living room")

    @Before
    fun signedInEntitledAndCasting() {
        if (!LoginHelper.hasSession) AppStart().signIn() // the sign-in holds for the whole JVM
        user.getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        user.add("devices", JsonArray())
        // Robolectric clears the platform MediaRouter's statics after each test while androidx's router outlives
        // it: this test's context makes them again.
        app.getSystemService(Context.MEDIA_ROUTER_SERVICE)
    }

    /** The device is chosen: the framework would tell the app's session listener that the session started. */
    private fun startSession() {
        device.start()
        CastSessionHolder.CastSessionListener().onSessionStarted(connectedSession(), "session-1")
    }

    @After
    fun sessionEnds() {
        device.end()
        CastStateStore.setSessionState(CastStateStore.SessionState.Disconnect())
    }

    /**
     * From the launcher, with a session, Play on the game page loads the game on the device and the cast controls
     * drive it; when the session ends the page shows its Play button again, and a tap plays the game on the phone.
     */
    @Test
    fun gamePageCastsTheGameAndPlaysOnThePhoneAfterTheSessionEnds() {
        val start = topFromLauncher().tap("Games").tap("13").tap("RDG").also { s -> s.runUntil { s.current is GameDetailActivity } }
        val page = (start.current as GameDetailActivity).supportFragmentManager.fragments.filterIsInstance<GameDetailFragment>().single()
        assertTrue(page.binding.toolbarMediaRouter.dialogFactory is CastDialogFactory) // the page's cast button
        val play = { (page.binding.container.getChildAt(0) as? PlayButtonView)?.getChildAt(1)?.takeIf { it.width > 0 } } // the play button, laid out
        settleWithin(20) { play() != null }
        startSession()
        settleWithin(20) { page.viewModel.playerController != null }
        page.viewModel.playerController = CastController(device) // the device joins as in CastControllerTest
        AppPreferences(app).isWifiAlert = false // the user's setting: no Wi-Fi warning before playing
        play()!!.tap()
        settleWithin(20) { device.loadedMedia() != null }
        assertEquals("game-1001", device.loadedMedia()?.contentId)
        val controls = DataBindingUtil.getBinding<CastControllerBinding>((page.binding.container.getChildAt(0) as GameCastControllerView).getChildAt(0))!!
        controls.centerFrame.tap() // not playing: loads again from here and plays
        settleWithin(20) { device.playerState == MediaStatus.PLAYER_STATE_PLAYING && controls.centerFrame.isEnabled }
        controls.centerFrame.tap() // playing: pauses
        settleWithin(20) { device.playerState == MediaStatus.PLAYER_STATE_PAUSED }
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, device.playerState)
        val session = connectedSession() // the framework ends the session: ending, then ended
        CastSessionHolder.CastSessionListener().onSessionEnding(session)
        device.end()
        CastSessionHolder.CastSessionListener().onSessionEnded(session, 0)
        settleWithin(20) { play() != null }
        play()!!.tap()
        settleWithin(20) { page.binding.container.allViews.filterIsInstance<PlayerView>().any { it.player != null } }
        assertTrue(page.binding.container.getChildAt(0) is jp.co.valvilio.nba.screen.game.views.GameDetailPlaybackView)
    }

    /**
     * With a session, the video page (from the launcher) casts the video with its playback token and shows its cast
     * controls laid out; when the session ends the page plays the video on the phone again from where the device was.
     */
    @Test
    fun videoPageCastsTheVideoAndTakesItBackWhenTheSessionEnds() {
        startSession()
        val activity = videoFromLauncher("Foxes vs Herons highlights").current as VideoDetailActivity // Videos, Game highlights, the video
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
        settleWithin(20) { page.videoViewModel.player != null }
        page.videoViewModel.player = CastController(device) // the device joins as in CastControllerTest
        settleWithin(5) { device.loadedMedia() != null }
        // The page may have loaded the video before the device joined: then the controls' play button loads it again.
        val controls = DataBindingUtil.getBinding<CastControllerBinding>((page.requireBinding().contentContainer.getChildAt(0) as ViewGroup).getChildAt(0))!!
        if (device.loadedMedia() == null) controls.centerFrame.clickEnabled()
        settleWithin(20) { device.loadedMedia() != null }
        assertEquals("video-7004", device.loadedMedia()?.contentId)
        assertTrue(device.customData().getString("playbackToken").startsWith("playback-"))
        assertTrue(page.requireBinding().contentContainer.getChildAt(0) is ui.cast.VideoCastControllerView)
        // The cast controls are laid out apart, "Casting…" read whole.
        val boxes = listOf(controls.subtitleText, controls.iconFour, controls.topFrame, controls.leftFrame, controls.centerFrame, controls.rightFrame,
            controls.bottomFrame, controls.castSeekBar).map { android.graphics.Rect().apply { it.getGlobalVisibleRect(this) } }
        assertTrue(boxes.toString(), boxes.all { !it.isEmpty } && boxes.indices.all { i -> (0 until i).none { android.graphics.Rect.intersects(boxes[i], boxes[it]) } })
        assertTrue(controls.subtitleText.text.startsWith("Casting") && controls.subtitleText.layout.getEllipsisCount(0) == 0)
        device.seek(5000) // the device has played on to 0:05
        AppPreferences(app).isWifiAlert = false // the user's setting: no Wi-Fi warning before playing
        val session = connectedSession() // the framework ends the session: ending, then ended
        CastSessionHolder.CastSessionListener().onSessionEnding(session)
        device.end()
        CastSessionHolder.CastSessionListener().onSessionEnded(session, 0)
        val local = { page.requireBinding().contentContainer.allViews.filterIsInstance<PlayerView>().firstNotNullOfOrNull { it.player } }
        settleWithin(20) { local() != null }
        assertTrue(page.requireBinding().contentContainer.getChildAt(0) is VideoDetailPlaybackView)
        assertEquals(5000L, local()!!.currentPosition)
    }

    /** With a session, the TV channel page's play button puts the channel on the device with the user's playback token. */
    @Test
    fun tvChannelPageCastsTheChannel() {
        val activity = Robolectric.buildActivity(TopActivity::class.java, TopActivity.createIntent(app, TopActivity.TabType.Video, 9999)).setup().visible().get()
        val root = activity.window.decorView
        val top = DataBindingUtil.getBinding<MainLayoutBinding>(activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))!!
        assertTrue(top.appbarBinding.castButton.dialogFactory is CastDialogFactory) // the screen's cast button
        assertTrue(activity.supportFragmentManager.fragments.any { it is NbaMiniControllerFragment }) // the framework shows it in a session
        settleWithin(20) { root.allViews.any { it is CastButtonView } }
        val page = activity.supportFragmentManager.all().filterIsInstance<NbaTvFragment>().single()
        val viewModel = ViewModelProvider(page.viewModelStore, NbaTvViewModel.ViewModelFactory())[NbaTvViewModel::class.java]
        startSession()
        settleWithin(20) { viewModel.deviceSession != null }
        viewModel.deviceSession = CastController(device) // the device joins as in CastControllerTest
        AppPreferences(app).isWifiAlert = false // the user's setting: no Wi-Fi warning before playing
        root.allViews.filterIsInstance<CastButtonView>().first().allViews.filterIsInstance<ImageButton>().first().clickEnabled()
        settleWithin(20) { device.loadedMedia() != null }
        assertTrue(device.loadedMedia()!!.contentId.startsWith(ContentType.NbaTv.prefix))
        assertTrue(device.customData().getString("playbackToken").startsWith("playback-"))
        assertTrue(root.allViews.any { it is CastOverlayView })
    }

    /** With a session, the event page's play button casts the event with the user's playback token. */
    @Test
    fun eventPageCastsTheEvent() {
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, EventDetailActivity.newIntent(app, 501)).setup().visible().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<EventDetailFragment>().single()
        val viewModel = ViewModelProvider(page)[EventViewModel::class.java]
        assertTrue(page.getBinding().shareButton.dialogFactory is CastDialogFactory) // the page's cast button
        settleWithin(20) { activity.window.decorView.allViews.any { it is PlayButtonView } }
        startSession()
        settleWithin(20) { viewModel.session != null }
        viewModel.session = CastController(device) // the device joins as in CastControllerTest
        AppPreferences(app).isWifiAlert = false // the user's setting: no Wi-Fi warning before playing
        activity.window.decorView.allViews.filterIsInstance<PlayButtonView>().first().allViews.filterIsInstance<ImageButton>().first().clickEnabled()
        settleWithin(20) { device.loadedMedia() != null }
        assertEquals("event-501", device.loadedMedia()?.contentId)
        assertTrue(device.customData().getString("playbackToken").startsWith("playback-"))
        assertTrue(activity.window.decorView.allViews.any { it is app.cast4.EventCastControllerView })
    }

    /**
     * The player page's cast button is the app's (CastDialogFactory) and opens the route chooser; the
     * options the framework reads name the app's expanded controls and media notification actions, whose menu's
     * route item the app sets up as ExpandedControlsActivity does (the framework's activity itself needs Play services).
     */
    @Test
    fun castButtonOpensRouteChooserAndOptionsNameTheAppsControls() {
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.createIntent(app, 7004)).setup().visible().get()
        val page = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
        settleWithin(20) { page.videoViewModel.videoData.value != null }
        val button = page.requireBinding().castButton
        assertEquals(View.VISIBLE, button.visibility)
        assertTrue(button.dialogFactory is CastDialogFactory)
        // A Cast device on the network, as the framework's discovery publishes it and sets the button's selector (needs Play
        // services): the button takes taps once there is one.
        val category = CastMediaControlIntent.categoryForCast(CastMediaControlIntent.DEFAULT_MEDIA_RECEIVER_APPLICATION_ID)
        val tv = object : MediaRouteProvider(app) {}.apply { descriptor = MediaRouteProviderDescriptor.Builder().addRoute(
            MediaRouteDescriptor.Builder("tv", "Living room").addControlFilter(IntentFilter().apply { addCategory(category) }).build()).build() }
        MediaRouter.getInstance(app).addProvider(tv)
        button.routeSelector = MediaRouteSelector.Builder().addControlCategory(category).build()
        settleWithin(5) { button.isEnabled }
        button.clickEnabled()
        MediaRouter.getInstance(app).removeProvider(tv)
        settleWithin(2) { activity.supportFragmentManager.fragments.any { it is MediaRouteChooserDialogFragment } }
        assertTrue(activity.supportFragmentManager.fragments.any { it is MediaRouteChooserDialogFragment })
        val media = CastOptionsProvider().getCastOptions(app).castMediaOptions!!
        assertEquals(ExpandedControlsActivity::class.java.name, media.expandedControllerActivityClassName)
        assertEquals(TopActivity::class.java.name, media.notificationOptions!!.targetActivityClassName)
        val actions = CastNotificationActions(app).notificationActions.map { it.action } // the provider the options hold
        assertEquals(listOf(MediaIntentReceiver.ACTION_TOGGLE_PLAYBACK, MediaIntentReceiver.ACTION_STOP_CASTING), actions)
        val menu = MenuBuilder(activity).also { activity.menuInflater.inflate(R.menu.cast_player_menu, it) }
        CastHelper.setUpMenuCastButton(app, menu, R.id.media_route_menu_item)
        assertTrue((menu.findItem(R.id.media_route_menu_item)?.actionView as? MediaRouteButton)?.dialogFactory is CastDialogFactory)
    }
}
