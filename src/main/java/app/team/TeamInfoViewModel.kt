/*
 * Loads and holds everything a team page shows for one season: the season list, the team's
 * standing, season stats, roster and a short list of games, all published through LiveData.
 * Construction goes through Factory and immediately runs changeSeason. changeSeason posts Loading,
 * starts eight requests at once on the IO dispatcher, stores their results in private fields and
 * passes them to fetchTeamInfo. fetchTeamInfo makes two follow-up requests, builds the roster
 * pairs and the game list, then posts Done followed by a TeamInfoModel. Any exception in that
 * chain posts an Error state instead.
 */
package app.team

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager
import app.api.CalendarService
import app.api.GameApi
import app.api.PlayerService
import app.api.TeamApi
import app.api.TeamService
import app.binding.launchSafely
import app.binding.setHeight
import app.block.BlockViewModel
import app.model.GameLogResponse.GameLogData
import app.model.LiveGameResponse.LiveGame
import app.model.PlayerListResponse
import app.model.PlayerProfileResponse.PlayerProfile
import app.model.PlayerStats2
import app.model.TeamDetailResponse.TeamDetail
import app.model.TeamStandingsResponse.TeamStanding
import app.model.TeamStatsListResponse.TeamStatsListData
import app.model.TeamStatsResponse.TeamSeasonStats
import app.nba.model.SeasonType
import app.schedule.ScheduleApiResponse.ScheduleData
import app.schedule.ScheduleGame
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come from Factory. The init block starts a load for the
 * constructor's season and season type as soon as the object exists.
 */
class TeamInfoViewModel private constructor(
    val teamId: Int,
    val currentSeason: String,
    val currentSeasonType: String,
    val listener: Listener
) : BlockViewModel() {

    companion object {}

    /**
     * This is UI state only. It is stored in tabTypeLiveData, which starts at Average, and no
     * loading code reads it.
     */
    enum class TabType {
        Average,
        Total;

        val isAverage: Boolean get() = this == Average
        val isTotal: Boolean get() = this == Total
    }

    /**
     * Each load posts Loading first. It then posts either Done, after the game list is built, or
     * Error with the exception that was caught.
     */
    sealed class LoadState {
        data class Error(val error: Throwable) : LoadState()
        object Loading : LoadState()
        object Done: LoadState()
    }

    /**
     * Actions of the team page's rows (roster, games) and its screen tracking; each does nothing
     * unless the host overrides it.
     */
    interface Listener {
        fun openPlayerInfo(playerId: Int) {}
        fun openGameDetail(gameId: Int) {}
        fun trackTeamDetailScreen() {}
    }

    /**
     * create ignores modelClass and always builds a TeamInfoViewModel from the stored arguments,
     * returning it through an unchecked cast.
     */
    class Factory(
        private val teamId: Int,
        private val currentSeason: String,
        private val currentSeasonType: String,
        private val listener: Listener
    ) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TeamInfoViewModel(
            teamId,
            currentSeason,
            currentSeasonType,
            listener
        ) as T
    }

    /**
     * This has no initial value. It receives Loading from the init call only after the main thread
     * processes the post.
     */
    val loadState: MutableLiveData<LoadState> = MutableLiveData()
    val seasonsLiveData = MutableLiveData<Array<String>>()
    val selectedSeason = MutableLiveData(currentSeason)
    /**
     * This holds the parsed SeasonType. reloadSeason turns it back into an API key through apiKey.
     */
    val selectedSeasonType = MutableLiveData(SeasonType.fromApiKey(currentSeasonType))
    val teamInfoLiveData = MutableLiveData<TeamInfoModel>()
    val tabTypeLiveData = MutableLiveData(TabType.Average)

    /**
     * changeSeason writes these fields before calling fetchTeamInfo, which reads them to build the
     * model. rosterPairs is replaced only when the profile lookup returns players, so an empty
     * lookup leaves the previous roster in place.
     */
    private var rankingInfo: TeamStanding? = null
    private var teamStats: TeamSeasonStats? = null
    private var rosterPairs: List<Pair<PlayerProfile, PlayerStats2>> = arrayListOf()
    private val gameSchedules = mutableListOf<LiveGame>()
    private var teamStatsHistory: TeamStatsListData? = null
    private var teamInfo: TeamDetail? = null

    init {
        changeSeason()
    }

    fun setTabType(tabType: TabType) {
        tabTypeLiveData.value = tabType
    }

    /**
     * This uses postValue throughout so it can be called from any thread. The defaults reload the
     * constructor's season. Note that the standing request always asks for "Regular Season",
     * whatever type is selected.
     */
    fun changeSeason(selectedSeason: String = currentSeason, selectedSeasonType: String = currentSeasonType) {
        this.selectedSeason.postValue(selectedSeason)
        this.selectedSeasonType.postValue(SeasonType.fromApiKey(selectedSeasonType))
        loadState.postValue(LoadState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    // fetch team information
                    val seasonDeferred = async { CalendarService().fetchSeasonList() }
                    val rankingInfoDeferred = async {
                        TeamService().fetchTeamRanking(
                            selectedSeason,
                            "Regular Season",
                            teamId
                        )
                    }
                    val rankingDeferred = async {
                        TeamApi().getTeamStats(
                            teamId,
                            selectedSeason, selectedSeasonType
                        )
                    }
                    val rosterDeferred = async { TeamApi().getTeamRoster(teamId = teamId) }
                    val futureSchedulesDeferred = async { CalendarService().fetchGamesForTeams(arrayListOf(teamId), "future", 1) }
                    val pastSchedulesDeferred = async { CalendarService().fetchGamesForTeams(arrayListOf(teamId), "past", 3) }
                    val rosterInSeasonDeferred = async { TeamApi().getTeamStatsHistory(selectedSeason, selectedSeasonType, teamId) }
                    val teamInfoDeferred = async {
                        TeamApi().getTeamInfo(teamId, season = selectedSeason, seasonType = selectedSeasonType)
                    }

                    val seasons = arrayListOf<String>()
                    seasonDeferred.await().data.seasonList.forEach {
                        seasons.add(it.season)
                    }

                    // An empty season list leaves the earlier list posted. The list is published
                    // before the other responses are awaited, so it can appear even if a later
                    // request fails.
                    if (seasons.isNotEmpty()) {
                        this@TeamInfoViewModel.seasonsLiveData.postValue(seasons.toTypedArray())
                    }

                    val teamRankingResponse = rankingInfoDeferred.await()
                    val teamStatsResponse = rankingDeferred.await()
                    val rosterResponse = rosterDeferred.await()
                    val futureScheduleResponse = futureSchedulesDeferred.await()
                    val pastScheduleResponse = pastSchedulesDeferred.await()
                    val rosterInSeasonResponse = rosterInSeasonDeferred.await()
                    val teamInfoResponse = teamInfoDeferred.await()

                    val teamData = ResponseModels(
                        teamRankingResponse.standings,
                        teamStatsResponse.data,
                        rosterResponse.gameLogData,
                        futureScheduleResponse.data,
                        pastScheduleResponse.data,
                        rosterInSeasonResponse.data,
                        teamInfoResponse.data)

                    // The standing, stats, history and detail are kept on the view model so
                    // fetchTeamInfo can put them into the model it posts.
                    rankingInfo = teamData.rankingInfo
                    this@TeamInfoViewModel.teamStats = teamData.teamStats
                    this@TeamInfoViewModel.teamStatsHistory = teamData.teamStatsHistory
                    this@TeamInfoViewModel.teamInfo = teamData.teamInfo
                    fetchTeamInfo(
                        teamData
                    )
                } catch (error: Exception) {
                    postErrorState(error)
                }
            }
        }
    }

    fun reloadSeason() {
        // The LiveData values fall back to the constructor arguments. Because changeSeason uses
        // postValue, a value posted just before this call may not be visible here yet.
        val selectedSeason = selectedSeason.value ?: currentSeason
        val selectedSeasonType = selectedSeasonType.value?.apiKey ?: currentSeasonType
        changeSeason(
            selectedSeason, selectedSeasonType
        )
    }

    fun openGameDetail(context: Context, gameId: Int) {
        context.startActivity(GameDetailActivity.createIntent(context, gameId))
    }

    /**
     * Each view's parent must be a ViewGroup, because the cast throws otherwise.
     * beginDelayedTransition on that parent animates the height change made below.
     */
    fun animateHeaderExpansion(fixedView: View, scrollableView: View, isExpanded: Boolean) {
        val views = arrayOf(fixedView, scrollableView)
        views.forEach { view ->
            val parent = (view.parent) as ViewGroup

            // Begin the transition
            TransitionManager.beginDelayedTransition(parent)

            val targetHeight2 = view.context.resources.getDimensionPixelSize(R.dimen.button_height)

            // Wrap content when expanded, otherwise three times the base height
            val newHeight = if (isExpanded) {
                ViewGroup.LayoutParams.WRAP_CONTENT
            } else {
                // When collapsed, the height is three times the button_height dimension. For
                // example, 40px gives 120px.
                targetHeight2 * 3
            }

            view.setHeight(newHeight)
        }
    }

    private fun postErrorState(throwable: Throwable) {
        loadState.postValue(LoadState.Error(throwable))
    }

    /**
     * The arguments are swapped so players sort by minutes in descending order. Given minutes of
     * 30 and 12, the player with 30 comes first.
     */
    private class RosterSortComparator : Comparator<Pair<PlayerProfile, PlayerStats2>> {

        override fun compare(
            x: Pair<PlayerProfile, PlayerStats2>,
            y: Pair<PlayerProfile, PlayerStats2>
        ): Int = compareValues(y.second.minutes, x.second.minutes)
    }

    /**
     * teamGameInfo is the game whose id matches the first roster player's stats row, or null if
     * there is none.
     */
    data class TeamInfoModel(
        val rankingInfo: TeamStanding?,
        val teamStats: TeamSeasonStats?,
        val teamGameInfo: LiveGame?,
        val rosterPlayer: List<Pair<PlayerProfile, PlayerStats2>>,
        val gameScheduleList: List<LiveGame>?,
        val teamStatsHistory: TeamStatsListData?,
        val teamInfo: TeamDetail?
    )

    /**
     * This bundles the non-null response payloads of one load so they can be passed to
     * fetchTeamInfo together.
     */
    private data class ResponseModels(
        val rankingInfo: TeamStanding,
        val teamStats: TeamSeasonStats,
        val rosterPlayer: GameLogData,
        val futureSchedule: ScheduleData,
        val pastSchedule: ScheduleData,
        val teamStatsHistory: TeamStatsListData,
        val teamInfo: TeamDetail
    )

    private suspend fun fetchTeamInfo(
        teamInfoModels: ResponseModels
    ) {
        LoginHelper.refreshSessionIfNeeded()
        // Team Game Log In Season
        // Roster List
        val rosterPlayer = teamInfoModels.rosterPlayer

        /**
         * Future games come first, then past games fill the list up to three in total. For
         * example, with 1 future game and 3 past games, subList(0, min(3 - 1, 3)) keeps 2 past
         * games, giving 3 games.
         */
        val finalGames = arrayListOf<ScheduleGame>()
        finalGames.addAll(teamInfoModels.futureSchedule.scheduleList)
        finalGames.addAll(teamInfoModels.pastSchedule.scheduleList.subList(
            0,
            minOf(3 - teamInfoModels.futureSchedule.scheduleList.size, teamInfoModels.pastSchedule.scheduleList.size)
        ))

        /**
         * An empty roster skips the player request and uses a default-constructed
         * PlayerListResponse.
         */
        val playerInfoResponse = if (rosterPlayer.playerList.isEmpty()) {
            PlayerListResponse()
        } else PlayerService().fetchPlayersByIds(rosterPlayer.playerList.map { it.playerId })

        /**
         * The game request is sent even when finalGames is empty.
         */
        val gameInfoResponse = GameApi().fetchGamesByIds(finalGames.map {
            it.gameId
        })

        if (playerInfoResponse.data.playerList.isNotEmpty()) {
            val profiles = playerInfoResponse.data.playerList

            // Stats rows with no matching profile are dropped. Each remaining row is paired with
            // its profile and the pairs are ordered by minutes.
            rosterPairs = rosterPlayer.playerList
                .filter { profiles.map { it.playerId }.contains(it.playerId) }
                .map { stats -> profiles.first { it.playerId == stats.playerId } to stats }
                .sortedWith(RosterSortComparator())
        }

        val gameList = gameInfoResponse.data.gameList
        /**
         * setNotificationEnabled receives true only for games whose home team is this team.
         */
        gameList.forEach {
            it.setNotificationEnabled(it.homeTeamId == teamId)
        }
        gameSchedules.clear()
        /**
         * The list is cleared before refilling so games from an earlier season do not remain. The
         * games are stored in the reverse of the order the response returned them.
         */
        gameSchedules.addAll(gameList.reversed())

        /**
         * Done is posted before teamInfoLiveData, so a loadState observer can see Done before the
         * new model arrives.
         */
        loadState.postValue(LoadState.Done)

        val defaultTeamMember = rosterPairs.firstOrNull()
        val teamGameInfo = gameSchedules.firstOrNull {
            it.gameId == defaultTeamMember?.second?.gameId
        }

        /**
         * toList copies gameSchedules, so the next load's clear does not change a model that has
         * already been posted.
         */
        teamInfoLiveData.postValue(
            TeamInfoModel(
                rankingInfo,
                teamStats,
                teamGameInfo,
                rosterPairs,
                gameSchedules.toList(), teamStatsHistory, teamInfo
            )
        )
    }
}
