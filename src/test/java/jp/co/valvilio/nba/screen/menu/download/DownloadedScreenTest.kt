package jp.co.valvilio.nba.screen.menu.download

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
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
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NBADownloadService
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Jobs 61/62: the downloaded list shows the stored downloads; a row pauses, deletes and plays through the app's own checks. */
@RunWith(RobolectricTestRunner::class)
class DownloadedScreenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun store(id: String, title: String, type: String, status: DownloadStatus) {
        val entity = DownloadEntity(contentId = id.hashCode(), sourceId = 1, title = title, manifestUrl = "http://127.0.0.1/media/$id.mpd",
            drmAuthToken = "t", licenseUrl = "", videoBitrate = 3000000, audioBitrate = 128000, contentType = type,
            status = status.ordinal, downloadProgress = 40f, downloadId = id, downloadedDate = "2026.12.14",
            postDownloadSuccess = true, userId = AppPreferences(app).loginUserSequentialId,
            homeTeamName = "Home", homeTeamScore = "101", homeTeamIconUrl = "http://127.0.0.1/h.png",
            awayTeamName = "Away", awayTeamScore = "99", awayTeamIconUrl = "http://127.0.0.1/a.png")
        Thread { NbaApplication.nbaApplication.downloadDatabase.getDownloadDao().insertDownload(entity) }.apply { start(); join() }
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

    /** Jobs 61/62: the video tab lists a stored download; its play button runs the rights check (no plan: the plan dialog). */
    @Test
    fun videoTabListsTheDownloadAndPlayChecksTheRights() {
        store("video-7", "Dunk of the night", "video", DownloadStatus.Complete)
        val screen = open("VIDEO")
        assertTrue(screen.texts().toString(), "Dunk of the night" in screen.texts())
        // Without a plan the rights check answers "no view right": the plan dialog shows instead of the player.
        screen.row().statusButton.performClick()
        idle(20)
        assertTrue(screen.dialogTexts().toString(), app.getString(R.string.lost_playback_rights_by_subscription_content) in screen.dialogTexts())
    }

    /** Job 61: a running download's row pauses it (stop reason "by user") and its delete removes it from the download service. */
    @Test
    fun downloadingRowPausesAndDeleteRemovesTheDownload() {
        store("game-9", "Game 9 full", "game", DownloadStatus.InProgress)
        val screen = open("VOD")
        val row = screen.row()
        val progress = DataBindingUtil.getBinding<HeaderProgressBinding>(row.progressView.getChildAt(0))!!
        progress.container.performClick()
        idle(5)
        val pause = shadowOf(app).nextStartedService
        assertEquals(NBADownloadService::class.java.name, pause.component?.className)
        assertEquals("game-9", pause.getStringExtra(DownloadService.KEY_CONTENT_ID))
        assertEquals(1, pause.getIntExtra(DownloadService.KEY_STOP_REASON, -1))

        progress.header.performClick()
        idle(5)
        val delete = screen.supportFragmentManager.fragments.filterIsInstance<AlertMessageDialog>().last()
        (delete.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle(20)
        val remove = shadowOf(app).nextStartedService
        assertEquals(DownloadService.ACTION_REMOVE_DOWNLOAD, remove?.action)
        assertEquals("game-9", remove?.getStringExtra(DownloadService.KEY_CONTENT_ID))
    }

    /** Job 63: the account menu's download row turns Wi-Fi-only on; the download manager then asks for an unmetered network. */
    @Test
    fun accountMenuDownloadRowSetsWifiOnly() {
        AppStart().signIn()
        val account = Robolectric.buildActivity(MyAccountActivity::class.java).setup().visible().get()
        idle(10)
        val fragment = account.supportFragmentManager.fragments.filterIsInstance<AccountMenuFragment>().first()
        val binding = DataBindingUtil.getBinding<AccountSettingsBinding>(fragment.requireView())!!
        assertFalse(AppPreferences(app).isWifiOnlyDownload)
        binding.logoutRow.performClick()
        idle(5)
        assertTrue(AppPreferences(app).isWifiOnlyDownload)
        assertTrue(binding.notifySwitch.isChecked)
        assertTrue(DownloadProvider.getDownloadManager().requirements.isUnmeteredNetworkRequired)
    }
}
