package app.ranking

import app.nba.model.SeasonType
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 14 / job 28: a player ranking page lists the players by rank (the player list comes back in its own order). */
@RunWith(RobolectricTestRunner::class)
class PlayerRankingOrderTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun pointsPageListsPlayersByRank() {
        val stats = StatsViewModel.StatsViewModelFactory().create(StatsViewModel::class.java)
        val page = DetailItemData.ViewModelFactory(
            stats, DataStatsFragment.SelectionRole.Player, DetailItemData.PlayerDetailInfo.Total,
            DetailItemData.SortType.PTS.ordinal, DetailItemData.Key("2026-27", SeasonType.Regular)
        ).create(DetailItemData::class.java)
        page.players.observeForever { }
        repeat(100) {
            if (page.players.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        val rows = page.players.value ?: error("state ${stats.state.value}")
        // Points in the stand-in's data: 301 690, 101 620, 401 500, 201 455, 102 410, 302 380.
        assertEquals(listOf(301, 101, 401, 201, 102, 302), rows.map { it.id })
        assertEquals(listOf(1, 2, 3, 4, 5, 6), rows.map { it.rank })
    }
}
