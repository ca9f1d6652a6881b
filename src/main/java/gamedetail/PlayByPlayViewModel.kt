/*
 * Fetches one game's play-by-play events, turns them into a flat list of period header rows and
 * event rows, and publishes that list through uiState as Success, or as Error with a retry if any
 * exception is thrown. loadPlayByPlay runs the request on the IO dispatcher and reverses the
 * returned list. It inserts start and end headers wherever the period changes and flags each event
 * whose score differs from the element before it. The shared GameViewModel is read only for the
 * game status, which decides whether the last period gets a closing header.
 * PlayByPlayData.filterByPeriod narrows the finished list to one period, and the nested factory
 * supplies gameId and the shared ViewModel at construction.
 */
package gamedetail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.api.GameApi
import app.base.BaseActivity
import app.block.BlockViewModel
import app.binding.getStringFromResource
import app.binding.launchSafely
import api.ErrorResponse
import app.model.GameEvent
import app.nba.model.GamePeriod
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.GameViewModel

/**
 * Play-by-play ViewModel for one game.
 */
class PlayByPlayViewModel(
    val gameId: Int,
    val sharedViewModel: GameViewModel,
) : BlockViewModel() {

    /**
     * Set only with postValue from the IO coroutine, to either Success or Error; each load
     * replaces the previous state.
     */
    val uiState = MutableLiveData<PlayByPlayState>()

    /**
     * Load and normalize play-by-play data into section/event items.
     */
    fun loadPlayByPlay() {
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val response = GameApi().fetchPlayByPlay(gameId, "all")

                    // The events are processed in reverse of the order the API returns them, so
                    // index - 1 below means the preceding element of this reversed list.
                    val raw = response.data.playByPlayList.reversed()
                    val items = mutableListOf<PlayByPlayItem>()

                    // Starting at the first event's period stops the loop from emitting an
                    // end/start pair before the first event; it stays 0 only when the list is
                    // empty.
                    var lastPeriod = raw.firstOrNull()?.period ?: 0
                    // Read once before the loop; a null model or status means the closing header
                    // after the loop is skipped.
                    val gameStatus = sharedViewModel.gameStateLive.value?.gameModel?.gameStatus
                    // The opening header for the first period is added whenever there are events.
                    if (raw.isNotEmpty()) {
                        items.add(
                            SectionItem(
                                "${periodLabel(raw.first().period)}${getStringFromResource(R.string.game_detail_period_start_of)}",
                                raw.first().period
                            )
                        )
                    }

                    raw.forEachIndexed { index, event ->
                        val period = event.period
                        // Only adjacent events are compared, so periods 1, 1, 2 produce: 1st
                        // start, event, event, 1st end, 2nd start, event.
                        if (lastPeriod != period) {
                            items.add(
                                SectionItem(
                                    "${periodLabel(lastPeriod)}${getStringFromResource(R.string.game_detail_period_end_of)}",
                                    lastPeriod
                                )
                            )
                            items.add(
                                SectionItem(
                                    "${periodLabel(period)}${getStringFromResource(R.string.game_detail_period_start_of)}",
                                    period
                                )
                            )
                        }

                        // The previous element in the reversed list is the comparison point; the first
                        // event has no previous one, so it is compared against 0-0 and counts as a
                        // point event unless its own score is 0-0.
                        val nextEvent = raw.getOrNull(index - 1)
                        val nextHomeScore = nextEvent?.homeTeamPts ?: 0
                        val nextAwayScore = nextEvent?.awayTeamPts ?: 0
                        // For example, a preceding element at 10-8 and this event at 12-8 give
                        // isPointEvent = true, while 12-8 after 12-8 gives false.
                        items.add(
                            EventItem(
                                playByPlay = event,
                                isPointEvent = nextHomeScore != event.homeTeamPts || nextAwayScore != event.awayTeamPts
                            )
                        )

                        // Updated after the event is added, so the next iteration compares its
                        // period against this one.
                        lastPeriod = period
                    }

                    // A game not yet at EndGame ends on its last event row, with no closing header
                    // for the period in progress.
                    if (gameStatus == GamePeriod.EndGame) {
                        items.add(
                            SectionItem(
                                "${periodLabel(lastPeriod)}${getStringFromResource(R.string.game_detail_period_end_of)}",
                                lastPeriod
                            )
                        )
                    }

                    // postValue is used because this runs on the IO dispatcher; setValue may only
                    // be called on the main thread.
                    uiState.postValue(
                        PlayByPlayState.Success(
                            PlayByPlayData(
                                gameId = gameId,
                                playByPlayList = items
                            )
                        )
                    )

                } catch (e: Exception) {
                    // The attached lambda reruns the whole load, so a retry refetches and rebuilds
                    // the list from scratch.
                    uiState.postValue(
                        PlayByPlayState.Error(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                            ) { loadPlayByPlay() }
                        )
                    )
                }
            }
        }
    }

    /**
     * Periods above 4 are labelled with the overtime text followed by period minus 4, so period 5
     * gives the overtime text followed by 1.
     */
    private fun periodLabel(period: Int?): String = when (period) {
        1 -> getStringFromResource(R.string.game_detail_period_1st)
        2 -> getStringFromResource(R.string.game_detail_period_2nd)
        3 -> getStringFromResource(R.string.game_detail_period_3rd)
        4 -> getStringFromResource(R.string.game_detail_period_final)
        else -> "${getStringFromResource(R.string.game_detail_period_overtime)}${period?.minus(4)}"
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout?) {
        // loadPlayByPlay only launches a coroutine, so the spinner is hidden right away, before
        // the new data arrives.
        loadPlayByPlay()
        swipeRefreshLayout?.isRefreshing = false
    }

    // UI state definitions
    sealed class PlayByPlayState {
        data class Success(val data: PlayByPlayData) : PlayByPlayState()
        data class Error(val errorAction: BaseActivity.UiEvent.ErrorMessage) : PlayByPlayState()
    }

    data class PlayByPlayData(
        val gameId: Int,
        val playByPlayList: List<PlayByPlayItem>
    ) {
        fun filterByPeriod(period: Int): List<PlayByPlayItem> {
            // Period 0 means no filter and returns the full list, headers included.
            if (period == 0) return playByPlayList

            // Headers and events are kept when their own period matches; any other item subclass
            // is dropped.
            return playByPlayList.filter { item ->
                when (item) {
                    is SectionItem -> item.period == period
                    is EventItem -> item.playByPlay.period == period
                    else -> false
                }
            }
        }
    }

    // Base internal list item
    enum class ItemType {
        Section, Body
    }

    abstract class PlayByPlayItem(val type: ItemType)

    class SectionItem(val title: String, val period: Int) : PlayByPlayItem(ItemType.Section)

    class EventItem(
        val playByPlay: GameEvent,
        val isPointEvent: Boolean
    ) : PlayByPlayItem(ItemType.Body)

    // Factory for creating the ViewModel with gameId
    class PlayByPlayViewModelFactory(
        private val gameId: Int,
        private val sharedViewModel: GameViewModel
    ) : ViewModelProvider.Factory {
        /**
         * modelClass is not consulted: a PlayByPlayViewModel is always built from the stored
         * gameId and shared ViewModel and cast to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PlayByPlayViewModel(gameId, sharedViewModel) as T
        }
    }
}
