package app.cast

import app.player.BitrateTier
import app.player.PlaybackSpeed
import com.google.android.gms.cast.MediaStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.cast.CastDeviceStandIn

/** The controller loads the game on the cast device and drives it (pause, stop). */
@RunWith(RobolectricTestRunner::class)
class CastControllerTest {
    companion object {
        @JvmStatic
        @org.junit.BeforeClass
        fun servers() = jp.co.valvilio.nba.start.AppStart.startServers()
    }

    @Test
    fun castDevicePlaysWhatTheControllerLoads() {
        val device = CastDeviceStandIn("Living room")
        device.start()
        val controller = CastController(device)
        val data = CastData("Game 1", "101", "main", 0, 1, "http://127.0.0.1/img.png", null, StartPlayType.StartPosition(120000), BitrateTier.AUTO, PlaybackSpeed.SPEED_1_00, true)
        controller.loadVod(data, ContentType.Game, "playback-token-1")
        assertEquals("game-101", device.loadedMedia()?.contentId)
        assertTrue(controller.isCasting(ContentType.Game, 101))
        controller.pause()
        assertEquals(MediaStatus.PLAYER_STATE_PAUSED, device.playerState)
        controller.release()
        device.end()
    }

    /** A bitrate choice the device sends without a name (or none at all) is offered under the auto-quality text. */
    @Test
    fun unnamedBitrateChoiceReadsAsAutoQuality() {
        val auto = org.robolectric.RuntimeEnvironment.getApplication().getString(jp.co.valvilio.nba.R.string.video_quality_auto)
        assertEquals(listOf(auto, auto), listOf(null, BitrateChoice("-1")).map { app.nba.model.BitrateOption.fromBitrate(it).displayName })
    }
}
