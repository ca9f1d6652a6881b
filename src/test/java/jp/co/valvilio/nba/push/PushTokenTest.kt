/*
 * Checks that a token passed to the app's Firebase messaging service's onNewToken becomes Repro's
 * push registration ID, with the app's local servers started.
 */
package jp.co.valvilio.nba.push

import io.repro.android.Repro
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** A refreshed push token reaches the trackers (Repro's push registration). */
@RunWith(RobolectricTestRunner::class)
class PushTokenTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun newTokenReachesTrackers() {
        // Robolectric builds and creates the service so that the token reaches a live instance.
        Robolectric.buildService(NbaFirebaseMessagingService::class.java).create().get().onNewToken("push-token-2")
        assertEquals("push-token-2", Repro.getPushRegistrationID())
    }
}
