package app.team

import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 14 / job 78: the team page loads the team's info, seasons and roster from the API. */
@RunWith(RobolectricTestRunner::class)
class TeamPageTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun teamPageLoadsTeamInfoAndRoster() {
        val vm = TeamInfoViewModel.Factory(1, "2026-27", "Regular Season", object : TeamInfoViewModel.Listener {})
            .create(TeamInfoViewModel::class.java)
        vm.teamInfoLiveData.observeForever { }
        repeat(100) {
            if (vm.teamInfoLiveData.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        val info = vm.teamInfoLiveData.value ?: error("state ${vm.loadState.value}")
        assertEquals(1, info.teamInfo?.teamId)
        assertEquals(listOf(101, 102), info.rosterPlayer.map { it.first.playerId }.sorted())
    }
}
