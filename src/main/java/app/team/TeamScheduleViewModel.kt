/*
 * Loads a team's players for data binding. loadSchedule marks the state as loading, refreshes the
 * session and fetches players by team ID on the IO dispatcher. It then wraps each player in a
 * PlayerInfoNavigator that holds this view model and a LiveData with that player. state carries
 * loading, loaded or error, and items carries the navigators. Every update uses postValue, so
 * observers receive it on the main thread.
 */
package app.team

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ErrorResponse
import app.api.PlayerService
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.model.PlayerProfileResponse.PlayerProfile
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * TeamScheduleViewModel.
 *
 * Loads the players of a team.
 */
class TeamScheduleViewModel(
    val teamId: Int,
    val sharedViewModel: TeamViewModel
) : BlockViewModel() {

    // State management
    private val _state = MutableLiveData<TeamScheduleState>()

    // Players list, kept active by an always-on observer
    private val _items = MediatorLiveData<List<PlayerInfoNavigator>>().apply {
        // This observer is always present, so the LiveData stays active whether or not a view is
        // observing it.
        observeForever { }
    }

    /**
     * Load player schedule/roster for the team.
     */
    fun loadSchedule() {
        // This is posted before the coroutine starts, so observers see loading first, including on
        // a refresh.
        _state.postValue(TeamScheduleState.LoadingState)

        viewModelScope.launchSafely {
            // The session refresh and network call run off the main thread, which is why each
            // update below uses postValue rather than setValue.
            withContext(Dispatchers.IO) {
                try {
                    // Ensure session is valid before API call
                    LoginHelper.refreshSessionIfNeeded()

                    // Fetch players by team
                    val response = PlayerService().fetchPlayersByTeam(teamId.toString())
                    _state.postValue(TeamScheduleState.LoadedState)

                    // Map to navigators for binding
                    val navigators = response.data.playerList.map { player ->
                        PlayerInfoNavigator(
                            sharedViewModel = this@TeamScheduleViewModel,
                            data = MediatorLiveData<PlayerProfile>().apply {
                                // Each player gets its own LiveData, filled asynchronously through
                                // postValue.
                                postValue(player)
                            }
                        )
                    }
                    _items.postValue(navigators)
                } catch (e: Exception) {
                    // Any exception from the session refresh, the fetch or the mapping becomes an
                    // error state whose positive action retries by calling loadSchedule again.
                    _state.postValue(
                        TeamScheduleState.Error(
                            BaseActivity.UiEvent.ErrorMessage(
                                errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, e),
                                positiveAction = { loadSchedule() }
                            )
                        )
                    )
                }
            }
        }
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // The swipe spinner stops at once, and loading progress is reported through state instead.
        swipeRefreshLayout.isRefreshing = false
        loadSchedule()
    }

    // Getters for binding
    val state: MutableLiveData<TeamScheduleState> get() = _state
    val items: MediatorLiveData<List<PlayerInfoNavigator>> get() = _items

    // State types
    sealed class TeamScheduleState {
        object LoadingState : TeamScheduleState()
        object LoadedState : TeamScheduleState()
        data class Error(val errorAction: BaseActivity.UiEvent) : TeamScheduleState()
    }

    /**
     * The view model takes constructor arguments, so a custom factory has to supply the team ID
     * and the shared view model.
     */
    class TeamScheduleViewModelFactory(
        private val teamId: Int,
        private val sharedViewModel: TeamViewModel
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TeamScheduleViewModel(teamId, sharedViewModel) as T
        }
    }
}
