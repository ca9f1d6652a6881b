package jp.co.valvilio.nba.screen.calendar

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.CalendarService
import app.api.ConfigService
import app.binding.getDayOfMonth
import app.binding.getMonthNumber
import app.binding.getYear
import app.binding.isZero
import app.binding.launchSafely
import app.binding.parseDate
import app.binding.parseDateShort
import app.binding.setJstDatetime
import app.block.BlockViewModel
import app.favorite.AppUtil
import app.schedule.CalendarApiResponse
import java.util.Calendar
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.withContext

/**
 * [CalendarViewModel] to make the api call and create the data model for the calendar screen
 *
 * @property selectedCalendar The selected calender by default
 */
class CalendarViewModel(
    var selectedYear: Int,
    var selectedMonth: Int,
    var selectedDay: Int,
) : BlockViewModel() {

    val state = MutableLiveData<UiState>()
    val scheduleData = MutableLiveData<Data>()

    /**
     * Replaced with the server's JST datetime on every load.
     */
    var selectedCalendar: Calendar = Calendar.getInstance()

    /**
     * Function for loading the calendar data of all the seasons and
     * generate the data that is required for the calendar UI
     **/
    fun loadSchedule() {
        state.postValue(UiState.LoadingState)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()

                    // Get date time from config service
                    selectedCalendar =
                        Calendar.getInstance().setJstDatetime(ConfigService().fetchConfig().data.datetime)
                    // Zero in any of the three fields means no date was given, so all three are
                    // replaced together by the server date rather than mixing in single fields.
                    if (selectedYear.isZero() || selectedMonth.isZero() || selectedDay.isZero()) {
                        selectedYear = selectedCalendar.getYear()
                        selectedMonth = selectedCalendar.getMonthNumber()
                        selectedDay = selectedCalendar.getDayOfMonth()
                    }

                    // Calculate season
                    val lastDayOfYear = AppUtil.getLastDayOfYear()
                    // This becomes recyclerItemCount, the number of month pages.
                    val seasonDistance =
                        AppUtil.monthsBetweenCalendars(selectableMinCalendar, lastDayOfYear)
                    val startYear = selectableMinCalendar.getYear()
                    val endYear =
                        lastDayOfYear.getYear()

                    // Load all seasons data from start year to end year
                    val calendarDeferredList = ArrayList<Deferred<CalendarApiResponse>>()
                    (startYear..endYear).forEach { year ->
                        calendarDeferredList.add(
                            async {
                                // One request per year, all running at once. awaitAll throws on
                                // the first failure, so a single failed year fails the whole load.
                                CalendarService().fetchMonthSchedule(year = year)
                            },
                        )
                    }
                    val calendarResultList = calendarDeferredList.awaitAll()

                    // Convert data model for the UI
                    val scheduleList = ArrayList<CalendarData>()
                    // Days whose date fails to parse are dropped. The list stays in year order and
                    // then in response order.
                    calendarResultList.forEach {
                        scheduleList.addAll(
                            it.data.scheduleList.mapNotNull { calendarInfo ->
                                calendarInfo.date.parseDateShort()?.let { date ->
                                    val calendar = Calendar.getInstance()
                                    calendar.time = date

                                    val year = calendar.getYear()
                                    val month = calendar.getMonthNumber()
                                    val day = calendar.getDayOfMonth()
                                    val isHaveGame = calendarInfo.gameCount
                                    val isHaveEvent = calendarInfo.eventCount

                                    return@let CalendarData(
                                        year = year,
                                        month = month,
                                        day = day,
                                        gameCount = isHaveGame,
                                        eventCount = isHaveEvent,
                                    )
                                }
                            },
                        )
                    }

                    // Post data model for calendar UI
                    scheduleData.postValue(Data(scheduleList, seasonDistance))
                    // Posted after scheduleData, so the schedule is queued before observers see
                    // success.
                    state.postValue(UiState.SuccessState)
                } catch (e: Exception) {
                    // Any failure, including one year's request, ends here, so no partial schedule
                    // is posted.
                    state.postValue(UiState.Error(e))
                }
            }
        }
    }

    /**
     * If the string fails to parse, this stays at the current time. The first read happens on the
     * IO thread inside loadSchedule.
     */
    val selectableMinCalendar: Calendar by lazy {
        Calendar.getInstance().apply {
            "2019-09-01 00:00:00".parseDate()?.let { time = it }
        }
    }

    /**
     * Data model for the entire items of calendar
     *
     * @property scheduleList List of the calendar data of every day
     * @property recyclerItemCount The number of months between [selectableMinCalendar] and the last day of the year
     */
    data class Data(val scheduleList: List<CalendarData>, val recyclerItemCount: Int)

    /**
     * Data model for providing the particular selected calendar data
     *
     * @property year year of the calendar
     * @property month month of the calendar
     * @property day day of the calendar
     * @property gameCount number of games on the day
     * @property eventCount number of events on the day
     */
    data class CalendarData(
        val year: Int,
        val month: Int,
        val day: Int,
        val gameCount: Int,
        val eventCount: Int
    )

    sealed class UiState {
        object LoadingState : UiState()
        object SuccessState : UiState()
        data class Error(val error: Exception) : UiState()
    }

    @Suppress("UNCHECKED_CAST")
    class ViewModelFactory(
        private val selectedYear: Int,
        private val selectedMonth: Int,
        private val selectedDay: Int,
    ) : ViewModelProvider.Factory {

        /**
         * modelClass is ignored, so this factory always builds a CalendarViewModel.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return CalendarViewModel(selectedYear, selectedMonth, selectedDay) as T
        }
    }
}
