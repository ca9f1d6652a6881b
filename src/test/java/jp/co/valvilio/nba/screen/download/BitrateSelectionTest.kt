package jp.co.valvilio.nba.screen.download

import android.app.Activity
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.api.DrmApi
import app.dialog.AlertMessageDialog
import app.favorite.AppPreferences
import com.google.gson.JsonParser
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.video.VideoViewModel
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import jp.co.valvilio.nba.screen.download.model.VodDataInfoModel
import jp.co.valvilio.nba.screen.download.model.VodSourceData
import android.content.Intent
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.screen.download.Downloads.tapFirstRow
import androidx.media3.exoplayer.offline.Download
import app.download2.DownloadStatus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowStatFs
import java.util.concurrent.TimeUnit

/** The VOD source list, the video download request and the bitrate list of a video comes from its download manifest; a tap starts the download after the storage and Wi-Fi checks. */
@RunWith(RobolectricTestRunner::class)
class BitrateSelectionTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun manifestWithBitrates() {
        val store = AppStart.api!!.store()
        store.getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        for (m in store.getAsJsonArray("manifests")) if (m.asJsonObject.get("type").asString == "video")
            m.asJsonObject.add("bitrates", JsonParser.parseString(
                """[{"format":1,"bandwidth":1500000,"size":50000000,"url":"/media/v-1500.mpd"},{"format":1,"bandwidth":6000000,"size":200000000,"url":"/media/v-6000.mpd"}]"""))
    }

    private fun network(type: Int) {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED))
    }

    /** Free space on the download storage, in bytes. */
    private fun freeSpace(bytes: Long) = ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1_000_000, (bytes / 4096).toInt(), (bytes / 4096).toInt())

    private fun open(): DownloadBitrateListActivity {
        val model = DownloadContentInfoModel(DrmApi.ContentType.Video, "Dunk of the night", sourceId = 1, contentId = 1)
        val activity = Robolectric.buildActivity(DownloadBitrateListActivity::class.java,
            DownloadBitrateListActivity.createIntent(app, model)).setup().visible().get()
        idle(30)
        return activity
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    private fun Activity.rows(): RecyclerView {
        fun find(v: View): RecyclerView? = v as? RecyclerView ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(window.decorView)!!
    }

    private fun DownloadBitrateListActivity.dialogMessage(): String? {
        idle(5)
        return supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments + it.parentFragmentManager.fragments }
            .filterIsInstance<AlertMessageDialog>().lastOrNull()?.arguments?.getString("message")
    }

    /**
     * The manifest's bitrates are listed, one row each. (A tap's download runs to the end in
     * gameSourceTapOpensItsBitrateListAndDownloadsTheGame and VideoTest.downloadButtonOpensTheBitrateListAndDownloadsTheVideo.)
     */
    @Test
    fun bitratesOfTheDownloadManifestAreListed() {
        freeSpace(10_000_000_000)
        network(ConnectivityManager.TYPE_WIFI)
        val screen = open()
        assertEquals(2, screen.rows().adapter?.itemCount)
    }

    /** Rule: without room for the file plus 10 % the not-enough-space dialog shows and nothing starts. */
    @Test
    fun notEnoughSpaceShowsTheWarning() {
        freeSpace(52_000_000)
        network(ConnectivityManager.TYPE_WIFI)
        val screen = open()
        screen.tapFirstRow()
        assertEquals(app.getString(R.string.download_not_enough_space_description), screen.dialogMessage())
        assertFalse(screen.isFinishing)
    }

    /** A failed manifest request shows the error dialog (its retry loads again) instead of an empty list. */
    @Test
    fun failedManifestRequestShowsTheErrorDialog() {
        val store = AppStart.api!!.store()
        val manifests = store.get("manifests")
        store.addProperty("manifests", "broken")
        try {
            val screen = open()
            idle(5)
            assertTrue(screen.supportFragmentManager.fragments.any { it is app.dialog.AlertDialogFragment })
        } finally {
            store.add("manifests", manifests)
        }
    }

    /** Rule: with the Wi-Fi-only setting a tap on cellular shows the not-connected dialog and nothing starts. */
    @Test
    fun wifiOnlySettingRefusesCellular() {
        freeSpace(10_000_000_000)
        network(ConnectivityManager.TYPE_MOBILE)
        AppPreferences(app).isWifiOnlyDownload = true
        val screen = open()
        screen.tapFirstRow()
        assertEquals(app.getString(R.string.download_selection_not_connected_description), screen.dialogMessage())
        assertFalse(screen.isFinishing)
    }

    /**
     * A game's VOD source list; a tap on a source loads its download manifest and opens the bitrate list for it;
     * a tap on the bitrate has the app's download service fetch the game from the stand-in's /media/ to the end.
     */
    @Test
    fun gameSourceTapOpensItsBitrateListAndDownloadsTheGame() {
        Downloads.wifi()
        val url = Downloads.put("game", "dl-game")
        val sources = VodSourceData(1001, "Game 1001", listOf(VodDataInfoModel(10011, "1", "Full game", viewRightFlg = 1, duration = 7200, vodReady = 1)))
        val screen = Robolectric.buildActivity(VodSourceListActivity::class.java,
            Intent(app, VodSourceListActivity::class.java).putExtra("BUNDLE_KEY_VOD_SOURCE_DATA", sources)).setup().visible().get()
        idle(10)
        screen.tapFirstRow()
        idle(20)
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(DownloadBitrateListActivity::class.java.name, next?.component?.className)
        val model = next.getParcelableExtra<DownloadContentInfoModel>("BUNDLE_KEY_DOWNLOAD_CONTENT_INFO")!!
        assertEquals(listOf(1001, 10011, 1), listOf(model.contentId, model.sourceId, model.bitrateDataList.size))
        assertEquals("Game 1001 (Full game)", model.name)
        val bitrates = Robolectric.buildActivity(DownloadBitrateListActivity::class.java, next).setup().visible().get()
        val start = AppStart()
        Downloads.runUntil(start, 10) { (bitrates.rows().adapter?.itemCount ?: 0) > 0 }
        bitrates.tapFirstRow()
        assertTrue(bitrates.isFinishing)
        Downloads.runUntil(start) { Downloads.row(url)?.status == DownloadStatus.Complete.ordinal }
        assertEquals(Download.STATE_COMPLETED, Downloads.download(url)?.state)
        assertTrue(Downloads.download(url)!!.bytesDownloaded > 0)
        assertEquals(listOf(1001, "game", DownloadStatus.Complete.ordinal), Downloads.row(url)!!.let { listOf(it.contentId, it.contentType, it.status) })
    }

    /** The video page's download tap (its view model's DOWNLOAD request) hands the video's download model on to the bitrate list. */
    @Test
    fun videoDownloadRequestGivesTheDownloadModel() {
        val vm = VideoViewModel.Factory(7001, NbaApplication.nbaApplication.downloadDatabase).create(VideoViewModel::class.java)
        vm.videoData.observeForever { }
        vm.playbackEvents.observeForever { }
        vm.reload()
        repeat(100) { if (vm.videoData.value == null) idle(1) }
        vm.requestPlayback(VideoViewModel.PlaybackType.DOWNLOAD, vm.videoData.value!!)
        repeat(100) { if (vm.playbackEvents.value == null) idle(1) }
        val request = vm.playbackEvents.value!!
        assertEquals(VideoViewModel.PlaybackType.DOWNLOAD, request.type)
        val model = request.data.videoData.toDownloadModel()
        assertEquals(listOf(7001, 7001), listOf(model.contentId, model.sourceId))
        assertEquals("Gulls vs Owls highlights", model.name)
    }
}
