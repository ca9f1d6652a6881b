package app.team

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ErrorResponse
import app.api.GameApi
import app.base.BaseActivity
import app.binding.launchSafely
import app.binding.parseDate
import app.block.BlockViewModel
import app.model.LiveGameResponse.LiveGame
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * GameListViewModel.
 *
 * Loads games from stored game IDs.
 * Sorts games by start datetime ascending.
 */
class GameListViewModel : BlockViewModel() {

    // State management
    private val _state = MutableLiveData<GameListState>()

    // Games list
    private val _games = MutableLiveData<List<LiveGame>>()

    // Stored game IDs
    private val gameIds: ArrayList<Int> = arrayListOf()

    /**
     * Load games from stored game IDs.
     */
    fun loadGames() {
        _state.postValue(GameListState.GameListLoadingState)

        // Return empty if no game IDs stored
        if (gameIds.isEmpty()) {
            // With no IDs there is no request. Loading is immediately followed by Loaded and an
            // empty list, for example after setGameIds(emptyList()).
            _state.postValue(GameListState.GameListLoadedState)
            _games.postValue(emptyList())
            return
        }

        val ids = ArrayList(gameIds)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // Ensure session is valid before API call
                    LoginHelper.refreshSessionIfNeeded()

                    // Fetch games by IDs
                    val response = GameApi().fetchGamesByIds(ids)

                    // Sort by start datetime ascending; unparsable dates come first
                    val sortedGames = response.data.gameList.sortedBy { game ->
                        game.startDatetime.parseDate()?.time
                    }

                    // Games are posted before Loaded, so a Loaded observer can read the new list.
                    // sortedBy puts null keys first and is stable. Keys [2000, null, 1000] give
                    // the order null, 1000, 2000, and games with equal start times keep the API
                    // order.
                    _games.postValue(sortedGames)
                    _state.postValue(GameListState.GameListLoadedState)
                } catch (e: Exception) {
                    // There is no retry action here. On failure the games keep their previous
                    // list.
                    _state.postValue(
                        GameListState.Error(
                            BaseActivity.UiEvent.ErrorMessage(
                                errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                            )
                        )
                    )
                }
            }
        }
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        swipeRefreshLayout.isRefreshing = false
        loadGames()
    }

    /**
     * Set game IDs to load.
     */
    fun setGameIds(gameIds: List<Int>) {
        // The IDs are copied, so later changes to the caller's list do not reach this ViewModel.
        // New IDs are only used by the next loadGames call.
        this.gameIds.clear()
        this.gameIds.addAll(gameIds)
    }

    // Getters for binding
    val state: MutableLiveData<GameListState> get() = _state
    val games: MutableLiveData<List<LiveGame>> get() = _games

    // State types
    sealed class GameListState {
        object GameListLoadingState : GameListState()
        object GameListLoadedState : GameListState()
        data class Error(val errorAction: BaseActivity.UiEvent) : GameListState()
    }

    class GameListViewModelFactory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored. The cast only holds when GameListViewModel is the class
         * requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return GameListViewModel() as T
        }
    }
}
