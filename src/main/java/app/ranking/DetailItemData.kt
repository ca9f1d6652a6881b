package app.ranking

import kotlinx.coroutines.Dispatchers
import app.api.ContentLookupApi
import app.api.PlayerService
import app.api.StatLeadersService
import app.api.StatsApi
import app.binding.toInt
import app.nba.model.PlayerRankingData
import java.util.Locale
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.model.PlayerRankingResponse
import app.model.TeamListResponse

class DetailItemData {

    private suspend fun loadPlayer(scope: CoroutineScope, request: PlayerRequest) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            // Both requests start before either is awaited, so they run concurrently; a failure
            // from either await lands in the catch below.
            val totalStatsAsync = scope.async {
                val perGame = request.info.name.lowercase(Locale.getDefault())
                StatLeadersService().fetchDailyLeaders(perGame, PlayerDetailInfo.Total.value, 50)
            }
            val seasonAsync = scope.async {
                StatsApi().getLeaders(playerInfo().name, playerInfo().team.id, limit = 1)
            }

            val totalStats = totalStatsAsync.await()
            val seasons = seasonAsync.await()

            mergeResults(totalStats, seasons)
        } catch (e: Exception) {
            statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(false)
            statsViewModel().state.postValue(StatsViewModel.UiState.Error(e))
        }
    }

    private suspend fun loadPerGame(scope: CoroutineScope, request: PerGameRequest) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            val leaguesAsync = scope.async {
                StatLeadersService().fetchSeasonLeaders(
                    playerInfo().name,
                    playerInfo().team.id,
                    request.info.name.lowercase(Locale.getDefault()),
                    PlayerDetailInfo.PerGame.value,
                    50
                )
            }
            val seasonAsync = scope.async {
                StatsApi().getLeaders(playerInfo().name, playerInfo().team.id, limit = 1)
            }

            val league = leaguesAsync.await()
            val seasons = seasonAsync.await()

            mergeResults(league, seasons)
        } catch (e: Exception) {
            statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(false)
            statsViewModel().state.postValue(StatsViewModel.UiState.Error(e))
        }
    }

    private suspend fun loadTeam(scope: CoroutineScope, season: String, info: PlayerDetailInfo) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            val league = StatLeadersService().fetchLeagueLeaders(
                playerInfo().name,
                playerInfo().team.id,
                season.lowercase(Locale.ENGLISH),
                info.value
            )
            // With no items, the content and game lookups are skipped and players is never posted,
            // leaving the previous list in place.
            if (league.data.rankingList.isEmpty()) {
                statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
                loading.postValue(false)
                return
            }

            val contentLookup = ContentLookupApi().fetchContentList("team")
            val games = StatsApi().getGamesForTeams(
                league.data.rankingList.map { it.teamId },
                playerInfo().name,
                playerInfo().team.id
            )

            // Only the first game row per team is used; a team with no match keeps its original
            // sortOrder and name fields.
            league.data.rankingList.forEach { s ->
                games.data.teamList.asSequence().filter {
                    s.teamId == it.teamId
                }.firstOrNull()?.let { a ->
                    val condition = contentLookup.data.favoriteList.any { a.teamId == it.contentId }.toInt()
                    // Flag from whether the team appears in the "team" content list.
                    s.sortOrder = condition
                    // The logo URL and localized team name are carried in lastName and firstName.
                    s.lastName = a.teamLogoUrl
                    s.firstName = a.localizedTeamName
                }
            }

            statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(true)
            players.postValue(league.data.rankingList)
        } catch (e: Exception) {
            statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(false)
            statsViewModel().state.postValue(StatsViewModel.UiState.Error(e))
        }
    }

    private suspend fun loadPlayerList(playerRankings: PlayerRankingResponse, teams: TeamListResponse) {
        withContext(Dispatchers.IO) {
            try {
                LoginHelper.refreshSessionIfNeeded()

                val contentList = ContentLookupApi().fetchContentList("player")
                val playerData = PlayerService().fetchPlayersByIds(
                    playerRankings.data.items.map { it.playerId },
                    playerInfo().name,
                    playerInfo().team.id
                )

                // Rows follow the order of playerData, not of playerRankings; they are re-sorted
                // by rank before posting.
                val items = ArrayList<PlayerRankingData>()
                playerData.data.playerList.forEach { a ->
                    val ranking = playerRankings.data.items.firstOrNull { a.playerId == it.playerId }

                    PlayerRankingData(
                        a.playerId, a.localizedFullName, a.headShotUrl, ranking?.rank ?: 0,
                        contentList.data.favoriteList.any { a.playerId == it.contentId },
                        teams.data.items.firstOrNull { a.teamId == it.teamId }?.teamAbbr ?: "",
                        a.jerseyNumber,
                        a.position,
                        ranking?.statCategory ?: "",
                        ranking?.value ?: ""
                    ).also { single ->
                        items.add(single)
                    }
                }

                statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
                // An empty result still posts an (empty) list, but with loading false.
                loading.postValue(items.isNotEmpty())
                playerList.postValue(items.sortedWith(ByGamesComparator()))
            } catch (e: Exception) {
                statsViewModel().state.postValue(StatsViewModel.UiState.Loaded)
                loading.postValue(false)
                statsViewModel().state.postValue(StatsViewModel.UiState.Error(e))
            }
        }
    }

    /**
     * Sorts ascending by rank, so rank 1 comes before rank 2, and the rank-0 placeholders come
     * before both.
     */
    class ByGamesComparator : Comparator<PlayerRankingData> {
        override fun compare(o1: PlayerRankingData, o2: PlayerRankingData) = o1.rank.compareTo(o2.rank)
    }
}
