/*
 * Holds the state of a team's schedule screen as LiveData: a fixed list of months built at
 * construction, a start date taken from the remote config, and the game ids for the selected
 * month. loadSchedule fetches the config and posts the start date to selectedDate.
 * selectDate(position) fetches that month's games for teamId and posts them to scheduleData. Both
 * methods post Loading first and then either Success or an Error whose retry action reruns the
 * same call. The work runs on the IO dispatcher, so every update uses postValue, and
 * selectedPosition records the latest month so that late answers for other months are not posted.
 */
package app.team

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import api.ErrorResponse
import app.api.CalendarService
import app.api.ConfigService
import app.base.BaseActivity
import app.binding.getMonthNumber
import app.binding.getYear2
import app.binding.launchSafely
import app.binding.parseDate
import app.block.BlockViewModel
import app.favorite.AppUtil
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class ScheduleViewModel(val teamId: Int) : BlockViewModel() {
    val state = MutableLiveData<ScheduleState>()
    val selectedDate = MutableLiveData<Calendar>()
    val scheduleData = MutableLiveData<ScheduleData>()
    private val requestQueue: DisposableBag = DisposableBag()
    /**
     * Filled once in init and read by index in selectDate; index 0 is the earliest month.
     */
    val months = mutableListOf<Calendar>()
    @Volatile private var selectedPosition = -1

    /**
     * gameIds is null while the month at position is loading, and then holds the ids of the
     * entries marked as games.
     */
    data class ScheduleData(
            val position: Int,
            val gameIds: List<Int>?
    )

    sealed class ScheduleState {
        object Success : ScheduleState()
        object Loading : ScheduleState()
        /**
         * Carries the UI event to show, including its retry action.
         */
        data class Error(val errorAction: BaseActivity.UiEvent) : ScheduleState()
    }

    init {
        // One entry per month from the earliest supported month up to the upper bound
        val minCal = Calendar.getInstance().apply {
            time = "2019-09-01 00:00:00".parseDate()!!
        }
        val maxCal = AppUtil.getLastDayOfYear()

        // If count is zero or negative, repeat runs no times and months stays empty, so selectDate
        // returns early for every position.
        val count = AppUtil.monthsBetweenCalendars(minCal, maxCal)
        repeat(count) {position ->
            val calendar = Calendar.getInstance().apply {
                // Each entry gets its own Calendar copied from minCal and moved forward by
                // position months, so position 3 gives the month three after minCal.
                time = minCal.time
                add(Calendar.MONTH, position)
            }
            months.add(calendar)
        }
    }

    fun loadSchedule() {
        state.postValue(ScheduleState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // A failed session refresh is caught like a failed fetch and reported as an
                    // Error.
                    LoginHelper.refreshSessionIfNeeded()
                    val config = ConfigService().fetchConfig()
                    val startDate = config.data.toCalendar()
                    // Only the start date is posted here; scheduleData changes only through
                    // selectDate.
                    selectedDate.postValue(startDate)
                    state.postValue(ScheduleState.Success)
                } catch (e: Exception) {
                    state.postValue(
                            ScheduleState.Error(
                                    BaseActivity.UiEvent.ErrorMessage(
                                            errorResponse = ErrorResponse.fromThrowable(NbaApplication.nbaApplication, e),
                                            positiveAction = {
                                                loadSchedule()
                                            }
                                    )
                            )
                    )
                }
            }
        }
    }

    fun selectDate(position: Int) {
        requestQueue.clear()
        // The queue is cleared even when position is out of range, but selectedPosition and
        // scheduleData then keep their previous values.
        val calendar = months.getOrNull(position) ?: return
        selectedPosition = position
        // Posting a null list first lets observers drop the previous month's games while this
        // month loads.
        scheduleData.postValue(ScheduleData(position, null))
        state.postValue(ScheduleState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    val calendarService = CalendarService()
                    // Year and month come from the selected Calendar and are passed as strings,
                    // with teamId as the id.
                    val result = calendarService.fetchGamesByDay(calendar.getYear2().toString(), calendar.getMonthNumber().toString(), id = teamId.toString())
                    // Entries not marked isGame are dropped, so a schedule of a game, a non-game
                    // entry and another game gives two ids in list order.
                    val gameIds = result.data.scheduleList.filter { it.isGame }.map { it.gameId }
                    // An earlier month's answer that comes after another month was selected is dropped, as
                    // requestQueue.clear() drops earlier requests (the coroutine isn't in that queue).
                    if (position == selectedPosition) scheduleData.postValue(ScheduleData(position, gameIds))
                    // Success is posted even when the result was dropped because another month is
                    // now selected.
                    state.postValue(ScheduleState.Success)
                } catch (e: Exception) {
                    state.postValue(
                            ScheduleState.Error(
                                    BaseActivity.UiEvent.ErrorMessage(
                                            errorResponse = ErrorResponse.fromThrowable(NbaApplication.nbaApplication, e),
                                            positiveAction = {
                                                selectDate(position)
                                            }
                                    )
                            )
                    )
                }
            }
        }
    }

    class ScheduleViewModelFactory(private val teamId: Int) : ViewModelProvider.Factory {
        /**
         * Whatever class is requested, a ScheduleViewModel built with teamId is returned through
         * an unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T = ScheduleViewModel(teamId) as T
    }
}
