package jp.co.valvilio.nba.screen.splash

import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import app.api.DrmApi
import app.databinding.DownloadItemBindingBase
import app.download.errors.DownloadItemController
import app.download2.DownloadStatus
import app.favorite.TokenStore
import jp.co.valvilio.nba.menu.listCount
import jp.co.valvilio.nba.menu.pagedItems
import jp.co.valvilio.nba.screen.download.DownloadBitrateListActivity
import jp.co.valvilio.nba.screen.download.Downloads
import jp.co.valvilio.nba.screen.download.Downloads.tapFirstRow
import jp.co.valvilio.nba.screen.download.model.DownloadContentInfoModel
import jp.co.valvilio.nba.screen.download.model.DownloadTeamData
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.annotation.Config
import stubs.drm.MediaDrmStandIn
import stubs.license.LicenseStandIn
import jp.co.valvilio.nba.menu.clickEnabled

/** Started offline with a saved sign-in, the app opens the downloaded videos. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [MediaDrmStandIn::class])
class OfflineStartTest {
    companion object {
        /** The stand-ins, and the licence server granting the downloads' offline licences (the manifests' token). */
        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
            LicenseStandIn.start(0).useAsLicenseServer().acceptToken("drm-token-1")
            for (m in AppStart.api!!.store().getAsJsonArray("manifests")) m.asJsonObject.addProperty("token", "drm-token-1")
        }
    }

    /**
     * A game downloaded through the app; started offline with a saved sign-in, the app opens the
     * downloaded list, which holds it; its play stays offline (the download confirmed, its offline licence valid) and the
     * download player plays the downloaded game.
     */
    @Test
    fun offlineStartOpensDownloads() {
        val app = RuntimeEnvironment.getApplication()
        Downloads.wifi()
        val url = Downloads.put("game", "dl-offline", seconds = 6)
        // A game's download carries its teams (the list shows a game row only with both teams).
        val model = DownloadContentInfoModel(DrmApi.ContentType.Game, "Game 1001 (Full game)", sourceId = 10011, contentId = 1001,
            awayTeamData = DownloadTeamData("99", "http://127.0.0.1/a.png", "Owls"), homeTeamData = DownloadTeamData("101", "http://127.0.0.1/h.png", "Gulls"))
        val bitrates = Robolectric.buildActivity(DownloadBitrateListActivity::class.java, DownloadBitrateListActivity.createIntent(app, model)).setup().visible().get()
        val start = AppStart()
        Downloads.runUntil(start, 10) { bitrates.listCount() > 0 }
        bitrates.tapFirstRow()
        Downloads.runUntil(start) { Downloads.row(url)?.let { it.status == DownloadStatus.Complete.ordinal && it.postDownloadSuccess } == true }

        TokenStore(app).accessToken = "saved-access-token"
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        start.launch().run(3)
        assertTrue("resumed: ${start.current}", start.current is DownloadedActivity)
        val list = start.current as FragmentActivity
        Downloads.runUntil(start, 10) { list.pagedItems().isNotEmpty() }
        assertEquals(listOf(url), list.pagedItems().map { (it as DownloadItemController).downloadId })

        fun lists(v: View): List<RecyclerView> = (if (v is RecyclerView && v.adapter is PagingDataAdapter<*, *> && v.isShown) listOf(v) else emptyList()) +
            (if (v is ViewGroup) (0 until v.childCount).flatMap { lists(v.getChildAt(it)) } else emptyList())
        // The row plays once its stored download has loaded.
        Downloads.runUntil(start, 10) { (list.pagedItems().first() as DownloadItemController).entityLiveData.value != null }
        val row = DataBindingUtil.getBinding<DownloadItemBindingBase>(lists(list.window.decorView).first().findViewHolderForAdapterPosition(0)!!.itemView)!!
        Downloads.assertPlays(start, url) { row.statusButton.clickEnabled() }
    }
}
