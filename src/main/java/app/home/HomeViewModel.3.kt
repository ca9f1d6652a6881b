/*
 * Builds and holds the home screen's content. load reads the server time and the user's
 * favourites, then fills a LoadResponse from per-section loaders and posts it to content, while
 * state moves from Loading or Refreshing to Loaded or Error. The internal fetch methods each get
 * one section and mark its entries against the favourite list passed in, so one load uses one
 * favourite list throughout. refresh swaps only the comments in the current LoadResponse, and
 * toggleFavorite hands favourite changes to postFavorite. The private constructor leaves
 * ViewModelFactory as the way to create an instance.
 */
package app.home

import android.view.View
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import api.ErrorResponse
import app.api.CalendarService
import app.api.FavoriteApi
import app.api.ConfigService
import app.api.ScheduleService
import app.api.TeamApi
import app.api.ForumApi
import app.api.NewsService
import app.api.HomeApi
import app.api.PlayerService
import app.api.StatLeadersService
import app.api.TeamService
import app.api.VideoRepository
import app.api.TagService
import app.base.BaseActivity
import app.binding.launchSafely
import app.binding.toInt
import app.block.BlockViewModel
import app.block.ContentFavorite
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.FavoriteRepository
import app.favorite.LoginStatusHolder
import app.model.CommentResponse2
import app.model.FavoriteItem
import app.model.HeroResponse
import app.model.IdListResponse
import app.model.NewsListResponse
import app.model.PlayerListResponse
import app.model.PlayerProfileResponse
import app.model.PlayerRankingResponse
import app.model.TeamDetailResponse
import app.model.TeamListResponse
import app.model.TeamListResponse2
import app.model.ThreadResponse
import app.model.VideoListResponse
import app.nba.model.GameInfoModel
import app.nba.model.PlayerRankingData
import app.remoteconfig.RemoteConfigHelper
import io.reactivex.rxjava3.kotlin.addTo
import java.lang.ref.WeakReference
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.withContext

/**
 * Inherits disposables and the scope-based lifecycle from BlockViewModel, and postFavorite from
 * ContentFavorite.
 */
class HomeViewModel private constructor() : BlockViewModel(), ContentFavorite {

    /**
     * Loading is used only when no content has been posted yet; Refreshing is used when earlier
     * content is still shown.
     */
    sealed class ViewState {
        object Loading : ViewState()
        object Refreshing : ViewState()
        object Loaded : ViewState()
        /**
         * Carries the UiEvent the screen shows for a failure; refresh adds a ReloadAction to it,
         * load does not.
         */
        data class Error(val errorAction: BaseActivity.UiEvent) : ViewState()
    }

    /**
     * Every update goes through postValue, so it can be written from any thread; posts made before
     * the main thread runs are merged into the latest one.
     */
    val state = MutableLiveData<ViewState>()

    /**
     * Keeps the last successful LoadResponse; it stays unchanged when a load fails, so the screen
     * keeps the old content.
     */
    val content = MediatorLiveData<LoadResponse>()
    /** The content LiveData as the home layout's binding reads it (viewModel.data). */
    fun getData() = content

    /**
     * Supplies the season and season type used by the standings and per-game leaders requests.
     */
    internal val repository = AppPreferences(NbaApplication.appContext)

    /**
     * Each login status change triggers a full reload with no success action. A change of the
     * favourites refetches only the favourite teams and players, and a change of the block list
     * replaces only the blocked user ids of the current content.
     */
    init {
        // The subscription is added to disposables so that it is released together with the view
        // model's other Rx subscriptions.
        LoginStatusHolder.loginStatus.subscribe { load {} }.addTo(disposables)

        viewModelScope.launchSafely {
            FavoriteRepository.favoritesFlow.collect(FavoritesCollector(this@HomeViewModel))
        }
        viewModelScope.launchSafely {
            FavoriteRepository.userIdsFlow.collect(BlockedUserIdsCollector(this@HomeViewModel))
        }
    }

    internal suspend fun fetchRankings(
        favoriteList: List<FavoriteItem>
    ): Pair<TeamListResponse2, TeamListResponse2> {
        // The eastern and western requests run at the same time as children of viewModelScope
        // rather than of the caller; await rethrows either one's failure.
        val eastern = viewModelScope.async {
            TeamService().fetchTeamStandings(
                season = repository.season,
                seasonType = repository.seasonType,
                conferences = "eastern",
                limit = 15,
                page = 1
            )
        }
        val western = viewModelScope.async {
            TeamService().fetchTeamStandings(
                season = repository.season,
                seasonType = repository.seasonType,
                conferences = "western",
                limit = 15,
                page = 1
            )
        }

        // Marks each team as a favourite when its teamId is among the favourites' content ids;
        // sortOrder gets that Boolean through toInt.
        val easternResult = eastern.await().apply {
            data.teamList.forEach {
                it.sortOrder = favoriteList.map { flv -> flv.contentId }.contains(it.teamId).toInt()
            }
        }
        val westernResult = western.await().apply {
            data.teamList.forEach {
                it.sortOrder = favoriteList.map { flv -> flv.contentId }.contains(it.teamId).toInt()
            }
        }
        return Pair(easternResult, westernResult)
    }

    internal suspend fun fetchTodayContents(
        serverTimeCalendar: Calendar,
        favoriteList: List<FavoriteItem>
    ): List<ScheduleItem> {
        // The schedule is fetched first, so the NBA TV request only starts once it has returned.
        val response = CalendarService().fetchGamesForDate(serverTimeCalendar)
        val nbaTvOnAir = viewModelScope.async {
            FetchNbaTvOnAirLambda()(this)
        }

        return mutableListOf<ScheduleItem>().apply {
            // Entries that are neither a game nor an event are dropped; games and events keep the
            // schedule's order.
            response.data.scheduleList.forEach {
                if (it.isGame) {
                    val gameInfoModel = GameInfoModel.fromLegacyResponse(it)
                    // A game counts as a favourite when its gameId matches a favourite content id.
                    gameInfoModel.isFavorite = favoriteList.map { fav -> fav.contentId }
                        .contains(it.gameId)
                    add(ScheduleItem.GameItem(gameInfoModel, serverTimeCalendar))
                } else if (it.isEvent) {
                    add(ScheduleItem.EventItem(it, serverTimeCalendar))
                }
            }

            // Exactly one NBA TV item is always appended after all games and events, even when the
            // schedule is empty.
            add(
                ScheduleItem.NbaTvItem(
                    nbaTvOnAir.await().data, serverTimeCalendar
                )
            )
        }
    }

    internal suspend fun fetchVideos(
        favoriteList: List<FavoriteItem>
    ): VideoListResponse {
        // Asks for the ten latest videos and sets favoriteFlag on each from the favourite content
        // ids.
        return VideoRepository()
            .fetchLatestVideos(10)
            .also {
                it.data.videoList.forEach { video ->
                    video.favoriteFlag = (
                        favoriteList.map { fav -> fav.contentId }.contains(video.videoId).toInt()
                    )
                }
            }
    }

    internal suspend fun fetchCommunityThreads(
        favoriteList: List<FavoriteItem>
    ): Pair<List<ThreadResponse.Thread>, List<ThreadResponse.Thread>> {
        // Both thread requests run in parallel; each returns a result type whose failure is read
        // as an empty list below rather than thrown.
        val fetchTrends = viewModelScope.async { FetchTrendLambda()(this) }
        val fetchTopTen = viewModelScope.async { FetchTopTenLambda()(this) }
        val trends = fetchTrends.await().getOrNull()?.data?.threadList.orEmpty()
        val topTenThreads = fetchTopTen.await().getOrNull()?.data?.threadList.orEmpty()
        // A thread is flagged when any favourite's contentId equals its threadId; both lists are
        // flagged the same way.
        trends.forEach { thread ->
            thread.favoriteFlg = (favoriteList.find { it.contentId == thread.threadId } != null).toInt()
        }
        topTenThreads.forEach { thread ->
            thread.favoriteFlg = (favoriteList.find { it.contentId == thread.threadId } != null).toInt()
        }
        // The first list holds the trending threads and the second the top-ten threads.
        return trends to topTenThreads
    }

    internal suspend fun fetchHero() = HomeApi().fetchHomeContent()

    /**
     * Requests ten items of the category "new".
     */
    internal suspend fun fetchNews() = NewsService().fetchNewsByCategory(
        category = "new",
        limit = 10
    )

    internal suspend fun fetchComments() = ForumApi().fetchNewestThreadComments()

    internal suspend fun fetchFavorites(
        favoriteList: List<FavoriteItem>
    ): Pair<List<TeamDetailResponse.TeamDetail>, List<PlayerProfileResponse.PlayerProfile>> {
        // When signed out, no request is made and both lists are empty.
        if (!AppUtil.isLoggedIn()) return Pair(emptyList(), emptyList())

        // Favourites whose contentType is neither "team" nor "player" are ignored here.
        val favoriteTeamIdList = favoriteList
            .filter { it.contentType == "team" }
            .map { it.contentId }
        val favoritePlayerIdList = favoriteList
            .filter { it.contentType == "player" }
            .map { it.contentId }
        return fetchFavoriteItems(favoriteTeamIdList, favoritePlayerIdList)
    }

    /** The signed-in user's favourites of every type (empty when signed out). */
    private suspend fun validateFavoriteList() = FavoriteApi().fetchFavorites("all").data.favoriteList

    internal suspend fun fetchFavoriteItems(
        favoriteTeamIdList: List<Int>,
        favoritePlayerIdList: List<Int>
    ): Pair<List<TeamDetailResponse.TeamDetail>, List<PlayerProfileResponse.PlayerProfile>> {
        // Teams and players are fetched in parallel; the team lambda also gets this view model.
        val favoriteTeams = viewModelScope.async {
            FetchTeamsByIdsLambda(favoriteTeamIdList, this@HomeViewModel)(this)
        }
        val favoritePlayers = viewModelScope.async {
            FetchByIdsLambda(favoritePlayerIdList)(this)
        }
        // A failed or null result falls back to an empty default response, so one failing list
        // does not empty the other.
        val favoriteTeamListResponse = favoriteTeams.await().getOrNull() ?: TeamListResponse()

        val favoritePlayersListResponse = favoritePlayers.await().getOrNull() ?: PlayerListResponse()

        // Everything in these lists is a favorite by definition
        favoriteTeamListResponse.data.teamList.forEach { it.setFavoriteFlg(1) }
        favoritePlayersListResponse.data.playerList.forEach { it.favoriteFlg = 1 }

        return Pair(
            favoriteTeamListResponse.data.teamList,
            favoritePlayersListResponse.data.playerList
        )
    }

    internal suspend fun fetchLeadersDaily(
        favoriteList: List<FavoriteItem>
    ): List<PlayerRankingData> {
        // Five daily totals leaders per default stat column; season and season type come from this
        // response, not from repository.
        val playerRankingResponse = StatLeadersService().fetchDailyLeaders(
            dataField = StatLeadersService.getDefaultStatColumns(),
            perMode = "total",
            limit = 5
        )

        // A failed player lookup falls back to an empty player list
        val deferredPlayerList = runCatching {
            PlayerService().fetchPlayersByIds(
                playerIdList = playerRankingResponse.data.rankingList.distinctBy { it.playerId }.map { it.playerId },
                season = playerRankingResponse.data.season,
                seasonType = playerRankingResponse.data.seasonType,
            )
        }

        // With an empty player list, buildPlayerRankings returns an empty ranking list.
        val playerListResponse = deferredPlayerList.getOrNull() ?: PlayerListResponse()
        return buildPlayerRankings(playerRankingResponse, playerListResponse, favoriteList)
    }

    internal suspend fun fetchLeadersPerGame(
        favoriteList: List<FavoriteItem>
    ): List<PlayerRankingData> {
        // Per-game season leaders for the season and season type kept in repository, five per stat
        // column.
        val response = StatLeadersService().fetchSeasonLeaders(
            season = repository.season,
            seasonType = repository.seasonType,
            dataField = StatLeadersService.getStatColumns(),
            perMode = "per_game",
            limit = 5
        )

        val deferredPlayerList = runCatching {
            PlayerService().fetchPlayersByIds(
                playerIdList = response.data.rankingList.distinctBy { it.playerId }.map { it.playerId },
                season = response.data.season,
                seasonType = response.data.seasonType,
            )
        }

        // A failed lookup leads to an empty player list here as well.
        val playerListResponse = deferredPlayerList.getOrNull() ?: PlayerListResponse()
        return buildPlayerRankings(response, playerListResponse, favoriteList)
    }

    private suspend fun buildPlayerRankings(
        leaders: PlayerRankingResponse,
        players: PlayerListResponse,
        favoriteList: List<FavoriteItem>
    ): List<PlayerRankingData> {
        val retrievedPlayerList = players.data.playerList
        // Only ranking entries whose player was found survive, and they keep the ranking's order.
        // Example: rankings A(points), B(points), A(rebounds) with only A found yield two rows,
        // both for A.
        return leaders.data.rankingList
            .filter { rankingItem ->
                retrievedPlayerList.any {
                    rankingItem.playerId == it.playerId
                }
            }
            .map { rankingItem ->
                retrievedPlayerList.first {
                    rankingItem.playerId == it.playerId
                }.run {
                    PlayerRankingData(
                        id = playerId,
                        name = getLocalizedFullName(),
                        iconUrl = headShotUrl,
                        rank = rankingItem.rank,
                        favoriteFlg = favoriteList.any { it.contentId == playerId },
                        teamAbr = "",
                        jerseyNumber = jerseyNumber,
                        position = position,
                        statCategory = rankingItem.statCategory,
                        statsValue = rankingItem.value
                    )
                }
            }
    }

    @Suppress("TooGenericExceptionCaught")
    fun load(successAction: () -> Unit) {
        // The state is chosen before the coroutine starts, from whether content has ever been
        // posted.
        state.postValue(
            when (content.value) {
                null -> {
                    ViewState.Loading
                }

                else -> {
                    ViewState.Refreshing
                }
            }
        )
        viewModelScope.launchSafely {
            // The whole load runs on the IO dispatcher; any Exception thrown by the config
            // request, the favourite request or a loader becomes the second half of the pair, so
            // exactly one half is non-null.
            val result = withContext(Dispatchers.IO) {
                try {
                    // The server time is fetched first because the schedule loader and
                    // LoadResponse.serverTime depend on it.
                    val serverTimeCalendar = ConfigService().fetchConfig().data.toCalendar()

                    // Favourites are read once and the same list is passed to every loader that
                    // marks favourites.
                    val favoriteList = validateFavoriteList()
                    // Each loader is given the IO scope and this view model; the sections are
                    // built one after another, in argument order.
                    val fetchFavoritesValue = FavoritesLoader(this, this@HomeViewModel, favoriteList)
                    Pair<LoadResponse?, Throwable?>(
                        LoadResponse(
                            serverTime = serverTimeCalendar,
                            schedules = GameScheduleLoader(this, this@HomeViewModel, serverTimeCalendar, favoriteList),
                            favorites = fetchFavoritesValue,
                            news = NewsLoader(this, this@HomeViewModel),
                            hero = HeroLoader(this, this@HomeViewModel),
                            videos = VideoEntriesLoader(this, this@HomeViewModel, favoriteList),
                            communityThreads = ThreadEntriesLoader(this, this@HomeViewModel, favoriteList),
                            standings = TeamEntriesLoader(this, this@HomeViewModel, favoriteList),
                            leagueLeaders = PlayerEntriesLoader(this, this@HomeViewModel, favoriteList),
                            seasonLeagueLeaders = PlayerListLoader(this, this@HomeViewModel, favoriteList),
                            newestComments = NewestCommentsLoader(this, this@HomeViewModel),
                            blockList = LoginGatedFetchLambda()(this),
                            textPlayoffBracket = NbaApplication.nbaApplication.remoteConfig.load(RemoteConfigHelper.ConfigEntry.TextPlayoffBracketEntry),
                            inSeasonTournamentBracket = NbaApplication.nbaApplication.remoteConfig.load(RemoteConfigHelper.ConfigEntry.InSeasonBracketBannerEntry),
                            bannerSponsorAd = NbaApplication.nbaApplication.remoteConfig.load(RemoteConfigHelper.ConfigEntry.SponsorAdEntry),
                        ),
                        null
                    )
                } catch (e: Exception) {
                    Pair<LoadResponse?, Throwable?>(null, e)
                }
            }
            // On success, content is posted before Loaded, and successAction runs only on this
            // path.
            result.first?.let {
                content.postValue(it)
                state.postValue(ViewState.Loaded)
                successAction()
            }
            // On failure, only state changes; content and the success action are left alone.
            result.second?.let { error ->
                state.postValue(
                    ViewState.Error(
                        BaseActivity.UiEvent.ErrorMessage(
                            ErrorResponse.fromThrowable(
                                NbaApplication.nbaApplication,
                                error
                            )
                        )
                    )
                )
            }
        }
    }


    /**
     * Starts a full load, with Refreshing as the state when content already exists.
     */
    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // The refresh indicator is cleared through the success action of this load, or by
        // HomeFragment when the load fails.
        load { swipeRefreshLayout.isRefreshing = false }
    }

    /**
     * Reloads only the comments of the current content.
     */
    fun refresh() {
        // Unlike load, this always posts Refreshing, even when nothing has been loaded yet.
        state.postValue(ViewState.Refreshing)
        viewModelScope.launchSafely {
            val result = withContext(Dispatchers.IO) {
                FetchResultAction()(this)
            }
            // Loaded is posted before the result is checked, so on failure Error follows right
            // after it and may replace it before an observer sees it.
            state.postValue(ViewState.Loaded)
            if (result.isSuccess) {
                // When no content has been loaded yet, a successful result is discarded.
                content.value?.let {
                    content.postValue(
                        it.copy(
                            newestComments = result.getOrNull(),
                        )
                    )
                }
            } else {
                // The error includes a ReloadAction, which load's error does not.
                result.exceptionOrNull()?.let { error ->
                    state.postValue(
                        ViewState.Error(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    error
                                ),
                                ReloadAction()
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * A snapshot of every home section from one load; refresh replaces only newestComments through
     * copy.
     */
    data class LoadResponse(
        val serverTime: Calendar,
        val schedules: List<ScheduleItem>,
        val favorites: Pair<List<TeamDetailResponse.TeamDetail>, List<PlayerProfileResponse.PlayerProfile>>,
        val news: NewsListResponse,
        val hero: HeroResponse,
        val videos: VideoListResponse,
        val communityThreads: Pair<List<ThreadResponse.Thread>, List<ThreadResponse.Thread>>,
        val standings: Pair<TeamListResponse2, TeamListResponse2>,
        val leagueLeaders: List<PlayerRankingData>,
        val seasonLeagueLeaders: List<PlayerRankingData>,
        val newestComments: CommentResponse2?,
        val blockList: IdListResponse,
        val textPlayoffBracket: RemoteConfigHelper.TextPlayoffBracket?,
        val inSeasonTournamentBracket: RemoteConfigHelper.InSeasonTournamentBracket?,
        val bannerSponsorAd: RemoteConfigHelper.SponsorAdConfigs?,
    )

    /**
     * The callback receives postFavorite's Boolean result; toastTargetView may be null.
     */
    fun toggleFavorite(
        isFavorite: Boolean,
        id: Int,
        type: ContentFavorite.ContentType,
        toastTargetView: View?,
        action: WeakReference<((BaseActivity.UiEvent) -> Unit)>?,
        callback: (Boolean) -> Unit
    ) {
        /**
         * Without an action reference nothing is posted and the callback is never called.
         */
        action ?: return
        postFavorite(
            viewModelScope,
            isFavorite,
            id,
            type,
            action,
            toastTargetView,
            callback = callback
        )
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // The private constructor of HomeViewModel is reachable here because this factory is
            // nested inside it; modelClass is not checked.
            return HomeViewModel() as T
        }
    }
}
