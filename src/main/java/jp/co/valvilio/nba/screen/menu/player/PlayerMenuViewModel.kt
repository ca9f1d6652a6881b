/*
 * Loads players, season teams and the user's favorites, pairs each player with its team and
 * exposes the result to the screen through LiveData. Data flows one way: loadPlayers fills
 * starters and reserves, these merge into mergedPlayers, and mergedPlayers combined with the
 * filters map yields filteredPlayers. A collector on the favorites flow then rewrites the favorite
 * flag on the filtered players. uiState moves from LoadingState to LoadedState, or to Error with a
 * retry that calls loadPlayers again.
 */
package jp.co.valvilio.nba.screen.menu.player

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.FavoriteApi
import app.api.PlayerService
import app.api.TeamApi
import app.binding.launchSafely
import app.binding.toInt
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.FavoriteRepository
import app.favorite.FavoriteRepository.Favorite
import app.favorite.FavoriteRepository.Favorite.PlayerFavorite
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext
import app.model.FavoriteItem
import app.model.PlayerProfileResponse
import app.model.TeamDetailResponse

/**
 * Player Menu View Model
 *
 */
class PlayerMenuViewModel private constructor() : BlockViewModel() {

    /**
     * Screen State
     *
     * @constructor Create empty Screen state
     */
    sealed class ScreenState {
        /**
         * Error State
         *
         */
        data class Error(val error: Throwable, val retryAction: () -> Unit) : ScreenState()

        /**
         * Loading State
         *
         * @constructor Create empty Loading state
         */
        object LoadingState : ScreenState()

        /**
         * Loaded State
         *
         * @constructor Create empty Loaded state
         */
        object LoadedState : ScreenState()
    }

    /**
     * Player with team
     *
     */
    data class PlayerWithTeam(
        val player: PlayerProfileResponse.PlayerProfile, val team: TeamDetailResponse.TeamDetail
    )

    /**
     * Filter Type
     *
     * @constructor Create empty Filter Type
     */
    enum class FilterType {
        TEAM, POSITION
    }

    /**
     * Compares the first and last names joined with no separator, case-sensitively, so "Ann"+"Lee"
     * ("AnnLee") sorts before "Anna"+"Bell" ("AnnaBell") because 'L' comes before 'a'.
     */
    private class PlayerNameComparator : Comparator<PlayerWithTeam> {
        override fun compare(o1: PlayerWithTeam, o2: PlayerWithTeam) = compareValues(
            o1.player.getLocalizedFirstName() + o1.player.getLocalizedLastName(),
            o2.player.getLocalizedFirstName() + o2.player.getLocalizedLastName()
        )
    }

    private val starters = MutableLiveData<List<PlayerWithTeam>>(emptyList())
    private val reserves = MutableLiveData<List<PlayerWithTeam>>(emptyList())
    val uiState = MutableLiveData<ScreenState>()
    val filteredPlayers = MediatorLiveData<List<PlayerWithTeam>>()
    private val mergedPlayers = MediatorLiveData<List<PlayerWithTeam>>(emptyList())
    /**
     * An empty list for a filter type means that type does not restrict the result.
     */
    val filters = MutableLiveData<MutableMap<FilterType, List<Any>>>(
        mutableMapOf(FilterType.TEAM to mutableListOf<Any>(), FilterType.POSITION to mutableListOf<Any>())
    )

    init {
        // Starts collecting at construction, so selections arriving before filteredPlayers has a
        // value are dropped by the early return in applySelections.
        viewModelScope.launchSafely { FavoriteRepository.favoritesFlow.collect { selections -> applySelections(selections) } }

        // A change to either source list rebuilds the merged list.
        mergedPlayers.addSource(starters) { mergeSources() }
        mergedPlayers.addSource(reserves) { mergeSources() }

        filteredPlayers.addSource(mergedPlayers) { applyFilters() }
        filteredPlayers.addSource(filters) { applyFilters() }
    }

    private fun mergeSources() {
        val list1 = starters.value ?: return
        val list2 = reserves.value ?: emptyList()
        // distinctBy keeps the first occurrence, so starters win. For starters [A,B] and reserves
        // [B,C] the result is [A,B,C], with B taken from starters and its favoriteFlg not forced
        // to 1.
        val merged = (list1 + list2).distinctBy { it.player.playerId }
        // applyFilters reads mergedPlayers.value, so filtering sees this list only once the posted
        // value is dispatched.
        mergedPlayers.postValue(merged)
    }

    private fun applyFilters() {
        val list = mergedPlayers.value
        // An empty merged list leaves filteredPlayers holding its previous value instead of
        // clearing it.
        if (list.isNullOrEmpty()) return
        val playerList = mutableListOf<PlayerWithTeam>()
        playerList.addAll(mergedPlayers.value ?: emptyList())
        val updatedFilters = filters.value
        val filteredList: MutableList<PlayerWithTeam> = playerList.filter {
            val teamFilter =
                updatedFilters?.get(FilterType.TEAM).let { value -> (value.isNullOrEmpty() || value.contains(it.team.teamId)) }
            // Every selected position is cast to String. A player passes if its position contains
            // at least one of them.
            val positionFilter = updatedFilters?.get(FilterType.POSITION)
                .let { value ->
                    (value.isNullOrEmpty() || value.map { filteredValue -> filteredValue as String }
                        .any { filteredValue -> it.player.position.contains(filteredValue) })
                }
            // A player must pass both filters. With both lists empty, every merged player passes.
            teamFilter && positionFilter
        }.toMutableList()
        filteredPlayers.postValue(filteredList)
    }

    private fun applySelections(selections: List<Favorite>) {
        // This changes favoriteFlg on the shared PlayerWithTeam objects in place and reposts the same list,
        // so players outside the current filter are left unchanged.
        val players = filteredPlayers.value ?: return
        // Only player favorites count. Other kinds of favorites are ignored.
        val playerFavorites = selections.filterIsInstance<PlayerFavorite>().map { it.id }
        filteredPlayers.postValue(players.apply {
            forEach {
                it.player.favoriteFlg = (it.player.playerId in playerFavorites).toInt()
            }
        })
    }

    /**
     * Filter Categories
     *
     */
    var filterCategories: List<FavoriteItem> = emptyList()
    /**
     * Filled by loadPlayers and used to pair each player with its team.
     */
    var teams: List<TeamDetailResponse.TeamDetail> = emptyList()

    /**
     * Load players
     *
     */
    fun loadPlayers() {
        // Posted before any network work so the screen shows loading at once.
        uiState.postValue(ScreenState.LoadingState)

        val preferences = AppPreferences(NbaApplication.appContext)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()

                    // The three requests run concurrently. The reserves request must wait for the
                    // favorites result, because its ids come from it.
                    val startersJob = async { PlayerService().fetchPlayersByTeam() }
                    val teamsJob = async { TeamApi().getTeamsBySeason(preferences.season, preferences.seasonType) }
                    val selectionsJob = async { FavoriteApi().fetchFavorites("all") }

                    val selections = selectionsJob.await().data.favoriteList
                    teams = teamsJob.await().data.teamList
                    // Favorites are split by contentType: team entries become filter categories,
                    // and player entries become the ids fetched as reserves.
                    filterCategories = selections.filter { it.contentType == "team" }
                    val reservedFavoritePlayers = selections.filter { it.contentType == "player" }

                    val reservesJob = async { PlayerService().fetchPlayersByIds(reservedFavoritePlayers.map { it.contentId }) }

                    val startersResponse = startersJob.await()
                    // Starters are sorted by joined name. Reserves are kept in response order.
                    starters.postValue(startersResponse.data.playerList.map {
                        // first throws if no team matches. The catch below turns that into the
                        // Error state.
                        val team = teams.first { team -> team.teamId == it.teamId }
                        PlayerWithTeam(it, team)
                    }.sortedWith(PlayerNameComparator()))

                    reserves.postValue(reservesJob.await().data.playerList.map {
                        // Reserved players are automatically favorites
                        it.favoriteFlg = 1
                        val team = teams.first { team -> team.teamId == it.teamId }
                        PlayerWithTeam(it, team)
                    })

                    uiState.postValue(ScreenState.LoadedState)
                } catch (e: Exception) {
                    uiState.postValue(ScreenState.Error(e) {
                        loadPlayers()
                    })
                }
            }
        }
    }

    /**
     * Update filter
     *
     */
    fun updateFilter(filterType: FilterType, filteredIds: List<Any>) {
        // The map is mutated in place and the same instance reposted, which still notifies the
        // filteredPlayers mediator.
        filters.value.let { value ->
            if (value == null) {
                filters.postValue(mutableMapOf(filterType to filteredIds.toMutableList()))
            } else {
                value[filterType] = filteredIds.toMutableList()
                filters.postValue(value)
            }
        }
    }

    /**
     * Player Menu View Model Factory
     *
     * @constructor Create empty Player Menu View Model Factory
     */
    class PlayerMenuViewModelFactory : ViewModelProvider.Factory {
        /**
         * Create
         *
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The constructor is private, so instances come only from here. A new view model is
            // returned whatever modelClass is requested.
            return PlayerMenuViewModel() as T
        }
    }

}
