/*
 * Loads one player's season data for a detail screen and exposes it through LiveData for the view
 * to observe. Creating the view model starts a load right away. Each load posts Loading, then
 * fetches six responses at once on the IO dispatcher, then posts one combined PlayerInfoModel and
 * Done, or posts Error if a fetch throws. The chosen season and season type are stored before
 * fetching, so reload can repeat the last request. The stat-type and view-mode tabs are also held
 * here, and Factory is the only way to build an instance.
 */
package app.items

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.transition.TransitionManager
import app.api.CalendarService
import app.api.PlayerService
import app.binding.launchSafely
import app.block.BlockViewModel
import app.model.PlayerBoxscoreResponse
import app.model.PlayerLeadersResponse
import app.model.PlayerProfileResponse
import app.model.PlayerStats
import app.model.PlayerStatsListResponse
import app.model.ShotZoneResponse
import app.nba.model.SeasonType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

internal class PlayerInfoViewModel private constructor(
    private val playerId: Int,
    val currentSeason: String,
    val currentSeasonType: String,
    private val playerInfo: PlayerProfileResponse.PlayerProfile?,
    private val listener: Listener
) : BlockViewModel() {
    /**
     * Each call to loadPlayerData moves this from Loading to either Done or Error(cause).
     */
    val state = MutableLiveData<LoadState>()
    val seasons = MutableLiveData<Array<String>>()
    /**
     * This is overwritten at the start of every load, even one that later fails, so reload retries
     * the selection that failed.
     */
    var selectedSeason = MutableLiveData(currentSeason)
        private set
    /**
     * Holds the parsed SeasonType, and reload turns it back into a key with apiKey.
     */
    var selectedSeasonType = MutableLiveData(SeasonType.fromApiKey(currentSeasonType))
        private set
    val playerInfoModel = MutableLiveData<PlayerInfoModel>()
    val statType = MutableLiveData(StatType.SuccessRate)
    val viewMode = MutableLiveData(ViewMode.Average)

    init {
        // Runs with the default arguments, so building the view model through Factory starts
        // network requests at once.
        loadPlayerData()
    }

    fun loadPlayerData(
        season: String = currentSeason,
        seasonType: String = currentSeasonType
    ) {
        // postValue lets these run from any thread, and the main thread delivers the values later.
        state.postValue(LoadState.Loading)
        selectedSeason.postValue(season)
        selectedSeasonType.postValue(SeasonType.fromApiKey(seasonType))
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    // All six async blocks start before any await, so the requests run at the same
                    // time. await rethrows a failed request's exception into the catch below.
                    val seasonsDeferred = async {
                        CalendarService().fetchSeasonList()
                    }
                    val recordsDeferred = async {
                        PlayerService()
                            .fetchPlayerSplits(season, seasonType, playerId)
                    }
                    val latestFiveGamesDeferred = async {
                        PlayerService()
                            .fetchPlayerGameLog(
                                playerId = playerId,
                                limit = 5,
                                page = 1
                            )
                    }
                    val rankingDeferred = async {
                        PlayerService()
                            .fetchPlayerRanking(
                                playerId = playerId,
                                season = season,
                                seasonType = seasonType
                            )
                    }
                    val hotZonesDeferred = async {
                        PlayerService()
                            .fetchPlayerHotzone(season, seasonType, playerId)
                    }
                    val statsPerSeasonDeferred = async {
                        PlayerService()
                            .fetchPlayerSeasonStats(
                                season = currentSeason,
                                seasonType = seasonType,
                                playerId = playerId
                            )
                    }
                    val seasonList =
                        seasonsDeferred.await().data.seasonList.map { it.season }
                    // An empty season list leaves the earlier seasons value in place rather than
                    // clearing it.
                    if (seasonList.isNotEmpty()) {
                        seasons.postValue(seasonList.toTypedArray())
                    }
                    val records = recordsDeferred.await().data
                    val latestFiveGames = latestFiveGamesDeferred.await().data
                    val ranking = rankingDeferred.await().data
                    // This response is read through stats, while the other five are read through
                    // data.
                    val hotZones = hotZonesDeferred.await().stats
                    val statsPerSeason = statsPerSeasonDeferred.await().data
                    // The model is posted only after every await has returned, so observers never
                    // see a model built from only some of the responses.
                    playerInfoModel.postValue(
                        PlayerInfoModel(
                            records = records,
                            latestFiveGames = latestFiveGames,
                            ranking = ranking,
                            hotZones = hotZones,
                            statsPerSeason = statsPerSeason,
                            info = playerInfo
                        )
                    )
                    state.postValue(LoadState.Done)
                } catch (e: Exception) {
                    state.postValue(LoadState.Error(e))
                }
            }
        }
    }

    /**
     * Each view's parent gets its own delayed transition before the visibility change, so the
     * change is animated. Every view's parent must be a ViewGroup, or the cast throws
     * ClassCastException.
     */
    fun setViewsExpanded(expanded: Boolean, vararg views: View) {
        views.forEach {
            TransitionManager.beginDelayedTransition(
                it.parent as ViewGroup
            )
            it.isVisible = expanded
        }
    }

    fun setStatType(tabType: StatType) {
        // This posts asynchronously, unlike setViewMode, which sets the value at once.
        statType.postValue(tabType)
    }

    /**
     * The value is set before the listener is called, so the rows it rebinds read the new mode.
     */
    fun setViewMode(tabType: ViewMode) {
        // setValue must be called on the main thread.
        viewMode.value = tabType
        listener.onTabChanged()
    }

    fun reload() {
        // Falls back to the constructor's values while the LiveData holds null. For example, if
        // selectedSeasonType is null, currentSeasonType is sent.
        val season = selectedSeason.value ?: currentSeason
        val seasonType = selectedSeasonType.value?.apiKey ?: currentSeasonType
        loadPlayerData(season, seasonType)
    }

    class Factory(
        private val playerId: Int,
        private val currentSeason: String,
        private val currentSeasonType: String,
        private val playerInfo: PlayerProfileResponse.PlayerProfile?,
        private val listener: Listener
    ) : ViewModelProvider.Factory {
        /**
         * create ignores modelClass and always builds a PlayerInfoViewModel. A request for any
         * other class fails when the result is used as that type.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return PlayerInfoViewModel(
                playerId = playerId,
                currentSeason = currentSeason,
                currentSeasonType = currentSeasonType,
                playerInfo = playerInfo,
                listener = listener
            ) as T
        }
    }

    /**
     * info is passed through from the constructor unchanged and may be null. The other fields come
     * from a single load.
     */
    data class PlayerInfoModel(
        val records: PlayerStats,
        val latestFiveGames: PlayerBoxscoreResponse.PlayerBoxscoreData,
        val ranking: PlayerLeadersResponse.PlayerLeaders,
        val hotZones: ShotZoneResponse.ShotZoneStats,
        val statsPerSeason: PlayerStatsListResponse.PlayerStatsListData,
        val info: PlayerProfileResponse.PlayerProfile?
    )

    sealed class LoadState {
        object Loading : LoadState()
        object Done : LoadState()
        data class Error(val error: Throwable) : LoadState()
    }

    enum class StatType {
        SuccessRate, ShootCount;

        /**
         * These boolean helpers let binding code test the selected tab without comparing enum
         * values.
         */
        val isSuccessRate: Boolean
            get() = this == SuccessRate
        val isShootCount: Boolean
            get() = this == ShootCount
    }

    enum class ViewMode {
        Average, Total;

        val isAverage: Boolean
            get() = this == Average
        val isTotal: Boolean
            get() = this == Total
    }

    interface Listener {
        /**
         * The only caller of this is setViewMode, right after the new mode has been stored.
         */
        fun onTabChanged()
    }

    companion object {
    }
}
