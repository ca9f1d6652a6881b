/*
 * Loads the season's teams together with the user's team favorites and exposes them as item view
 * models that carry a favorite flag. refresh posts Loading, fetches favorites and teams in
 * parallel on the IO dispatcher, flags each team whose id matches a favorite's contentId, then
 * posts the list and Ready, or an Error whose action retries refresh. Separately, init collects
 * the favorites flow and re-flags the loaded list whenever favorites change.
 */
package jp.co.valvilio.nba.screen.menu.team

import kotlinx.coroutines.Dispatchers
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.api.FavoriteApi
import app.api.TeamApi
import app.base.BaseActivity
import app.binding.launchSafely
import app.binding.toInt
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.FavoriteRepository
import app.item.ItemViewModel
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class TeamViewModel private constructor() : BlockViewModel() {

    sealed class ViewState {
        object Loading : ViewState()
        object Ready : ViewState()
        data class Error(val errorAction: BaseActivity.UiEvent) : ViewState()
    }

    /**
     * Screen status set by refresh: Loading, then Ready or Error.
     */
    val state = MutableLiveData<ViewState>()

    private val teams = MutableLiveData<List<ItemViewModel>>()
    private val repository = AppPreferences(NbaApplication.appContext)

    fun getTeams(): LiveData<List<ItemViewModel>> = teams

    init {
        viewModelScope.launchSafely {
            FavoriteRepository.favoritesFlow.collect {
                markSelectedTeams(it)
            }
        }
    }

    // Flags each loaded team that is among the given favorite teams.
    private fun markSelectedTeams(selected: List<FavoriteRepository.Favorite>) {
        // Favorites that arrive before teams have loaded are ignored here; refresh computes flags
        // from its own favorites fetch.
        val items = teams.value ?: return
        val teamIds = selected.filterIsInstance<FavoriteRepository.Favorite.TeamFavorite>().map {
            it.id
        }
        items.forEach {
            it.teamDetail.setFavoriteFlg(teamIds.contains(it.teamDetail.teamId).toInt())
        }
        // The same list instance is posted again after its items were changed in place, so
        // observers are told about the new flags.
        teams.postValue(items)
    }

    fun refresh() {
        state.postValue(ViewState.Loading)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()

                    // Both requests start before either is awaited, so they run concurrently.
                    val deferredFavorites = async { FavoriteApi().fetchFavorites("team") }
                    val deferredTeams = async { TeamApi().getTeamsBySeason(repository.season, repository.seasonType) }
                    val contentTeams = deferredFavorites.await().data.favoriteList
                    val allTeams = deferredTeams.await().data.teamList
                    // A team is flagged when any favorite's contentId equals its teamId; with
                    // favorites 3 and 7, only teams 3 and 7 are flagged.
                    val models = allTeams.map { team ->
                        val favorite = contentTeams.any { it.contentId == team.teamId }
                        team.setFavoriteFlg(favorite.toInt())

                        ItemViewModel(this@TeamViewModel, team)
                    }
                    teams.postValue(models)

                    state.postValue(ViewState.Ready)
                } catch (e: Exception) {
                    // The error event's action calls refresh again, letting the screen offer a
                    // retry.
                    state.postValue(ViewState.Error(BaseActivity.UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.appContext, e), {
                        refresh()
                    })))
                }
            }
        }
    }

    /**
     * Needed because the constructor is private; it builds a TeamViewModel whatever modelClass is
     * requested.
     */
    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = TeamViewModel() as T
    }
}
