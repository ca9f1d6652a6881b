/*
 * Drives a favourite-players screen: it loads the user's favourite player ids, the profiles for
 * those ids and a team player list, and lets the user add or remove a player favourite. Every
 * network step runs on the IO dispatcher after LoginHelper.refreshSessionIfNeeded, and progress
 * goes out through state. players holds the profiles fetched by favourite id, while
 * favoritePlayers holds the team list with favoriteFlg set per player. Add and remove ignore a
 * repeat request for an equal profile while one is pending. On success they update both lists,
 * FavoriteRepository and FavoritesCache, and report through a weakly held UiEvent callback.
 */
package app.favorites

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ErrorResponse
import app.api.FavoriteApi
import app.api.PlayerService
import app.base.BaseActivity.UiEvent
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.insertIfAbsent
import app.binding.launchSafely
import app.binding.removeFromList
import app.binding.toInt
import app.block.BlockViewModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.favorite.FavoritesCache
import app.favorite.FavoriteRepository
import app.model.PlayerProfileResponse.PlayerProfile
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.util.LoginHelper
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FavoritePlayerViewModel private constructor(
    val teamViewModel: TeamFavoritesViewModel,
) : BlockViewModel() {
    /**
     * loadPlayers ends in Idle or Error; add and remove always return to Idle and report failures
     * through their callback instead.
     */
    val state = MutableLiveData<ViewState>(ViewState.Idle)
    private val disposables3 = DisposableBag()
    /**
     * Filled by loadPlayers with the profiles fetched for the favourite ids; addFavorite inserts
     * into it and removeFavorite drops from it.
     */
    val players = MutableLiveData<List<PlayerProfile>>()
    /**
     * Holds the team player list, where favoriteFlg is 1 for a favourite and 0 otherwise.
     */
    val favoritePlayers = MutableLiveData<List<PlayerProfile>>()
    /** Read by the layout's binding: the favourite players' section shows while this list has items. */
    fun getSuggestions() = players
    /** Read by the layout's binding as viewModel.teamFavorites. */
    fun getTeamFavorites() = teamViewModel
    /**
     * Profiles with an add call in flight, compared by PlayerProfile equality, so a second
     * addFavorite for an equal profile returns at once until the first ends.
     */
    private val pendingAdds = mutableListOf<PlayerProfile>()
    /**
     * Same guard for removeFavorite.
     */
    private val pendingRemoves = mutableListOf<PlayerProfile>()

    class FavoritePlayerViewModelFactory (
        private val teamViewModel: TeamFavoritesViewModel,
    ) : ViewModelProvider.Factory {
        // The cast ignores modelClass and always builds a FavoritePlayerViewModel around the given
        // team view model.
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            FavoritePlayerViewModel(teamViewModel) as T
    }

    sealed class ViewState {
        object Loading : ViewState()
        object Idle : ViewState()
        data class Error(val errorResponse: ErrorResponse) : ViewState()
    }

    /**
     * The three fetches run one after another, and an exception from any of them, session refresh
     * included, posts Error and leaves both lists unchanged.
     */
    fun loadPlayers() {
        state.postValue(ViewState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val DataLookupRes = FavoriteApi().fetchFavorites("player")
                    val PlayersProfile = PlayerService().fetchPlayersByTeam()
                    // The favourite contentIds become the player ids sent to fetchPlayersByIds.
                    val FavoritePlayerDetailRes = PlayerService().fetchPlayersByIds(DataLookupRes.data.favoriteList.map { it.contentId }).data.playerList;
                    // Flag the team's players that are already among the favorites
                    DataLookupRes.data.favoriteList.map { DataLookupResItemData ->
                        PlayersProfile.data.playerList.firstOrNull { PlayersProfileItemData ->
                            PlayersProfileItemData.playerId == DataLookupResItemData.contentId
                        }?.apply {
                            favoriteFlg = 1
                        }
                    }
                    // Example: favourite ids [12, 40] and team players 12 and 33 give players the
                    // profiles for 12 and 40, and favoritePlayers 12 with flag 1 and 33 with flag
                    // 0.
                    state.postValue(ViewState.Idle)
                    players.postValue(FavoritePlayerDetailRes)
                    // onEach changes the team profiles in place and returns the same list,
                    // recomputing every flag from the favourite ids, including players flagged
                    // just above.
                    favoritePlayers.postValue(
                        PlayersProfile.data.playerList.onEach { profile ->
                            profile.favoriteFlg = DataLookupRes.data.favoriteList.map { it.contentId }.contains(profile.playerId).toInt()
                        }
                    )
                } catch (exception: Exception) {
                    val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, exception);
                    state.postValue(ViewState.Error(errorResponse));
                }
            }
        }
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // The swipe spinner is hidden at once, and loading is shown through state instead.
        swipeRefreshLayout.isRefreshing = false
        loadPlayers()
    }

    fun addFavorite(player: PlayerProfile, basicAction: WeakReference<((UiEvent) -> Unit)?>?) {
        // Returning before Loading is posted keeps a duplicate tap from leaving state stuck in
        // Loading.
        if (pendingAdds.contains(player)) return
        state.postValue(ViewState.Loading)
        pendingAdds.add(player)

        viewModelScope.launchSafely {

            val result = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    return@runCatching FavoriteApi().addFavorite(
                        "player", player.playerId
                    )
                }
            }

            // On failure the pending entry is cleared first, so the same player can be tried
            // again.
            if (result.isFailure) {
                state.postValue(ViewState.Idle)
                pendingAdds.remove(player)
                val exception = result.exceptionOrNull() ?: return@launchSafely
                val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, exception)
                when (errorResponse.code) {
                    // Error code 10601901 ends the call without any message.
                    10601901 -> return@launchSafely
                    // Code 10601902 shows a network error dialog with no retry action.
                    10601902 -> {
                        basicAction?.get()?.invoke(
                            UiEvent.ErrorDialogNetworkError(
                                getStringFromResource(R.string.common_network_error_title), getFormattedString(R.string.favorite_error_dialog_description, getStringFromResource(R.string.favorite_general_error))
                            )
                        )
                        return@launchSafely
                    }
                    else -> {
                        // Any other code shows an error message whose retry calls addFavorite
                        // again with the same callback reference.
                        basicAction?.get()
                            ?.invoke(UiEvent.ErrorMessage(errorResponse, { addFavorite(player, basicAction) }))
                        return@launchSafely
                    }
                }
            }
            state.postValue(ViewState.Idle)
            // A new favourite goes to index 0 of players.
            players.insertIfAbsent(player, 0)
            // The held profile objects are changed in place and the same list is posted again so
            // observers see the new flag; nothing happens if no list is loaded.
            favoritePlayers.value?.let { profiles ->
                profiles.forEach { profile ->
                    if (profile.playerId == player.playerId) {
                        profile.favoriteFlg = 1
                    }
                }
                favoritePlayers.postValue(profiles)
            }

            FavoriteRepository.addFavorite(FavoriteRepository.Favorite.PlayerFavorite(player.playerId))

            // The toast shows only while the callback is still reachable through the weak
            // reference.
            basicAction?.get()?.invoke(UiEvent.Toast(NbaApplication.appContext.getString(R.string.info_favorite_on)))

            // The guard is lifted only after the lists and repository are updated.
            pendingAdds.remove(player)

            FavoritesCache.addPlayer(player.playerId, player.teamId)
        }
    }

    fun removeFavorite(player: PlayerProfile, basicAction: WeakReference<((UiEvent) -> Unit)?>?) {
        if (pendingRemoves.contains(player)) return
        state.postValue(ViewState.Loading)
        pendingRemoves.add(player)

        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                runCatching {
                    LoginHelper.refreshSessionIfNeeded()
                    return@runCatching FavoriteApi().removeFavorite(
                        "player", player.playerId
                    )
                }
            }
            if (result.isFailure) {
                state.postValue(ViewState.Idle)
                pendingRemoves.remove(player)

                val exception = result.exceptionOrNull() ?: return@launchSafely
                val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, exception)

                when (errorResponse.code) {
                    // Error code 10601903 ends the call silently; any other code gets an error
                    // message with a retry.
                    10601903 -> { return@launchSafely }
                    else -> { basicAction?.get()?.invoke(UiEvent.ErrorMessage(errorResponse, { removeFavorite(player, basicAction) })) }
                }
                // Each failure stops here, before any list, repository or cache change.
                return@launchSafely
            }
            state.postValue(ViewState.Idle)
            players.removeFromList(player)
            favoritePlayers.value?.let { profiles ->
                profiles.forEach { profile ->
                    if (profile.playerId == player.playerId) {
                        profile.favoriteFlg = 0
                    }
                }
                favoritePlayers.postValue(profiles)
            }

            FavoriteRepository.removeFavorite(FavoriteRepository.Favorite.PlayerFavorite(player.playerId))
            basicAction?.get()?.invoke(UiEvent.Toast(NbaApplication.appContext.getString(R.string.info_favorite_off)))
            pendingRemoves.remove(player)
            FavoritesCache.removePlayer(player.playerId)
        }
    }

    /**
     * Disposes the disposable bag when the ViewModel is cleared.
     */
    override fun onCleared() {
        super.onCleared()
        disposables3.dispose()
    }
}
