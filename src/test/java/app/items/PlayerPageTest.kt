package app.items

import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 14 / job 80: the player page loads the player's recent games from the API. */
@RunWith(RobolectricTestRunner::class)
class PlayerPageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun playerPageLoadsRecentGames() {
        val vm = PlayerInfoViewModel.Factory(101, "2026-27", "Regular Season", null,
            object : PlayerInfoViewModel.Listener { override fun onTabChanged() {} })
            .create(PlayerInfoViewModel::class.java)
        vm.playerInfoModel.observeForever { }
        repeat(100) {
            if (vm.playerInfoModel.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        val model = vm.playerInfoModel.value ?: error("state ${vm.state.value}")
        // Player 101's box list in the stand-in's data holds game 1001.
        assertEquals(listOf(1001), model.latestFiveGames.playerBoxList.map { it.gameId })
    }
}
