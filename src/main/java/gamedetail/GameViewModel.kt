/*
 * Keeps one game's box-score load result and the team side currently selected. loadGame fetches on
 * the IO dispatcher and posts either Success with the stats or Error carrying a retry action that
 * calls loadGame again. side starts at Away and changes through selectLocation. The constructor is
 * private, so instances come only from the factory.
 */
package gamedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.GameApi
import app.base.BaseActivity.UiEvent
import app.binding.launchSafely
import app.block.BlockViewModel
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.game.GameViewModel as GameDetailViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.model.GameStatsResponse

/**
 * The game id and the shared view model are fixed at construction by the factory.
 */
class GameViewModel private constructor(val gameId: Int, val sharedViewModel: GameDetailViewModel) : BlockViewModel() {

    val state: MutableLiveData<ViewState> = MutableLiveData()
    val side: MutableLiveData<TeamSide> = MutableLiveData<TeamSide>(TeamSide.Away)

    fun loadGame() {
        viewModelScope.launchSafely {
            // Results are sent with postValue because this block runs off the main thread.
            withContext(Dispatchers.IO) {
                try {
                    val gameApi = GameApi()
                    val response = gameApi.fetchBoxScore(gameId)
                    state.postValue(ViewState.Success(response.data))
                } catch (error: Exception) {
                    // The lambda lets the error UI retry by starting a fresh load.
                    state.postValue(ViewState.Error(UiEvent.ErrorMessage(ErrorResponse.fromThrowable(NbaApplication.appContext, error),
                           { loadGame() })
                    ))
                }
            }
        }
    }

    fun selectLocation(location: TeamSide) {
        // postValue delivers on the main thread later, and if several posts happen before it runs,
        // only the last value is seen.
        side.postValue(location)
    }

    class GameViewModelFactory(private val gameId: Int, private val sharedViewModel: GameDetailViewModel) :
            ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Builds a GameViewModel whatever class is requested and casts it to T.
            return GameViewModel(gameId, sharedViewModel) as T
        }
    }

    sealed class ViewState {
        data class Success(val responseData: GameStatsResponse.GameStats) : ViewState()
        data class Error(val errorAction: UiEvent) : ViewState()
    }

    enum class TeamSide {
        Away, Home, NONE;

        companion object {
            /**
             * A null or unmatched ordinal falls through to NONE, e.g. 1 gives Home while 2 or 5
             * gives NONE.
             */
            fun fromOrdinal(type: Int?): TeamSide {
                for (t in values()) {
                    if (type != null) {
                        if (t.ordinal == type) return t
                    }
                }
                return NONE
            }
        }
    }
}
