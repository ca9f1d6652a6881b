/*
 * Holds the team favorites screen: the season's team list, the user's favorite teams and a
 * loading/idle/error state, all exposed as LiveData. refresh loads saved favorites and the
 * season's teams off the main thread and joins them by team id. addFavorite and removeFavorite
 * call the favorites API and, on success, patch both lists in place, update the local caches and
 * send a toast. On failure they send an error event through a weakly held callback. The in-flight
 * sets stop a second request for the same team until the first one finishes.
 */
package app.favorites

import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ErrorResponse
import app.api.FavoriteApi
import app.api.TeamApi
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.insertIfAbsent
import app.binding.launchSafely
import app.binding.removeFromList
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.FavoriteRepository
import app.favorite.FavoritesCache
import app.model.TeamDetailResponse.TeamDetail
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class TeamFavoritesViewModel private constructor() : BlockViewModel() {


    /**
     * Loading is posted before every network call, and both outcomes post Idle or Error
     * afterwards.
     */
    val state: MutableLiveData<UiState> = MutableLiveData(UiState.Idle)
    /**
     * Favorite teams in the saved list's order, limited to teams found in the current season's
     * list.
     */
    val favorites: MutableLiveData<List<TeamDetail>> = MutableLiveData()
    val teams: MutableLiveData<MutableList<TeamDetail>> = MutableLiveData()
    /** Read by the layout's binding as teamFavorites.rankings: the season's teams. */
    fun getRankings() = teams

    /**
     * Supplies the season and season type used to fetch the team list.
     */
    private val repository: AppPreferences = AppPreferences(NbaApplication.appContext)

    /**
     * Teams with a request still in flight, matched by contains. Each entry is removed on both
     * success and failure so the same team can be tried again.
     */
    private val pendingAdds = arrayListOf<TeamDetail>()
    private val pendingRemoves = arrayListOf<TeamDetail>()

    fun refresh() {
        state.postValue(UiState.Loading)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()

                    val savedTeamResp = FavoriteApi().fetchFavorites("team")
                    val season = repository.season
                    val seasonType = repository.seasonType
                    val teamsResp = TeamApi().getTeamsBySeason(season, seasonType)
                    // Each saved entry is matched by teamId == contentId, and entries with no
                    // match are dropped. For example, saved ids [5, 9] against season teams [3, 5]
                    // give favorites [team 5].
                    val savedTeams = savedTeamResp.data.favoriteList.map { savedTeam ->
                        teamsResp.data.teamList.find { team ->
                            team.teamId == savedTeam.contentId
                        }
                    }.filterNotNull()
                    state.postValue(UiState.Idle)
                    favorites.postValue(savedTeams.toMutableList())
                    this@TeamFavoritesViewModel.teams.postValue(teamsResp.data.teamList)
                } catch (e: Exception) {
                    // Any failure in the session refresh or either fetch ends here, and neither
                    // list is updated.
                    state.postValue(UiState.Error(ErrorResponse.fromThrowable(NbaApplication.appContext, e)))
                }
            }
        }
    }

    override fun onCleared() {
        super.onCleared()
        // disposables comes from the superclass.
        disposables.dispose()
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // The swipe spinner is stopped at once, and progress is shown through state instead.
        swipeRefreshLayout.isRefreshing = false
        refresh()
    }

    fun addFavorite(team: TeamDetail, basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?) {
        if (pendingAdds.contains(team)) {
            return
        }
        state.postValue(UiState.Loading)
        pendingAdds.add(team)
        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    FavoriteApi().addFavorite("team", team.teamId)
                }
            }

            if (result.isSuccess) {
                state.postValue(UiState.Idle)
                // The new favorite goes in at index 0, so it appears at the top of the list.
                favorites.insertIfAbsent(team, 0)
                this@TeamFavoritesViewModel.teams.value?.let { value ->
                    value.forEach { t -> if (t.teamId == team.teamId) t.setFavoriteFlg(1) }
                    // The list is changed in place and then posted again so that observers are
                    // notified.
                    this@TeamFavoritesViewModel.teams.postValue(value)
                }
                // If the callback or its reference is gone, nothing is shown.
                basicAction?.get()?.invoke(BaseActivity.UiEvent.Toast(NbaApplication.appContext.getString(R.string.info_favorite_on)))
                pendingAdds.remove(team)
                FavoritesCache.addTeam(team.teamId)
            } else {
                state.postValue(UiState.Idle)
                pendingAdds.remove(team)
                // Pending is already cleared here, so a retry from the error dialog is not blocked
                // by the guard.
                val error = result.exceptionOrNull() ?: return@launchSafely
                val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, error)
                when (errorResponse.code) {
                    // This code is dropped without showing any UI.
                    10601901 -> {
                        // no message for this code
                    }
                    10601902 -> {
                        basicAction?.get()?.invoke(BaseActivity.UiEvent.ErrorDialogNetworkError(
                                getStringFromResource(R.string.unable_to_load),
                                getFormattedString(R.string.no_network_connection, getStringFromResource(R.string.network_error_detail))))
                    }
                    else -> basicAction?.get()?.invoke(BaseActivity.UiEvent.ErrorMessage(errorResponse) {
                        // The retry action runs the whole add again with the same callback
                        // reference.
                        addFavorite(team, basicAction)
                    })
                }
            }
        }
    }

    fun removeFavorite(team: TeamDetail, basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)?>?) {
        if (pendingRemoves.contains(team)) {
            return
        }
        state.postValue(UiState.Loading)
        pendingRemoves.add(team)
        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    FavoriteApi().removeFavorite("team", team.teamId)
                }
            }

            if (result.isSuccess) {
                state.postValue(UiState.Idle)
                // Unlike an add, a remove also clears the entry from FavoriteRepository.
                favorites.removeFromList(team)
                this@TeamFavoritesViewModel.teams.value?.let { value ->
                    value.forEach { t -> if (t.teamId == team.teamId) t.setFavoriteFlg(0) }
                    teams.postValue(value)
                }
                FavoriteRepository.removeFavorite(FavoriteRepository.Favorite.TeamFavorite(team.teamId))
                basicAction?.get()?.invoke(BaseActivity.UiEvent.Toast(NbaApplication.appContext.getString(R.string.info_favorite_off)))
                pendingRemoves.remove(team)
                FavoritesCache.removeTeam(team.teamId)
            } else {
                state.postValue(UiState.Idle)
                pendingRemoves.remove(team)
                val error = result.exceptionOrNull() ?: return@launchSafely
                val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, error)
                when (errorResponse.code) {
                    // This code is dropped without showing any UI, and every other code gets a
                    // retry.
                    10601903 -> {
                        // no message for this code
                    }
                    else -> basicAction?.get()?.invoke(BaseActivity.UiEvent.ErrorMessage(errorResponse) {
                        removeFavorite(team, basicAction)
                    })
                }
            }
        }
    }

    /**
     * Error carries the ErrorResponse built from the failure so the view can show it.
     */
    sealed class UiState {
        object Loading : UiState()
        object Idle : UiState()
        data class Error(val error: ErrorResponse) : UiState()
    }

    /**
     * The constructor is private, so this factory is the only way to create the view model. It
     * returns a new instance for any requested class.
     */
    class ViewModelFactory: ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TeamFavoritesViewModel() as T
        }
    }
}
