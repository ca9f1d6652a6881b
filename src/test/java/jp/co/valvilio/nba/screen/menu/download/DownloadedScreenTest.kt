package jp.co.valvilio.nba.screen.menu.download

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.media3.exoplayer.offline.Download
import androidx.media3.exoplayer.offline.DownloadService
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AccountSettingsBinding
import app.databinding.DownloadItemBindingBase
import app.download.DownloadProvider
import jp.co.valvilio.nba.screen.menu.account.AccountMenuFragment
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import app.databinding.HeaderProgressBinding
import app.dialog.AlertMessageDialog
import app.download2.DownloadStatus
import app.favorite.AppPreferences
import app.persistence.DownloadEntity
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NBADownloadService
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.start.AppStart
import app.api.DrmApi
import jp.co.valvilio.nba.menu.listCount
import jp.co.valvilio.nba.menu.pagedItems
import jp.co.valvilio.nba.screen.download.DownloadBitrateListActivity
import jp.co.valvilio.nba.screen.download.Downloads
import jp.co.valvilio.nba.screen.download.Downloads.tapFirstRow
import jp.co.valvilio.nba.screen.download.Downloads.tap
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import jp.co.valvilio.nba.screen.download.model.DownloadTeamData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import stubs.drm.MediaDrmStandIn
import stubs.license.LicenseStandIn
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.menuFromLauncher
import jp.co.valvilio.nba.menu.tap as touch
import jp.co.valvilio.nba.NbaApplication

/** The downloaded list shows the stored downloads; a row pauses, deletes and plays through the app's own checks. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaDrmStandIn::class])
class DownloadedScreenTest {
    companion object {
        lateinit var licence: LicenseStandIn

        /** The stand-ins, and the licence server granting the downloads' offline licences (the manifests' token). */
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
            licence = LicenseStandIn.start(0).useAsLicenseServer().acceptToken("drm-token-1")
            for (m in AppStart.api!!.store().getAsJsonArray("manifests")) m.asJsonObject.addProperty("token", "drm-token-1")
        }
    }

    private val app = RuntimeEnvironment.getApplication()

    /** The app's downloads set up for this test's app, on Wi-Fi (media3's download manager is built once per app). */
    @Before
    fun downloads() {
        Downloads.wifi()
        licence.licenceSeconds(2 * 24 * 3600)
    }

    @After
    fun releaseDownloads() = Downloads.release()

    /** Downloads a video (or a game) as the app does (its bitrate list, a tap, the download service until [done]: by default to the end and its licence step). */
    private fun downloadVideo(start: AppStart, name: String, seconds: Int = 2, type: DrmApi.ContentType = DrmApi.ContentType.Video, done: (DownloadEntity) -> Boolean = { it.status == DownloadStatus.Complete.ordinal && it.postDownloadSuccess }): String {
        val url = Downloads.put(type.apiKey, name, seconds)
        val team = DownloadTeamData("100", "http://127.0.0.1/t.png", "Team") // (a game row shows its play button with both teams)
        val model = DownloadContentInfoModel(type, "Dunk of the night", sourceId = 7001, contentId = 7001, awayTeamData = team, homeTeamData = team)
        val bitrates = Robolectric.buildActivity(DownloadBitrateListActivity::class.java, DownloadBitrateListActivity.createIntent(app, model)).setup().visible().get()
        Downloads.runUntil(start, 10) { bitrates.listCount() > 0 }
        bitrates.tapFirstRow()
        Downloads.runUntil(start) { Downloads.row(url)?.let(done) == true }
        return url
    }

    private fun open(screenType: String): DownloadedActivity {
        val activity = Robolectric.buildActivity(DownloadedActivity::class.java, DownloadedActivity.createIntent(app, screenType)).setup().visible().get()
        idle(40)
        return activity
    }

    private fun idle(times: Int) = repeat(times) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    /** The first row of the shown tab's download list. */
    private fun DownloadedActivity.row(): DownloadItemBindingBase {
        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.adapter is PagingDataAdapter<*, *> && v.isShown) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())
        val list = lists(window.decorView).first()
        return DataBindingUtil.getBinding(list.findViewHolderForAdapterPosition(0)!!.itemView)!!
    }

    private fun DownloadedActivity.dialogTexts(): List<String> {
        idle(10)
        val dialog = supportFragmentManager.fragments.filterIsInstance<AlertMessageDialog>().lastOrNull() ?: return emptyList()
        return listOfNotNull(dialog.arguments?.getString("title"), dialog.arguments?.getString("message"))
    }

    /** The video tab lists a stored download; its play button runs the rights check (no plan: the plan dialog). */
    @Test
    fun videoTabListsTheDownloadAndPlayChecksTheRights() {
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 0)
        Downloads.store("video-7", "Dunk of the night", "video", DownloadStatus.Complete)
        val screen = open("VIDEO")
        assertTrue(screen.texts().toString(), "Dunk of the night" in screen.texts() && "-" !in screen.texts()) // (a video row has no scores, nor their dash)
        // Without a plan the rights check answers "no view right": the plan dialog shows instead of the player.
        screen.row().statusButton.tap()
        idle(20)
        assertTrue(screen.dialogTexts().toString(), app.getString(R.string.lost_playback_rights_by_subscription_content) in screen.dialogTexts())
    }

    /** A running download's row pauses it (stop reason "by user") and its delete removes it from the download service. */
    @Test
    fun downloadingRowPausesAndDeleteRemovesTheDownload() {
        Downloads.store("game-9", "Game 9 full", "game", DownloadStatus.InProgress)
        val screen = open("VOD")
        assertTrue(screen.texts().toString(), listOf("Home", "101", "-", "99", "Away") in screen.texts().windowed(5)) // the score between the teams
        val row = screen.row()
        val progress = DataBindingUtil.getBinding<HeaderProgressBinding>(row.progressView.getChildAt(0))!!
        progress.container.tap()
        idle(5)
        // (After the download service's start, which the app's download set-up sends.)
        val pause = shadowOf(app).nextStartedService.let { if (it?.action == DownloadService.ACTION_INIT) shadowOf(app).nextStartedService else it }
        assertEquals(NBADownloadService::class.java.name, pause.component?.className)
        assertEquals("game-9", pause.getStringExtra(DownloadService.KEY_CONTENT_ID))
        assertEquals(1, pause.getIntExtra(DownloadService.KEY_STOP_REASON, -1))

        progress.header.tap()
        idle(5)
        assertEquals(listOf("Download", "Delete this download?"), screen.dialogTexts()) // the dialog asks what the tap does
        val delete = screen.supportFragmentManager.fragments.filterIsInstance<AlertMessageDialog>().last()
        (delete.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
        idle(20)
        val remove = shadowOf(app).nextStartedService
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD, remove?.action)
        assertEquals("game-9", remove?.getStringExtra(DownloadService.KEY_CONTENT_ID))
    }

    /**
     * A video downloaded through the app is listed as complete; its play button runs the rights checks in force:
     * the plan gives the view right, the download's licence step registered this device (POST download), and the offline
     * licence is checked last: the licence server granted one that has run out (0 s), so it is released and the renewal
     * dialog shows; its Renew fetches a new licence and the download plays (in the run that made the download).
     */
    @Test
    fun downloadedVideoIsListedAndItsPlayChecksRightsDeviceAndLicence() {
        licence.licenceSeconds(0)
        val user = AppStart.api!!.store().getAsJsonObject("user")
        user.add("downloads", com.google.gson.JsonArray())
        val start = menuFromLauncher()
        val url = downloadVideo(start, "dl-listed")
        assertTrue(user.getAsJsonArray("downloads").map { it.asJsonObject }.any { it["content_id"].asString == "7001" && it["device_id"].asString == AppPreferences(app).userUniqueId })
        start.touch(app.getString(R.string.download)).touch(app.getString(R.string.section_title_video))
        val screen = start.current as DownloadedActivity
        start.runUntil(10) { screen.texts().any { it.startsWith("Dunk of the night") } }
        assertTrue(screen.texts().toString(), screen.texts().any { it.startsWith("Dunk of the night") })
        screen.row().statusButton.touch()
        idle(20)
        assertTrue(screen.dialogTexts().toString(), app.getString(R.string.download_license_renewal_fail_content) in screen.dialogTexts())
        assertTrue(String(licence.requests().last().body).startsWith("type=release"))
        assertEquals(url, Downloads.row(url)?.downloadId)
        renewAndPlay(start, screen, url)
    }

    /**
     * A downloaded game whose offline licence runs out after the list showed it valid, played after the
     * app started anew (its licence requests then carry no token): play releases the licence and shows the renewal dialog;
     * its Renew fetches a new licence and the download plays.
     */
    @Test
    fun downloadedGameWhoseLicenceRanOutIsRenewedAndPlays() {
        licence.licenceSeconds(20)
        AppStart.api!!.store().getAsJsonObject("user").add("downloads", com.google.gson.JsonArray())
        val url = downloadVideo(menuFromLauncher(), "dl-game-expired", type = DrmApi.ContentType.Game)
        val expiry = System.currentTimeMillis() + 20_000 // (the licence lasts past the launch and the list, then runs out)
        Downloads.release()
        Downloads.wifi() // the app's downloads set up anew, as when it starts
        val start = menuFromLauncher().touch(app.getString(R.string.download))
        val screen = start.current as DownloadedActivity
        start.runUntil(10) { app.getString(R.string.download_progress_complete) in screen.texts() }
        assertTrue(screen.texts().toString(), app.getString(R.string.download_progress_complete) in screen.texts())
        Thread.sleep(maxOf(0, expiry - System.currentTimeMillis()) + 1000)
        screen.row().statusButton.touch()
        idle(20)
        assertTrue(screen.dialogTexts().toString(), app.getString(R.string.download_license_renewal_fail_content) in screen.dialogTexts())
        assertTrue(String(licence.requests().last().body).startsWith("type=release"))
        renewAndPlay(start, screen, url)
    }

    /**
     * The renewal dialog's Renew fetches a new licence; once the row shows the download holding it (the row reads its
     * download through the app's database as it changes), its play button plays the download.
     */
    private fun renewAndPlay(start: AppStart, screen: DownloadedActivity, url: String) {
        licence.licenceSeconds(2 * 24 * 3600)
        val expired = Downloads.row(url)!!.keySetId
        (screen.supportFragmentManager.fragments.filterIsInstance<AlertMessageDialog>().last().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).touch()
        val shown = NbaApplication.nbaApplication.downloadDatabase.getDownloadDao().observeDownload(url, AppPreferences(app).loginUserSequentialId).apply { observeForever {} }
        assertTrue("renewed", Downloads.runUntil(start) { shown.value?.let { it.postDownloadSuccess && !it.keySetId.contentEquals(expired) } == true })
        start.run(1)
        Downloads.assertPlays(start, url) { screen.row().statusButton.touch() }
    }

    /**
     * A video downloaded through the app plays from its download: the licence server granted its offline
     * licence, which the device's DRM keeps; the play button's checks pass (plan, this device, a valid licence) and the
     * download player plays the downloaded media with that licence.
     */
    @Test
    fun downloadedVideoPlaysWithItsOfflineLicence() {
        AppStart.api!!.store().getAsJsonObject("user").add("downloads", com.google.gson.JsonArray())
        val start = AppStart()
        val url = downloadVideo(start, "dl-played", seconds = 6)
        Downloads.assertPlays(start, url) { open("VIDEO").row().statusButton.tap() }
        assertTrue(Downloads.row(url)!!.keySetId!!.isNotEmpty())
    }

    /** Deleting a downloaded video (confirmed) has the download service remove it: gone from media3's downloads and the app's list. */
    @Test
    fun deletingADownloadedVideoRemovesItFromTheServiceAndTheList() {
        val start = AppStart()
        val url = downloadVideo(start, "dl-deleted")
        val screen = open("VIDEO")
        val progress = DataBindingUtil.getBinding<HeaderProgressBinding>(screen.row().progressView.getChildAt(0))!!
        progress.header.tap()
        idle(5)
        val delete = screen.supportFragmentManager.fragments.filterIsInstance<AlertMessageDialog>().last()
        (delete.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
        Downloads.runUntil(start) { Downloads.row(url) == null }
        assertNull(Downloads.row(url))
        assertNull(Downloads.download(url))
    }

    /**
     * A running download (its last segment held by the stand-in, so it stays mid-way) shows its progress in its
     * row; the row's delete, confirmed, cancels it: media3 removes it and it leaves the app's downloads and list.
     */
    @Test
    fun runningDownloadShowsProgressAndItsDeleteCancelsIt() {
        val start = AppStart()
        val held = AppStart.api!!.heldMedia.apply { add("dl-running-2.m4s") } // its last segment waits
        try {
            val url = downloadVideo(start, "dl-running") { it.status == DownloadStatus.InProgress.ordinal && it.downloadProgress > 0f }
            val screen = open("VIDEO")
            var progress: HeaderProgressBinding? = null
            Downloads.runUntil(start, 10) { runCatching { progress = DataBindingUtil.getBinding(screen.row().progressView.getChildAt(0)) }.isSuccess && progress!!.progressBar.progress > 0 }
            val shown = progress!!.progressBar.progress
            assertTrue("$shown", shown in 1..99)
            assertEquals(app.getString(R.string.download_progress_in_progress, shown), progress!!.footer.text.toString())
            progress!!.header.tap()
            idle(5)
            (screen.supportFragmentManager.fragments.filterIsInstance<AlertMessageDialog>().last().dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
            Downloads.runUntil(start) { Downloads.download(url)?.state != Download.STATE_DOWNLOADING }
            held.remove("dl-running-2.m4s")
            Downloads.runUntil(start) { Downloads.row(url) == null && Downloads.download(url) == null && screen.pagedItems().isEmpty() }
            assertNull(Downloads.download(url))
            assertNull(Downloads.row(url))
            assertEquals(emptyList<Any?>(), screen.pagedItems())
        } finally { held.remove("dl-running-2.m4s") }
    }

    /** The account menu's download row, which reads "Wi-Fi only", turns Wi-Fi-only on; the download manager then asks for an unmetered network. */
    @Test
    fun accountMenuDownloadRowSetsWifiOnly() {
        AppStart().signIn()
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().visible().get()
        idle(10)
        val fragment = account.supportFragmentManager.fragments.filterIsInstance<AccountMenuFragment>().first()
        val binding = DataBindingUtil.getBinding<AccountSettingsBinding>(fragment.requireView())!!
        assertFalse(AppPreferences(app).isWifiOnlyDownload)
        assertTrue(binding.notifySwitch.isShown && binding.notifySwitch.text == app.getString(R.string.download_wifi_only_title)) // the row says what it sets
        binding.logoutRow.tap()
        idle(5)
        assertTrue(AppPreferences(app).isWifiOnlyDownload)
        assertTrue(binding.notifySwitch.isChecked)
        assertTrue(DownloadProvider.getDownloadManager().requirements.isUnmeteredNetworkRequired)
    }
}
