/*
 * Loads one stat ranking, for players or teams, from the stat-leaders, team, player and favorites
 * services, joins the responses into display rows and publishes them through LiveData. Control
 * runs from refresh, which the constructor calls, to one of three loaders chosen by role and mode.
 * The player loaders fetch the leaders and the season's teams at the same time and hand both to
 * loadPlayerList, while loadTeam joins its own results. Every path reports progress on the shared
 * StatsViewModel's state (Loading, then Loaded, then Error on failure) and sets loading to whether
 * rows were posted.
 */
package app.ranking

import kotlinx.coroutines.Dispatchers
import app.api.FavoriteApi
import app.api.PlayerService
import app.api.StatLeadersService
import app.api.TeamApi
import app.binding.toInt
import app.nba.model.PlayerRankingData
import java.util.Locale
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import app.model.PlayerRankingResponse
import app.model.TeamListResponse
import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.binding.getStringFromResource
import app.model.TeamRankingEntry
import app.nba.model.SeasonType
import app.ranking.DataStatsFragment.SelectionRole
import jp.co.valvilio.nba.R
import kotlinx.coroutines.launch

/**
 * One ranking page: the players or teams ranked by one stat (sortType) for one season, season type
 * and mode (totals or per game). Built through ViewModelFactory; loads on creation and on refresh.
 */
class DetailItemData internal constructor(
    private val statsViewModel: StatsViewModel,
    val role: SelectionRole,
    val category: PlayerDetailInfo,
    sortType: Int,
    private val key: Key
) : ViewModel() {

    /**
     * Any ordinal outside PTS..FTM, including NONE's 8, becomes PTS, so every page loads a real
     * stat.
     */
    val sortType: SortType = SortType.fromValue(sortType)

    // True once rows are shown; false while empty or after a failure (the list layout shows its
    // empty text then).
    val loading = MutableLiveData<Boolean>()
    /**
     * Player rows sorted by rank, posted only by loadPlayerList from a background thread.
     */
    val players = MutableLiveData<List<PlayerRankingData>>()
    /**
     * Team rows in the order of the league-leaders response, posted only by loadTeam and left
     * unchanged when that response is empty or a call fails.
     */
    val teams = MutableLiveData<List<TeamRankingEntry>>()

    /** The same flag as loading, under the name the list layout binds. */
    val liveData: LiveData<Boolean>
        get() = loading

    /** Label of the ranked stat shown under each row, e.g. "PTS" or "PPG". */
    val footerText: String
        get() = sortType.label(category)

    val subtitle: String
        get() = footerText

    /**
     * Loading starts as soon as the factory builds the model.
     */
    init {
        refresh()
    }

    /**
     * Each call launches a new coroutine without cancelling an earlier one, so whichever finishes
     * last posts the final lists.
     */
    fun refresh() {
        // The loaders later move this state to Loaded and, on failure, on to Error.
        statsViewModel.state.postValue(StatsViewModel.UiState.Loading)
        viewModelScope.launch {
            when (role) {
                // The team loader's season parameter receives the sort type's name, e.g. PTS gives
                // "PTS", which it lowercases to "pts".
                SelectionRole.Team -> loadTeam(this, sortType.name, category)
                else -> if (category == PlayerDetailInfo.PerGame) {
                    // Per-game player pages use the season leaders; totals pages use the daily
                    // leaders.
                    loadPerGame(this, PerGameRequest(sortType))
                } else {
                    loadPlayer(this, PlayerRequest(sortType))
                }
            }
        }
    }

    /**
     * Null becomes an empty string; other values pass through unchanged, e.g. "27.4" stays "27.4".
     */
    fun formatStatsValue(value: String?): String = value ?: ""

    fun formatValue(value: String?): String = formatStatsValue(value)

    /**
     * Only forwards to loadPlayerList, which does the joining, the posting and its own error
     * handling.
     */
    private suspend fun mergeResults(rankings: PlayerRankingResponse, teams: TeamListResponse) =
        loadPlayerList(rankings, teams)

    private suspend fun loadPlayer(scope: CoroutineScope, request: PlayerRequest) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            // coroutineScope waits for both requests; if one throws, the other is cancelled and
            // the exception reaches the catch below, so no partial result is merged.
            val (totalStats, seasons) = coroutineScope {
                val totalStatsAsync = async {
                    val perGame = request.info.name.lowercase(Locale.getDefault())
                    // The sort name is lowercased, e.g. REB gives "reb", and sent with the "total"
                    // mode and a limit of 50 rows.
                    StatLeadersService().fetchDailyLeaders(perGame, PlayerDetailInfo.Total.value, 50)
                }
                val seasonAsync = async {
                    // Only page 1 of the team list is fetched; a player whose team is not on it
                    // gets an empty abbreviation.
                    TeamApi().getTeamsBySeason(key.teamName, key.season.apiKey, page = 1)
                }

                totalStatsAsync.await() to seasonAsync.await()
            }

            // Failures inside the merge are caught by loadPlayerList, so the catch here covers
            // only the session refresh and the two requests.
            mergeResults(totalStats, seasons)
        } catch (e: Exception) {
            // Loaded is posted before Error; postValue keeps only the latest pending value, so
            // observers may see only Error.
            statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(false)
            statsViewModel.state.postValue(StatsViewModel.UiState.Error(e))
        }
    }

    /**
     * Same flow as loadPlayer, except the leaders come from the season leaders for the key's team
     * name and season in "per_game" mode.
     */
    private suspend fun loadPerGame(scope: CoroutineScope, request: PerGameRequest) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            val (league, seasons) = coroutineScope {
                val leaguesAsync = async {
                    StatLeadersService().fetchSeasonLeaders(
                        key.teamName,
                        key.season.apiKey,
                        request.info.name.lowercase(Locale.getDefault()),
                        PlayerDetailInfo.PerGame.value,
                        50
                    )
                }
                val seasonAsync = async {
                    TeamApi().getTeamsBySeason(key.teamName, key.season.apiKey, page = 1)
                }

                leaguesAsync.await() to seasonAsync.await()
            }

            mergeResults(league, seasons)
        } catch (e: Exception) {
            statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(false)
            statsViewModel.state.postValue(StatsViewModel.UiState.Error(e))
        }
    }

    /**
     * Unlike the player loaders, this one makes its calls in sequence, because the team lookup
     * needs the IDs from the leaders response.
     */
    private suspend fun loadTeam(scope: CoroutineScope, season: String, info: PlayerDetailInfo) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            val league = StatLeadersService().fetchLeagueLeaders(
                key.teamName,
                key.season.apiKey,
                season.lowercase(Locale.ENGLISH),
                info.value
            )
            // With no items, the content and game lookups are skipped and teams is never posted,
            // leaving the previous list in place.
            if (league.data.rankingList.isEmpty()) {
                statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
                loading.postValue(false)
                return
            }

            // Favorites are joined below by comparing each contentId with the teamId.
            val contentLookup = FavoriteApi().fetchFavorites("team")
            // One request covers all ranked team IDs rather than one request per row.
            val games = TeamApi().getTeamsByIds(
                league.data.rankingList.map { it.teamId },
                key.teamName,
                key.season.apiKey
            )

            // Fills the ranking entries in place; an entry whose teamId is missing from the team
            // response keeps the sortOrder, logo and name it arrived with.
            league.data.rankingList.forEach { s ->
                games.data.teamList.asSequence().filter {
                    s.teamId == it.teamId
                }.firstOrNull()?.let { a ->
                    val condition = contentLookup.data.favoriteList.any { a.teamId == it.contentId }.toInt()
                    // sortOrder, lastName and firstName carry the favorite flag (through toInt),
                    // the logo URL and the localized name.
                    s.sortOrder = condition
                    s.lastName = a.teamLogoUrl
                    s.firstName = a.localizedTeamName
                }
            }

            // loading is always true here, because the empty case has already returned.
            statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(true)
            teams.postValue(league.data.rankingList)
        } catch (e: Exception) {
            statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
            loading.postValue(false)
            statsViewModel.state.postValue(StatsViewModel.UiState.Error(e))
        }
    }

    /**
     * Player details decide which rows exist; the ranking supplies rank, category and value,
     * favorites supply the flag, and the team list supplies the abbreviation.
     */
    private suspend fun loadPlayerList(playerRankings: PlayerRankingResponse, teams: TeamListResponse) {
        // Runs on the IO dispatcher, which is why every update here uses postValue.
        withContext(Dispatchers.IO) {
            try {
                LoginHelper.refreshSessionIfNeeded()

                val contentList = FavoriteApi().fetchFavorites("player")
                val playerData = PlayerService().fetchPlayersByIds(
                    playerRankings.data.rankingList.map { it.playerId },
                    key.teamName,
                    key.season.apiKey
                )

                val items = ArrayList<PlayerRankingData>()
                // Rows follow the player response, so a ranked player it leaves out gets no row,
                // and a player with no ranking entry still gets a row with rank 0 and an empty
                // category and value.
                playerData.data.playerList.forEach { a ->
                    val ranking = playerRankings.data.rankingList.firstOrNull { a.playerId == it.playerId }

                    PlayerRankingData(
                        a.playerId, a.getLocalizedFullName(), a.headShotUrl, ranking?.rank ?: 0,
                        contentList.data.favoriteList.any { a.playerId == it.contentId },
                        teams.data.teamList.firstOrNull { a.teamId == it.teamId }?.teamAbbr ?: "",
                        a.jerseyNumber,
                        a.position,
                        ranking?.statCategory ?: "",
                        ranking?.value ?: ""
                    ).also { single ->
                        items.add(single)
                    }
                }

                // An empty player response posts an empty list with loading false.
                statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
                loading.postValue(items.isNotEmpty())
                // Sorted by rank ascending, e.g. ranks 3, 1, 2 become 1, 2, 3; a row that
                // defaulted to rank 0 sorts first.
                players.postValue(items.sortedWith(ByGamesComparator()))
            } catch (e: Exception) {
                // Errors here are handled locally and never reach the caller's catch; the state
                // ends at Error, as in the other loaders.
                statsViewModel.state.postValue(StatsViewModel.UiState.Loaded)
                loading.postValue(false)
                statsViewModel.state.postValue(StatsViewModel.UiState.Error(e))
            }
        }
    }

    /**
     * Compares by rank only; sortedWith is stable, so rows with the same rank keep their response
     * order.
     */
    class ByGamesComparator : Comparator<PlayerRankingData> {
        override fun compare(o1: PlayerRankingData, o2: PlayerRankingData) = o1.rank.compareTo(o2.rank)
    }

    class PlayerRequest(val info: SortType)

    class PerGameRequest(val info: SortType)

    /** The season (e.g. "2024-25") and season type a page is loaded for. */
    data class Key(val teamName: String, val season: SeasonType)

    /** Totals or per-game values; value is the API's per_mode. */
    enum class PlayerDetailInfo(
        val value: String,
        @StringRes private val titleRes: Int,
        @StringRes private val shortTitleRes: Int
    ) {
        /**
         * fromOrdinal maps indexes to these constants, 0 to Total and 1 to PerGame, so their order
         * matters.
         */
        Total("total", R.string.stats_mode_total, R.string.stats_mode_total_short),
        PerGame("per_game", R.string.stats_mode_per_game, R.string.stats_mode_per_game_short);

        fun title(): String = titleRes.getStringFromResource()

        fun shortTitle(): String = shortTitleRes.getStringFromResource()

        /** The player page's mode label. */
        val secondaryText: String
            get() = shortTitle()

        /** The team page's mode label. */
        val tertiaryText: String
            get() = title()

        companion object {
            // Null, or any ordinal other than 0 or 1, gives Total.
            fun fromOrdinal(ordinal: Int?): PlayerDetailInfo =
                values().firstOrNull { it.ordinal == ordinal } ?: Total
        }
    }

    /**
     * The ranked stat; the lower-case name is the API's data_field. NONE is no page (pages and tabs
     * cover the values before it).
     */
    enum class SortType(
        @StringRes val labelRes: Int,
        @StringRes val perGameLabelRes: Int,
        @StringRes val nameRes: Int,
        val englishName: String
    ) {
        /**
         * Constant order is both the tab order and the ordinal that callers pass to fromValue, so
         * reordering the constants changes both.
         */
        PTS(R.string.playerstats_label_pts, R.string.playerstats_label_ppg, R.string.stats_category_points, "Points"),
        REB(R.string.playerstats_label_reb, R.string.playerstats_label_rpg, R.string.stats_category_rebounds, "Rebounds"),
        AST(R.string.playerstats_label_ast, R.string.playerstats_label_apg, R.string.stats_category_assists, "Assists"),
        BLK(R.string.playerstats_label_blk, R.string.playerstats_label_bpg, R.string.stats_category_blocks, "Blocks"),
        STL(R.string.playerstats_label_stl, R.string.playerstats_label_spg, R.string.stats_category_steals, "Steals"),
        /**
         * FGM, TPM and FTM use the same label in both modes, so their footer stays the same under
         * PerGame.
         */
        FGM(R.string.playerstats_label_fgm, R.string.playerstats_label_fgm, R.string.stats_category_field_goals_made, "Field Goals Made"),
        TPM(R.string.playerstats_label_tpm, R.string.playerstats_label_tpm, R.string.stats_category_three_pointers_made, "3-Pointers Made"),
        FTM(R.string.playerstats_label_ftm, R.string.playerstats_label_ftm, R.string.stats_category_free_throws_made, "Free Throws Made"),
        /**
         * Zero resource IDs give NONE no label; label() returns an empty string for it.
         */
        NONE(0, 0, 0, "");

        /**
         * Only PerGame selects the per-game label, e.g. PTS shows the ppg label per game and the
         * pts label for totals.
         */
        fun label(category: PlayerDetailInfo): String {
            val res = if (category == PlayerDetailInfo.PerGame) perGameLabelRes else labelRes
            return if (res == 0) "" else res.getStringFromResource()
        }

        companion object {
            /** A null or out-of-range ordinal gives PTS. */
            fun fromValue(ordinal: Int?): SortType =
                values().firstOrNull { it.ordinal == ordinal && it != NONE } ?: PTS
        }
    }

    /** One sort tab: its label, and the category's English and local names for the header. */
    class ItemSummary(val title: String, val englishName: String, val localName: String)

    internal class ViewModelFactory(
        private val statsViewModel: StatsViewModel,
        private val role: SelectionRole,
        private val category: PlayerDetailInfo,
        private val sortType: Int,
        private val state: Key
    ) : ViewModelProvider.Factory {
        /**
         * Builds a DetailItemData whatever modelClass is requested, so the factory must only be
         * used for that class; each build starts a load through init.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return DetailItemData(statsViewModel, role, category, sortType, state) as T
        }
    }

    companion object {
        /** The sort tabs in page order (one per SortType before NONE). */
        fun categoriesFor(role: SelectionRole, category: PlayerDetailInfo): List<ItemSummary> =
            SortType.values().filter { it != SortType.NONE }.map {
                // A tab's title follows the mode, e.g. PTS is titled with the ppg label under
                // PerGame, while the two names stay the same in both modes.
                ItemSummary(it.label(category), it.englishName, it.nameRes.getStringFromResource())
            }
    }
}
