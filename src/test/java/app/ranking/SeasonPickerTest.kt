package app.ranking

import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 14 / job 30: the season picker of the data screen offers the seasons the API lists, newest first. */
@RunWith(RobolectricTestRunner::class)
class SeasonPickerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun pickerOffersTheApiSeasons() {
        val vm = StatsViewModel.StatsViewModelFactory().create(StatsViewModel::class.java)
        vm.playerNames.observeForever { }
        repeat(100) {
            if (vm.playerNames.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        assertEquals("state ${vm.state.value}", listOf("2026-27", "2025-26"), vm.playerNames.value?.toList())
    }
}
