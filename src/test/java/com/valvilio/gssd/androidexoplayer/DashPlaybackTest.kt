/*
 * Plays a DASH manifest, fetched from the API, through the app's player view model, then checks
 * the DRM settings on the playing item. A fresh licence server and API server start with each test
 * instance and stop after each test. The token written into every manifest entry is the one the
 * licence server accepts. The manifest's vendor type, URLs and token feed a PlaybackInfo, which
 * the player is told to prepare. The test reads the wrapped media3 Player by reflection and pumps
 * the main looper until playback passes 300 ms or 20 s have gone by.
 */
package com.valvilio.gssd.androidexoplayer

import android.app.Application
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.media3.common.C
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import app.player.PlaybackInfo
import app.player.PlayerSettings
import app.player2.PlaybackAction
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.api.ApiStandIn
import stubs.license.LicenseStandIn
import testmedia.DashMedia
import java.net.URL

/** An entitled DASH manifest plays in the app's player, with the licence server and token on the item. */
@UnstableApi
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DashPlaybackTest {
    private val lic = LicenseStandIn.start(0).useAsLicenseServer().acceptToken("drm-token-1")
    private val api = ApiStandIn.start(0).useAsAppApi()

    @After fun stop() { api.stop(); lic.stop() }

    @Test
    fun entitledManifestPlays() {
        api.store().getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        // Every manifest gets the token that lic accepts, so the Authorization header asserted
        // below comes from this value.
        for (m in api.store().getAsJsonArray("manifests")) m.asJsonObject.addProperty("token", "drm-token-1")
        DashMedia.put(api, "video")
        // The broadcasting manifest endpoint for video id 1 returns the JSON whose data object
        // supplies the vendor type, manifest URL, licence URL and token used for PlaybackInfo.
        val m = JsonParser.parseString(URL(api.baseUrl() + "api/v1/broadcasting/manifest?type=video&id=1").readText()).asJsonObject.getAsJsonObject("data")

        val app = RuntimeEnvironment.getApplication()
        // createUnsafe skips the registry's main-thread checks, and the owner starts in RESUMED,
        // so lifecycle-bound player code sees an active owner at once.
        val owner = object : LifecycleOwner { val r = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }; override val lifecycle: Lifecycle get() = r }
        val vm = RExoPlayerViewModel.RExoPlayerViewModelFactory(app, PlayerSettings(), PlayerView(app), owner).create(RExoPlayerViewModel::class.java)
        val p = vm.player.value!!
        val info = PlaybackInfo.Builder().setVendorType(m.get("vendor_type").asString).setManifestUrl(m.get("manifest_url").asString)
            .setLicenseUrl(m.get("license_url").asString).setDrmAuthToken(m.get("token").asString).setResumePosition(-1).build()
        p.dispatchControl(PlaybackAction.Prepare(info, null, null, true))
        // Reads RExoPlayer's private field named player; if that field is renamed or its type
        // changes, this line fails before any assertion.
        val x = RExoPlayer::class.java.getDeclaredField("player").apply { isAccessible = true }.get(p) as Player
        val end = System.currentTimeMillis() + 20000 // a loaded machine plays later
        // The main looper is paused under Robolectric, so each pass advances it 20 ms and sleeps
        // 10 ms so that loading threads can work. The loop ends when the position passes 300 ms or
        // the 20 s deadline is reached.
        while (!(x.isPlaying && x.currentPosition > 300) && System.currentTimeMillis() < end) { shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(10) }
        assertTrue("error=${x.playerError}", x.isPlaying)
        assertTrue("position=${x.currentPosition}", x.currentManifest is androidx.media3.exoplayer.dash.manifest.DashManifest && x.currentPosition > 300)
        val drm = x.currentMediaItem!!.localConfiguration!!.drmConfiguration!!
        assertEquals(C.WIDEVINE_UUID, drm.scheme)
        assertEquals(lic.url(), drm.licenseUri.toString())
        // The licence request header must carry the manifest's token unchanged.
        assertEquals("drm-token-1", drm.licenseRequestHeaders["Authorization"])
        p.release()
    }
}
