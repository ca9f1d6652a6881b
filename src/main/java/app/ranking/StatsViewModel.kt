/*
 * Holds the LiveData behind a stats screen's filters and load status, and fetches a season list
 * from CalendarService on the IO dispatcher as soon as it is created. Initial values come from
 * AppPreferences, and fetched season strings go into playerNames. The nested factory builds
 * instances for ViewModelProvider.
 */
package app.ranking

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.api.CalendarService
import app.binding.launchSafely
import app.block.BlockViewModel
import app.favorite.AppPreferences
import app.nba.model.SeasonType
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StatsViewModel: BlockViewModel() {

    val typeFilter = MutableLiveData<DataStatsFragment.SelectionRole>(DataStatsFragment.SelectionRole.Team)

    /**
     * Starts from the season string saved in AppPreferences.
     */
    val teamName = MutableLiveData(AppPreferences(NbaApplication.appContext).season)
    /**
     * The saved season-type key is converted through SeasonType.fromApiKey.
     */
    val stats = MutableLiveData(SeasonType.fromApiKey(AppPreferences(NbaApplication.appContext).seasonType))
    val playerNames = MutableLiveData<Array<String>>()
    val category = MutableLiveData<DetailItemData.PlayerDetailInfo>(DetailItemData.PlayerDetailInfo.Total)
    val state = MutableLiveData<UiState>()

    fun setTypeFilter(type: DataStatsFragment.SelectionRole) {
        // Because postValue is asynchronous, reading typeFilter.value right after this call can
        // still return the previous role.
        typeFilter.postValue(type)
    }

    init {
        loadData()
    }

    fun loadData() {
        state.postValue(UiState.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val res = CalendarService().fetchSeasonList()
                    val list = res.data.seasonList.map {
                        it.season
                    }

                    // An empty season list leaves playerNames unchanged, so any earlier array
                    // stays visible.
                    if (list.isNotEmpty()) {
                        playerNames.postValue(list.toTypedArray())
                    }
                    state.postValue(UiState.Loaded)
                } catch (e: Exception) {
                    // Leave the loading state before reporting the failure
                    state.postValue(UiState.Loaded)
                    // Error wraps the caught exception so observers can show its cause.
                    state.postValue(UiState.Error(e))
                }
            }
        }
    }

    sealed class UiState {
        object Loading: UiState()
        object Loaded: UiState()
        data class Error(val error: Throwable): UiState()
    }

    class StatsViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a new StatsViewModel whatever modelClass is passed, which is why the cast is
            // unchecked.
            @Suppress("UNCHECKED_CAST")
            return StatsViewModel() as T
        }
    }
}
