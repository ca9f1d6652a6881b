/*
 * Drives AppUtil.getDownloadErrorType through network states by replacing the active NetworkInfo
 * on Robolectric's ConnectivityManager shadow. The Wi-Fi-only preference is turned on after the
 * first cellular check. It stays on for the Wi-Fi and offline checks, so the order of the steps
 * matters.
 */
package app.download.errors

import android.net.ConnectivityManager
import android.net.NetworkInfo
import app.favorite.AppPreferences
import app.favorite.AppUtil
import jp.co.valvilio.nba.download.model.DownloadErrorType
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Rules: with the Wi-Fi-only setting a download on cellular is refused; offline is a network error first. */
@RunWith(RobolectricTestRunner::class)
class WifiOnlyRuleTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /**
     * With up, both the detailed and the coarse state are CONNECTED and the network is available;
     * without it, both are DISCONNECTED.
     */
    private fun network(type: Int, up: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(if (up) NetworkInfo.DetailedState.CONNECTED else NetworkInfo.DetailedState.DISCONNECTED,
            type, 0, up, if (up) NetworkInfo.State.CONNECTED else NetworkInfo.State.DISCONNECTED))
    }

    @Test
    fun wifiOnlySettingBlocksCellular() {
        val prefs = AppPreferences(RuntimeEnvironment.getApplication())
        network(ConnectivityManager.TYPE_MOBILE, true)
        // Before the setting is turned on, cellular gives NONE.
        assertEquals(DownloadErrorType.NONE, AppUtil.getDownloadErrorType())
        prefs.isWifiOnlyDownload = true
        assertEquals(DownloadErrorType.WIFI_CONNECT_ERROR, AppUtil.getDownloadErrorType())
        network(ConnectivityManager.TYPE_WIFI, true)
        assertEquals(DownloadErrorType.NONE, AppUtil.getDownloadErrorType())
        // The Wi-Fi-only setting is still on here.
        network(ConnectivityManager.TYPE_WIFI, false)
        // A disconnected network gives NETWORK_ERROR even with Wi-Fi-only set, so that check comes
        // before the Wi-Fi check.
        assertEquals(DownloadErrorType.NETWORK_ERROR, AppUtil.getDownloadErrorType())
    }
}
