/*
 * Runs a first-setup screen for picking favorite teams: loadTeams fetches the season's teams and
 * the user's team favorites, flags each team and preselects the matching ids, and
 * saveSelectedTeams sends every selected id to the favorites API. Both work on the IO dispatcher
 * and report through uiState, where Error carries a lambda that reruns the same method.
 * completeSetup marks setup done and passes control to the shared ActionViewModel.
 */
package app.favoriteteam

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.FavoriteApi
import app.api.TeamApi
import app.binding.appendAll
import app.binding.isZero
import app.binding.launchSafely
import app.binding.toInt
import app.block.BlockViewModel
import app.block.ContentFavorite
import app.favorite.AppPreferences
import app.favorite.FavoritesCache
import app.model.TeamDetailResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

class InitialFavoriteTeamViewModel(
    private val sharedViewModel: ActionViewModel
) : BlockViewModel(), ContentFavorite {
    private val repository: AppPreferences = AppPreferences(NbaApplication.appContext)
    val uiState = MutableLiveData<UiState>()
    val teams = MutableLiveData<List<TeamDetailResponse.TeamDetail>>()
    val selectedTeamIds = MutableLiveData<List<Int>>()

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
        object Loaded : UiState()
        object Submitting : UiState()
        data class Error(
            val error: Throwable,
            val retryCallback: () -> Unit,
        ) : UiState()
    }

    /**
     * A null selection counts as zero, so with 9 ids this returns true and with 10 it returns
     * false.
     */
    fun canSelectMoreTeams(): Boolean {
        // at most 10 favorite teams can be selected
        return (selectedTeamIds.value?.size ?: 0) < 10
    }

    fun loadTeams() {
        // postValue is used because state is set both from the caller and from IO-thread
        // coroutines.
        uiState.postValue(UiState.Loading)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val api = TeamApi()
                    // Only page 1 is requested, so favorites outside that page are neither flagged
                    // nor preselected.
                    val response = api.getTeamsBySeason(repository.season, repository.seasonType, page = 1)
                    val lookupApi = FavoriteApi()
                    val favoriteResponse = lookupApi.fetchFavorites("team")

                    val favIds = favoriteResponse.data.favoriteList.map { it.contentId }
                    (teams.value as MutableList<TeamDetailResponse.TeamDetail>?)?.clear()
                    // onEach returns the same list, so the flags set here are on the objects later
                    // added to teams.
                    val newTeams = response.data.teamList.onEach { team ->
                        // mark the teams that are already favorites
                        val isFavoriteTeam = favIds.contains(team.teamId)
                        team.setFavoriteFlg(isFavoriteTeam.toInt())
                    }
                    teams.appendAll(newTeams)

                    val newFavTeams = response.data.teamList.filter { team ->
                        // retrieve favorite teams
                        favIds.contains(team.teamId)
                    }.map {
                        // retrieve favorite team ids
                        it.teamId
                    }

                    selectedTeamIds.appendAll(newFavTeams)
                    uiState.postValue(UiState.Loaded)
                } catch (e: Exception) {
                    // The retry lambda restarts the whole load, including the session refresh.
                    uiState.postValue(UiState.Error(e) {
                        loadTeams()
                    })
                }
            }
        }
    }

    fun saveSelectedTeams() {
        // selected team ids, or null
        val ids = selectedTeamIds.value

        // With nothing selected, go back to Idle without any request and without setting the
        // first-setup flag.
        if (ids == null || ids.size.isZero()) {
            uiState.postValue(UiState.Idle)
            return
        }

        uiState.postValue(UiState.Submitting)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    // One async request per id runs concurrently, and each caches its id locally
                    // only after its addFavorite call returns.
                    val tasks = ids.map {
                        async {
                            val lookupApi = FavoriteApi()
                            lookupApi.addFavorite("team", it)
                            FavoritesCache.addTeam(it)
                        }
                    }

                    // wait for all calls to complete
                    tasks.awaitAll()
                    // Set only after every request finishes; if any throws, awaitAll rethrows and
                    // the flag stays unset.
                    repository.isDidSetFirstFavoriteTeams = true
                    uiState.postValue(UiState.Idle)
                } catch (e: Exception) {
                    uiState.postValue(
                        UiState.Error(e) {
                        // Retry resends every selected id, including any that already succeeded.
                        saveSelectedTeams()
                    }
                    )
                }
            }
        }
    }

    /**
     * Marks setup done whether or not anything was saved, then lets the shared view model finish
     * the flow.
     */
    fun completeSetup() {
        repository.isDidSetFirstFavoriteTeams = true
        sharedViewModel.finishSetup()
    }

    class Factory(
        private val sharedViewModel: ActionViewModel
    ) : ViewModelProvider.Factory {
        /**
         * Always builds this view model with the shared ActionViewModel, whatever modelClass is
         * passed.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return InitialFavoriteTeamViewModel(sharedViewModel) as T
        }
    }

    companion object
}
