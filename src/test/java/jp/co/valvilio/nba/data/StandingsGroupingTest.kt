package jp.co.valvilio.nba.data

import app.ranking.StandingsFragment
import app.ranking.StandingsViewModel
import app.ranking.TeamRegion
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 14 / job 29: standings group the teams by conference, East first. */
@RunWith(RobolectricTestRunner::class)
class StandingsGroupingTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun conferenceTabGroupsTeamsEastThenWest() {
        val vm = StandingsViewModel.Factory(StandingsFragment.StandingsTab.Conference)
            .create(StandingsViewModel::class.java)
        vm.standings.observeForever { }
        repeat(100) {
            if (vm.standings.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        val groups = vm.standings.value ?: error("state ${vm.state.value}")
        assertEquals(listOf(TeamRegion.CONF_EASTERN, TeamRegion.CONF_WESTERN), groups.map { it.unit })
        assertEquals(listOf(listOf(1, 2), listOf(3, 4)), groups.map { g -> g.list.teamList.map { it.teamId } })
    }
}
