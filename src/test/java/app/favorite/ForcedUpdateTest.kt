package app.favorite

import api.ApiClient
import com.google.gson.JsonObject
import jp.co.valvilio.nba.start.AppStart
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/** An answer naming a minimum app version above 5.2.2 signals the forced update instead of answering. */
@RunWith(RobolectricTestRunner::class)
class ForcedUpdateTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun olderAppThanTheMinimumSignalsTheForcedUpdate() {
        val system: JsonObject = AppStart.api!!.store().getAsJsonObject("system")
        system.addProperty("minimum_supported_app_version", "5.3.0")
        try {
            // The callback is dropped, so the caller never gets an answer.
            val call = GlobalScope.async { ApiClient.service.getSeasonList(10, 1) }
            assertNull(runBlocking { withTimeoutOrNull(3000) { call.await() } })
            jp.co.valvilio.nba.menu.settleWithin(15) { RefreshSignal.refreshSignal.value == true } // the answer may come late under load
            call.cancel()
            ShadowLooper.idleMainLooper()
            assertEquals(true, RefreshSignal.refreshSignal.value)
        } finally {
            system.addProperty("minimum_supported_app_version", "5.0.0")
        }
    }
}
