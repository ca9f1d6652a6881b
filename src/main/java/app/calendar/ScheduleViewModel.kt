package app.calendar

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import androidx.viewpager2.widget.ViewPager2
import app.api.ConfigService
import app.api.FavoriteApi
import app.api.TeamApi
import app.api.TicketService
import app.binding.formatYearMonth
import app.binding.launchSafely
import app.binding.parseDate
import app.binding.setJstDatetime
import app.binding.setJstDatetimeParsed
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.FavoriteRepository
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

class ScheduleViewModel private constructor() : BlockViewModel() {

    companion object {

    }

    private var onDateSelected: ((Calendar) -> Unit)? = null

    fun setOnDateSelected(listener: ((Calendar) -> Unit)?) {
        onDateSelected = listener
    }

    private var lastRefreshTime: Long = 0

    /**
     * The constructor is private, so instances come only from this factory.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>) = (ScheduleViewModel() as T)
    }

    sealed class ViewState {
        data class Error(val error: Throwable, val retryAction: () -> Unit) : ViewState()
    }

    val calendarDates = mutableListOf<Long>()
    var startDate: Calendar = Calendar.getInstance() // 开始日
    var endDate: Calendar = Calendar.getInstance() // 终了日
    val uiState = MutableLiveData<ViewState>()
    val selectedDate = MutableLiveData<Long>()
    val selectedPosition = MutableLiveData<Int>()
    val scheduleItems = MediatorLiveData<List<GameTopFavoriteTeamViewModel>>()
    val loading = MutableLiveData<Boolean>()
    /** Read by the layout's binding: the favourite-team header shows while there are favourite teams' games. */
    fun getFlag() = loading
    /** Read by the layout's binding: the game list stays invisible until the selected date is known. */
    fun getLoadingCount() = selectedDate

    private val repository = AppPreferences(NbaApplication.appContext)

    init {
        // One entry per day from the earliest schedule date up to the last day of the year
        val tempDate = Calendar.getInstance()
        tempDate.time = "2019-09-01 00:00:00".parseDate()!!
        val resultDate = AppUtil.daysBetween(tempDate, AppUtil.getLastDayOfYear())
        if (resultDate >= 0) {
            // The range is inclusive, so the last day of the year gets its own entry; a difference
            // of 2 days yields three entries. A negative difference leaves the list empty.
            for (index in 0..resultDate) {
                // Each entry is cloned from the fixed start, so entry n is exactly n days after
                // it, and tempDate itself is never moved.
                val calendar: Calendar = tempDate.clone() as Calendar
                calendar.add(Calendar.DATE, index)
                calendarDates.add(calendar.timeInMillis)
            }
        }

        viewModelScope.launchSafely {
            FavoriteRepository.favoritesFlow.collect {
                // Favourite changes only trigger a reload once a schedule has been loaded, so
                // emissions that arrive before the first load do not start a duplicate fetch.
                if (scheduleItems.value != null) {
                    loadSchedule(true)
                }
            }
        }
    }

    fun getDateTitle(position: Int): String {
        // The title stays empty until a selected date has been posted, whatever the position.
        selectedDate.value?.run {
            val calendar = Calendar.getInstance()
            calendar.timeInMillis = calendarDates[position]
            calendar.formatYearMonth(NbaApplication.appContext)?.let { return it }
        }
        return ""
    }

    fun fetchData() {
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()

                    // Fetch season information
                    val seasonInfoDeferred = async { ConfigService().fetchConfig() }
                    val ticketCountDeferred = async { TicketService().fetchTicketCount() }

                    // Wait for the season information (both requests run concurrently)
                    val seasonInfoResponse = seasonInfoDeferred.await()
                    val seasonInfo = seasonInfoResponse.data.datetime

                    // Fetch ticket count, posted before the selected date: the day pages made for that date read it
                    selectedPosition.postValue(ticketCountDeferred.await())

                    // Set the selected date and the end date
                    selectedDate.postValue(
                        Calendar.getInstance().setJstDatetimeParsed(seasonInfo).timeInMillis
                    )
                    // The end date is assigned directly on the IO thread, unlike the LiveData
                    // values, which are posted.
                    endDate = Calendar.getInstance().setJstDatetime(seasonInfo)

                    // Load schedule
                    loadSchedule(false)
                } catch (e: Exception) {
                    // Retry reruns the whole sequence, including the session refresh.
                    uiState.postValue(ViewState.Error(e) { fetchData() })
                }
            }
        }
    }

    fun scrollToSelectedDate(
        scheduleRecyclerView: RecyclerView,
        gameListViewPager: ViewPager2
    ) {
        val selectedTimestamp = selectedDate.value
        val position = selectedTimestamp?.let {
            calendarDates.indexOf(it) // Get the position corresponding to the selected timestamp
        } ?: return // Exit early if selectedDate is null

        scheduleRecyclerView.scrollToPosition(position)
        gameListViewPager.setCurrentItem(position)
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // Turn off refresh animation immediately
        swipeRefreshLayout.isRefreshing = false
        val currentTime = System.currentTimeMillis()
        // lastRefreshTime starts at 0, so the first pull always goes through. It is updated only
        // when a fetch actually starts.
        if (currentTime - lastRefreshTime < 30000) { // 30000 ms = 30 s
            return // Ignore refresh if the interval is less than 30 seconds
        }
        lastRefreshTime = currentTime
        fetchData()
    }


    private suspend fun loadSchedule(needRefreshToken: Boolean) {
        withContext(Dispatchers.IO) {
            try {
                if (needRefreshToken) {
                    LoginHelper.refreshSessionIfNeeded()
                }
                // API チーム
                val fetchTeamFavoriteResponse = FavoriteApi().fetchFavorites("team")
                val teamFavoriteList = fetchTeamFavoriteResponse.data.favoriteList
                val teamIds =
                    teamFavoriteList.map {
                        it.contentId
                   }
                val season = repository.season
                val seasonType = repository.seasonType

                val handler =  TeamApi().getTeamsByIds(teamIds, season, seasonType)
                val gameResponseData = handler.data.teamList
                scheduleItems.postValue(
                    gameResponseData.map {
                        // apply changes each game object in place and returns it, so every
                        // returned game is flagged as a favourite.
                        it.apply { setFavoriteFlg(1) }
                    }.map {
                        GameTopFavoriteTeamViewModel(it)
                    }.toMutableList())

                loading.postValue(gameResponseData.isNotEmpty())
            } catch (e: Exception) {
                uiState.postValue(ViewState.Error(e) { viewModelScope.launchSafely { loadSchedule(needRefreshToken) } })
            }
        }
    }

}
