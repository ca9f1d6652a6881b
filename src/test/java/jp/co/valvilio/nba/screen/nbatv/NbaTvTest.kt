package jp.co.valvilio.nba.screen.nbatv

import androidx.lifecycle.LiveData
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Job 26: the TV channel's schedule, stream and device check, through the view model the channel's screen calls. */
@RunWith(RobolectricTestRunner::class)
class NbaTvTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val user get() = AppStart.api!!.store().getAsJsonObject("user")

    @Before
    fun entitled() {
        user.getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        user.add("devices", JsonArray())
    }

    private fun <T> LiveData<T>.await(done: (T?) -> Boolean = { it != null }): T? {
        observeForever { }
        repeat(150) {
            if (done(value)) return value
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS)
            Thread.sleep(10)
        }
        jp.co.valvilio.nba.menu.settleWithin(15) { done(value) } // the server may answer late on a loaded machine
        return value
    }

    private fun viewModel() = NbaTvViewModel.ViewModelFactory().create(NbaTvViewModel::class.java)

    /** Job 26: the programmes from the server time to the end of the next day are listed, and play registers this device and hands the stream to the player. */
    @Test
    fun scheduleLoadsAndPlayRegistersTheDeviceAndGivesTheStream() {
        val vm = viewModel()
        vm.loadScreenData()
        val programs = vm.programList.await()!!.mapNotNull { it.program?.title }
        assertEquals(listOf("Classic Games", "Top Plays", "Morning Recap"), programs)

        vm.verifyDeviceLimit(allowToUseCellular = true)
        val stream = vm.amsData.await()!!
        assertTrue(stream.ams.manifestUrl, stream.ams.manifestUrl.endsWith("/media/tv.mpd"))
        assertEquals(1, user.getAsJsonArray("devices").size())
    }

    /** Job 26 rule: with every device slot taken by other devices, play stops at the device-limit error. */
    @Test
    fun fullDeviceListStopsAtTheLimit() {
        for (n in 1..3) user.getAsJsonArray("devices").add(JsonParser.parseString(
            """{"viewing_device":"Phone $n","viewing_platform":"android","token":"other-$n","is_mobile":1}"""))
        val vm = viewModel()
        vm.verifyDeviceLimit(allowToUseCellular = true)
        val state = vm.uiState.await { it is NbaTvViewModel.ViewState.DeviceRegistrationError }
        assertEquals(NbaTvViewModel.ViewState.DeviceRegistrationError(3), state)
        assertEquals(null, vm.amsData.value)
    }
}
