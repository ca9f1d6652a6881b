/*
 * Loads team standings for one tab, either conference or division, and publishes them through two
 * LiveData fields. refresh runs once from init and again on demand. It posts Loading, then on the
 * IO dispatcher calls LoginHelper.refreshSessionIfNeeded and starts parallel standings requests
 * alongside one favorites request. It awaits them in a fixed order, writes a rank and a favorite
 * flag into every team row, and posts the list followed by Loaded. An exception anywhere on that
 * path becomes an Error state instead.
 */
package app.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.FavoriteApi
import app.api.TeamService
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.nba.model.updateGamesBehind
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only through Factory, which supplies the tab.
 */
class StandingsViewModel private constructor(private val type: StandingsFragment.StandingsTab) :
    BlockViewModel() {

    /**
     * Holds one entry per region in a fixed order: eastern then western for conferences, or the
     * six divisions in the order they are added in loadDivisions.
     */
    val standings = MutableLiveData<List<DataRankingListWithUnit>>()
    val state = MutableLiveData<UiState>()

    /**
     * Season and season type are read from here each time a request is built, so every refresh
     * uses the current values.
     */
    private val repository = AppPreferences(NbaApplication.nbaApplication)

    init {
        refresh()
    }

    companion object

    private suspend fun loadConferences() {
        // All three requests start before any await. Awaiting east first still keeps the list
        // order stable if west finishes sooner. A failed request rethrows at its await, where the
        // catch in refresh turns it into Error.
        val eastDeferred = viewModelScope.async {
            val easternConfParam = "eastern"
            val rankParam = 15
            TeamService().fetchTeamStandings(
                repository.season,
                repository.seasonType,
                easternConfParam,
                null,
                rankParam,
                1
            )
        }
        val westDeferred = viewModelScope.async {
            val westernConfParam = "western"
            val rankParam = 15
            TeamService().fetchTeamStandings(
                repository.season,
                repository.seasonType,
                westernConfParam,
                null,
                rankParam,
                1
            )
        }
        val favoritesDeferred = viewModelScope.async {
            FavoriteApi().fetchFavorites("team")
        }
        val standingsData: MutableList<DataRankingListWithUnit> = mutableListOf()
        standingsData.add(
            DataRankingListWithUnit(
                TeamRegion.CONF_EASTERN,
                eastDeferred.await().data
            )
        )
        standingsData.add(
            DataRankingListWithUnit(
                TeamRegion.CONF_WESTERN,
                westDeferred.await().data
            )
        )

        standingsData.forEach {
            val standingTeams = it.list.teamList
            standingTeams.map { standing ->
                standing.seasonGames = standing.confRank
                // The favorites request is awaited once per team, but only the first await can
                // suspend. A team whose teamId appears among the favorites' contentIds gets
                // sortOrder 1, and every other team gets 0; for example, favorites [A] mark team A
                // as 1 and team B as 0.
                val favoriteTeams = favoritesDeferred.await().data.favoriteList.map { item -> item.contentId }
                standing.sortOrder = if (favoriteTeams.contains(standing.teamId)) 1 else 0
            }
        }

        standings.postValue(standingsData)
        state.postValue(UiState.Loaded)
    }

    private suspend fun loadDivisions() {
        val atlanticDeferred = viewModelScope.async {
            TeamService().fetchTeamStandings(repository.season, repository.seasonType, null, "atlantic", 5, 1)
        }
        val centralDeferred = viewModelScope.async {
            TeamService().fetchTeamStandings(repository.season, repository.seasonType, null, "central", 5, 1)
        }
        val southeastDeferred = viewModelScope.async {
            TeamService().fetchTeamStandings(repository.season, repository.seasonType, null, "southeast", 5, 1)
        }
        val northwestDeferred = viewModelScope.async {
            TeamService().fetchTeamStandings(repository.season, repository.seasonType, null, "northwest", 5, 1)
        }
        val pacificDeferred = viewModelScope.async {
            TeamService().fetchTeamStandings(repository.season, repository.seasonType, null, "pacific", 5, 1)
        }
        val southwestDeferred = viewModelScope.async {
            TeamService().fetchTeamStandings(repository.season, repository.seasonType, null, "southwest", 5, 1)
        }
        val favoritesDeferred = viewModelScope.async {
            FavoriteApi().fetchFavorites("team")
        }
        val standingsData: MutableList<DataRankingListWithUnit> = mutableListOf()
        standingsData.add(DataRankingListWithUnit(TeamRegion.DIV_ATLANTIC, atlanticDeferred.await().data))
        standingsData.add(DataRankingListWithUnit(TeamRegion.DIV_CENTRAL, centralDeferred.await().data))
        standingsData.add(DataRankingListWithUnit(TeamRegion.DIV_SOUTHEAST, southeastDeferred.await().data))
        standingsData.add(DataRankingListWithUnit(TeamRegion.DIV_NORTHWEST, northwestDeferred.await().data))
        standingsData.add(DataRankingListWithUnit(TeamRegion.DIV_PACIFIC, pacificDeferred.await().data))
        standingsData.add(DataRankingListWithUnit(TeamRegion.DIV_SOUTHWEST, southwestDeferred.await().data))

        standingsData.forEach {
            val standingTeams = it.list.teamList
            // Only the division path calls updateGamesBehind, and it does so before the ranks and
            // favorite flags are written.
            updateGamesBehind(standingTeams)
            standingTeams.forEach { standing ->
                standing.seasonGames = standing.divRank
                val favoriteTeams = favoritesDeferred.await().data.favoriteList.map { item -> item.contentId }
                standing.sortOrder = if (favoriteTeams.contains(standing.teamId)) 1 else 0
            }
        }
        standings.postValue(standingsData)
        state.postValue(UiState.Loaded)
    }

    fun refresh() {
        // postValue lets refresh be called from any thread. Loading is posted before the coroutine
        // starts, so observers see it even before the session check runs.
        state.postValue(UiState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    when (type) {
                        StandingsFragment.StandingsTab.Conference -> loadConferences()
                        StandingsFragment.StandingsTab.Division -> loadDivisions()
                        // For NONE nothing is loaded, so state stays Loading and standings keep
                        // any earlier value.
                        StandingsFragment.StandingsTab.NONE -> Unit
                    }
                } catch (e: Exception) {
                    state.postValue(UiState.Error(e))
                }
            }
        }
    }

    class Factory(private val type: StandingsFragment.StandingsTab) :
        ViewModelProvider.NewInstanceFactory() {
        /**
         * modelClass is ignored: this factory always builds a StandingsViewModel for its tab and
         * casts it to T unchecked.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return StandingsViewModel(type) as T
        }
    }

    /**
     * Loading and Loaded carry no data. Error keeps the caught exception for the observer.
     */
    sealed class UiState {
        object Loading : UiState()
        object Loaded : UiState()
        data class Error(val error: Throwable) : UiState()
    }
}
