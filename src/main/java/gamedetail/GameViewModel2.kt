/*
 * Fetches a game's per-quarter scores and team stats together on the IO dispatcher and publishes
 * the pair through gameData. A separate state LiveData moves to Loading when a load starts, then
 * back to Initial on success or to Error on failure. The Error state carries a UI event whose
 * retry action calls loadData again. Instances come only from GameViewModelFactory, because the
 * constructor is private.
 */
package gamedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.api.GameApi
import app.base.BaseActivity
import app.binding.launchSafely
import app.block.BlockViewModel
import app.model.ScoreListResponse
import app.model.StatsResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.game.GameViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class GameViewModel2 private constructor(private val gameId: Int,
                                         val sharedViewModel: GameViewModel
) : BlockViewModel() {
    val state: MutableLiveData<ViewState> = MutableLiveData(
        ViewState.Initial
    )

    val gameData = MutableLiveData<GameVsData>()

    /**
     * Both requests are started with async before either is awaited, so they run in parallel, and
     * an exception thrown by either await goes to the catch branch.
     */
    fun loadData() {
        state.postValue(ViewState.Loading)

        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val scoreDeferred = async { GameApi().fetchScorePerQuarter(gameId) }
                    val statsDeferred = async { GameApi().fetchGameTeamStats(gameId) }

                    val vsData = scoreDeferred.await().data
                    val statsData = statsDeferred.await().data

                    // There is no separate success state, so observers see Initial both before the
                    // first load and after a successful one; gameData is what tells them data has
                    // arrived.
                    state.postValue(ViewState.Initial)
                    gameData.postValue(GameVsData(vsData, statsData))
                } catch (e: Exception) {
                    val error =  ErrorResponse.fromThrowable(NbaApplication.nbaApplication, e)
                    // The retry lambda calls loadData again, so a retry starts over from Loading
                    // and repeats both requests.
                    val errorAction = BaseActivity.UiEvent.ErrorMessage(error) {
                        loadData()
                    }
                    state.postValue(ViewState.Error(errorAction))
                }
            }
        }
    }

    data class GameVsData(
        val score: ScoreListResponse.ScoreListData,
        val stats: StatsResponse.StatsData
    )

    sealed class ViewState {
        data class Error(val errorAction: BaseActivity.UiEvent) : ViewState()
        object Loading : ViewState()
        object Initial : ViewState()
    }

    class GameViewModelFactory(
        private val gameId: Int,
        private val sharedViewModel: GameViewModel
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Any requested modelClass gets a GameViewModel2 built from this factory's gameId and
            // sharedViewModel.
            return GameViewModel2(gameId, sharedViewModel) as T
        }
    }
}
