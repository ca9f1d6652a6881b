/*
 * Tests a downloaded item's offline-rights rules. Each test first seeds two things: the plan and
 * device-rights records in the API's JSON store, and a completed download row in the app's
 * download database. It then builds a DownloadItemController whose view model reports UI events
 * into events, calls play or handleNetworkStatus, and reads the message of the first dialog asked
 * for. Network state is swapped through Robolectric's ConnectivityManager shadow. Because loads
 * finish on other threads, settle pumps the main looper until a condition holds.
 */
package app.download.errors

import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.api.DrmApi
import app.base.BaseActivity.UiEvent
import app.download2.DownloadStatus
import app.favorite.AppPreferences
import app.persistence.DownloadEntity
import com.google.gson.JsonArray
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowNetworkInfo
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

/** Rules (DownloadItemController.checkLicense, play, renewLicense): the offline-rights checks on a downloaded item. */
@RunWith(RobolectricTestRunner::class)
class DownloadLicenseRulesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test method, so each test starts with an empty list.
     */
    private val events = mutableListOf<UiEvent>()
    /**
     * The view model gets only a WeakReference to this lambda, and this field keeps it reachable
     * for the whole test.
     */
    private val handler: (UiEvent) -> Unit = { events += it }

    /** A completed video download of content 1 for the signed-out user, with the given plan and device rights on the stand-in. */
    private fun controller(plan: Int, deviceHolds: Boolean, keySetId: ByteArray? = byteArrayOf(1, 2, 3)): DownloadItemController {
        // The store is the mutable JSON that the API answers from, so edits here change every
        // later answer.
        val store = AppStart.api!!.store()
        store.getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", plan)
        val downloads = JsonArray()
        // With deviceHolds, the user's downloads list holds one record of content 1 for this
        // device's userUniqueId. Without it the list is empty, which reads as the right being held
        // elsewhere.
        if (deviceHolds) downloads.add(com.google.gson.JsonParser.parseString(
            """{"device_id":"${AppPreferences(app).userUniqueId}","content_id":"1","content_type":"video"}"""))
        // add replaces the downloads array, so records from an earlier test do not carry over.
        store.getAsJsonObject("user").add("downloads", downloads)
        val db = NbaApplication.nbaApplication.downloadDatabase
        val entity = DownloadEntity(contentId = 1, sourceId = 1, title = "Video 1", manifestUrl = "http://127.0.0.1/media/v1.mpd",
            drmAuthToken = "t", licenseUrl = "http://127.0.0.1/license", videoBitrate = 3000000, audioBitrate = 128000,
            contentType = "video", status = DownloadStatus.Complete.ordinal, keySetId = keySetId, downloadId = "dl-1",
            downloadedDate = "2026.12.14", postDownloadSuccess = true, userId = AppPreferences(app).loginUserSequentialId)
        // The old row is deleted first, so the insert under the same downloadId and user starts
        // fresh. join() waits until the row is written, before the view model reads it.
        Thread { db.getDownloadDao().deleteDownload("dl-1", entity.userId); db.getDownloadDao().insertDownload(entity) }.apply { start(); join() }
        val vm = DownloadViewModel(db, DrmApi.ContentType.Video, WeakReference(handler))
        return DownloadItemController(vm, "dl-1", false).also { c ->
            c.entityLiveData.observeForever { }
            settle { c.entityLiveData.value != null }
        }
    }

    /**
     * Polls up to 200 times, idling the main looper for 20 ms and sleeping 10 ms each round, and
     * returns as soon as done() holds. On timeout it returns quietly and leaves the failure to the
     * caller's assertion.
     */
    private fun settle(done: () -> Boolean) {
        repeat(200) {
            if (done()) return
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
    }

    /** The message of the dialog the controller asked the screen to show. */
    private fun dialog(): String? {
        settle { events.isNotEmpty() }
        // An event that is not an AlertDialog comes back as its toString, so a wrong event shows
        // up in the assertion message. With no event at all, the result is null.
        return (events.firstOrNull() as? UiEvent.AlertDialog)?.message ?: events.firstOrNull()?.toString()
    }

    /** Rule: without a plan (no view right) the plan dialog shows. */
    @Test
    fun withoutPlanTheSubscriptionDialogShows() {
        // Plan 0 fails the check even though this device holds the download right.
        controller(plan = 0, deviceHolds = true).play()
        assertEquals(app.getString(R.string.lost_playback_rights_by_subscription_content), dialog())
    }

    /** Rule: the right held on another device gives the devices dialog; renewing registers this device. */
    @Test
    fun anotherDeviceHoldingTheRightShowsTheDevicesDialogAndRenewalRegistersThisDevice() {
        val c = controller(plan = 1, deviceHolds = false)
        c.play()
        assertEquals(app.getString(R.string.lost_playback_rights_by_other_devices_content), dialog())
        (events.first() as UiEvent.AlertDialog).positiveAction!!.invoke()
        settle { AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("downloads").size() > 0 }
        // Exactly one record is expected, so the renewal registers this device once.
        assertEquals(1, AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("downloads").size())
    }

    /** Rule: rights in order but the stored licence not valid: the renewal dialog. */
    @Test
    fun entitledButExpiredLicenceOffersRenewal() {
        // The plan and device right both pass, so the check goes on to the stored licence and
        // offers renewal.
        controller(plan = 1, deviceHolds = true).play()
        assertEquals(app.getString(R.string.download_license_renewal_fail_content), dialog())
    }

    /** Rule: offline, a download never confirmed by the server cannot play (offline dialog, no server call). */
    @Test
    fun offlineWithoutConfirmedDownloadShowsTheOfflineDialogWithoutCallingTheServer() {
        val c = controller(plan = 1, deviceHolds = true)
        // Marks content 1's download as not confirmed by the server. settle then waits for the
        // observed entity to show the change before going offline.
        Thread { NbaApplication.nbaApplication.downloadDatabase.getDownloadDao().updatePostDownloadSuccess(false, 1, c.viewModel.limit) }.apply { start(); join() }
        settle { c.entityLiveData.value?.postDownloadSuccess == false }
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // The active network becomes a disconnected Wi-Fi, so the controller sees no connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        c.play()
        assertEquals(app.getString(R.string.download_not_playable_during_offline_mode_content), dialog())
        // Only the offline dialog is reported; a server call would have added another event.
        assertTrue(events.size == 1)
    }

    /** Rule: offline, a confirmed download whose stored licence is not valid cannot play (offline dialog, no server call). */
    @Test
    fun offlineWithoutValidLicenceShowsTheOfflineDialog() {
        val c = controller(plan = 1, deviceHolds = true)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        // Here postDownloadSuccess stays true, so the download is confirmed and only the licence
        // check can refuse playback.
        c.play()
        assertEquals(app.getString(R.string.download_not_playable_during_offline_mode_content), dialog())
        assertTrue(events.size == 1)
    }

    /** Rule: resuming a paused download on cellular with Wi-Fi-only set shows the Wi-Fi dialog; on Wi-Fi it restarts the download. */
    @Test
    fun resumeFollowsTheWifiOnlySetting() {
        val c = controller(plan = 1, deviceHolds = true)
        AppPreferences(app).isWifiOnlyDownload = true
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // A connected cellular network with Wi-Fi-only set leads to the Wi-Fi dialog.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED))
        c.handleNetworkStatus()
        assertEquals(app.getString(R.string.download_wifi_only_content), dialog())
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        c.handleNetworkStatus()
        // On Wi-Fi, handleNetworkStatus starts the download service, and the test reads that
        // started intent.
        val restart = shadowOf(app).nextStartedService
        assertEquals("dl-1", restart?.getStringExtra(androidx.media3.exoplayer.offline.DownloadService.KEY_CONTENT_ID))
        // The default of -1 makes a missing extra fail; 0 is the library's no-stop-reason value,
        // which lets the download run again.
        assertEquals(0, restart?.getIntExtra(androidx.media3.exoplayer.offline.DownloadService.KEY_STOP_REASON, -1))
    }
}
