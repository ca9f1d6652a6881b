package jp.co.valvilio.nba.screen.splash

import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.favorite.TokenStore
import jp.co.valvilio.nba.screen.menu.download.DownloadedActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Job 3: started offline with a saved sign-in, the app opens the downloaded videos. */
@RunWith(RobolectricTestRunner::class)
class OfflineStartTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun offlineStartOpensDownloads() {
        val app = RuntimeEnvironment.getApplication()
        TokenStore(app).accessToken = "saved-access-token"
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED))
        val start = AppStart().launch().run(3)
        assertTrue("resumed: ${start.current}", start.current is DownloadedActivity)
    }
}
