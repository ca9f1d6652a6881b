/*
 * Loads one day's schedule for a fixed calendar date and exposes it as list items, a load state
 * and the visibility of an empty-day header. A reload starts on every login-status emission, and
 * the Error state carries a retry that calls load again. Each load fetches on the IO dispatcher,
 * turns games and events into FavoriteItem entries, copies them into the private items list under
 * a lock, then publishes the same list to mergedItems and listItems. The constructor is private,
 * so instances come only from the nested factory.
 */
package app.calendar

import io.reactivex.rxjava3.kotlin.addTo
import android.view.View
import app.api.CalendarService
import app.binding.getDayOfMonth
import app.binding.getMonthNumber
import app.binding.getYear
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppUtil
import app.favorite.LoginStatusHolder
import app.nba.model.GameInfoModel
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Calendar

class CalendarViewModel private constructor(
    private val calendar: Calendar,
    val sharedViewModel: ScheduleViewModel
) : BlockViewModel() {

    enum class ItemKind {
        Dummy,
        Game,
        Event,
        SingleGameTicketHeader
    }

    /**
     * Falls back to 0 while the shared selected position has no value; load passes it to the
     * logged-in header item.
     */
    val count: Int
        get() = sharedViewModel.selectedPosition.value ?: 0

    val state = MutableLiveData<ViewState>()

    sealed class ViewState {
        object LoadingState : ViewState()
        object LoadedState : ViewState()
        // retryAction is a closure that calls load again, so a retry reuses this view model's
        // date.
        data class Error(val error: Throwable, val retryAction: () -> Unit) : ViewState()
    }

    /**
     * Written only inside synchronized(items), because load fills it from an IO-dispatcher thread.
     */
    private val items: MutableList<FavoriteItem> by lazy {
        ArrayList()
    }

    val mergedItems = MediatorLiveData<List<FavoriteItem>>()

    val listItems: MutableLiveData<List<FavoriteItem>> = MutableLiveData()

    val headerVisibility = MutableLiveData(View.INVISIBLE)

    init {
        // Each login-status change reloads, so whether the header item is added follows the
        // current login state.
        LoginStatusHolder.loginStatus.subscribe { load() }
            .addTo(disposables)
    }

    fun load() {
        // postValue is used throughout because load and its results can run off the main thread.
        state.postValue(ViewState.LoadingState)
        // Each load builds its own list with the header added before the fetch, so the logged-in
        // header is always first and a reload never appends to the previous day's entries.
        val loaded = ArrayList<FavoriteItem>()

        if (AppUtil.isLoggedIn()) {
            loaded.add(FavoriteItem.HeaderItem(count))
        }

        viewModelScope.launchSafely {

            withContext(Dispatchers.IO) {
                    try {
                        LoginHelper.refreshSessionIfNeeded()
                        // Month and day are zero-padded to two digits, so March 5 is sent as "03"
                        // and "05".
                        val response = CalendarService().fetchGamesByDay(
                                calendar.getYear().toString(),
                                String.format("%02d", calendar.getMonthNumber()),
                                String.format("%02d", calendar.getDayOfMonth()),
                                sortType = CalendarService.SortType.PostponeLast,
                        )

                        // Entries that are neither a game nor an event are skipped.
                        response.data.scheduleList.forEach {
                            if (it.isGame) {
                                loaded.add(
                                    FavoriteItem.GameItem(
                                        this@CalendarViewModel,
                                        GameInfoModel.fromLegacyResponse(it),
                                        sharedViewModel.endDate
                                    )
                                )
                            } else if (it.isEvent) {
                                loaded.add(
                                    FavoriteItem.EventItem(
                                        this@CalendarViewModel,
                                        it,
                                        sharedViewModel.endDate
                                    )
                                )
                            }
                        }

                        // LoadedState is posted before the lists, so an observer of state may
                        // briefly see the previous lists.
                        state.postValue(ViewState.LoadedState)
                        synchronized(items) {
                            items.clear()
                            items.addAll(loaded)
                        }
                        mergedItems.postValue(loaded)
                        listItems.postValue(loaded)
                        // Checks the raw response rather than loaded, so a logged-in day with no
                        // entries shows the header even though loaded still holds the header item.
                        headerVisibility.postValue(if (response.data.scheduleList.isEmpty()) View.VISIBLE else View.INVISIBLE)
                    } catch (throwable: Exception) {
                        // Any Exception from the session refresh, the fetch or the mapping ends in
                        // the Error state, and none of the lists is updated.
                        state.postValue(ViewState.Error(throwable) { load() })
                    }
                }
        }
    }

    class CalendarViewModelFactory(
        private val currentCal: Calendar,
        private val sharedViewModel: ScheduleViewModel
    ) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // modelClass is ignored and the result is an unchecked cast, so this factory always
            // builds a CalendarViewModel with the date and shared view model it was given.
            return CalendarViewModel(currentCal, sharedViewModel) as T
        }
    }
}
