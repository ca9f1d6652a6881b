/*
 * Drives a tag screen that shows a header for a team or player tag and a paged list of either news
 * or videos for that tag. The visible list is chosen once by pageType: only the matching Pager is
 * ever built, and the other LiveData stays empty. Each paging source's first page also reads the
 * server config to set lastUpdated, and the video source also snapshots the user's favourite video
 * ids to flag later pages. initPageLoad fills headerData for team or player categories and reports
 * failures through events with a retry action. navigateToDetail turns the header into a
 * detail-screen intent passed to a weakly held callback.
 */
package jp.co.valvilio.nba.screen.tag

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.ConfigService
import app.api.FavoriteApi
import app.api.NewsService
import app.api.PlayerService
import app.api.TeamApi
import app.api.VideoRepository
import app.base.BaseActivity.UiEvent
import app.binding.launchSafely
import app.binding.setJstDatetime
import app.binding.toInt
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.favorite.ContentTypes
import app.model.NewsDetailResponse
import app.model.VideoResponse2
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import jp.co.valvilio.nba.util.LoginHelper
import java.lang.ref.WeakReference
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The constructor is private, so instances come only from ViewModelFactory, which forwards all
 * four tag values unchanged.
 */
class TagViewModel private constructor(
    private val pageType: TagPageType,
    private val tagId: String,
    private val tagKey: String,
    val category: String
) : BlockViewModel() {

    companion object

    class ViewModelFactory(
        private var pageType: TagPageType,
        private var tagId: String,
        private var tagKey: String,
        private var category: String
    ) :
        ViewModelProvider.Factory {
        /**
         * modelClass is not checked; every call builds a TagViewModel and casts it to the
         * requested type.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TagViewModel(pageType, tagId, tagKey, category) as T
        }
    }

    private inner class NewsPagingSource : ContentPagingSource<NewsDetailResponse.NewsDetail>() {

        /**
         * Keys are page numbers starting at 1, and only forward keys are produced (prevKey is
         * null). Each request asks for 10 items. For example, page 1 with 10 items yields next key
         * 2, and a later empty page yields null, which ends the list.
         */
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, NewsDetailResponse.NewsDetail> {
            LoginHelper.refreshSessionIfNeeded()

            val result = if (nextPageNumber != 1) {
                NewsService().fetchNewsByTags(tagId, limit = 10, page = nextPageNumber)
            } else {
                // The first page also refreshes the last-updated time
                val config = ConfigService().fetchConfig()
                val latestNews =
                    NewsService().fetchNewsByTags(tagId, limit = 10, page = nextPageNumber)

                // The inner class writes the view model's lastUpdated, so it is refreshed only
                // when page 1 loads, including after a refresh.
                lastUpdated = Calendar.getInstance()
                    .setJstDatetime(config.data.datetime)

                latestNews
            }

            return LoadResult.Page(
                result.data.newsList,
                null,
                if (result.data.newsList.isEmpty()) null else nextPageNumber + 1
            )
        }

        /**
         * Any exception becomes a LoadResult.Error, so the Paging library shows an error state
         * instead of crashing.
         */
        override suspend fun handleLoadError(nextPageNumber: Int, e: Exception)
                : LoadResult<Int, NewsDetailResponse.NewsDetail> = LoadResult.Error(e)
    }


    private inner class VideoPagingSource : ContentPagingSource<VideoResponse2.VideoData>() {

        /**
         * This is filled only while loading page 1. Later pages are flagged against that snapshot,
         * so favourites changed since the last refresh are not reflected.
         */
        private var favoriteIds = listOf<Int>()

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, VideoResponse2.VideoData> {
            LoginHelper.refreshSessionIfNeeded()

            val result = if (nextPageNumber != 1) {
                VideoRepository().fetchVideosByTags(
                    "or",
                    tagId,
                    limit = 10,
                    page = nextPageNumber
                ).also { result ->
                    result.data.videoList.forEach {
                        // The flag is the membership test converted with toInt, so a video whose
                        // id is in the snapshot is marked as a favourite.
                        it.favoriteFlag = favoriteIds.contains(it.videoId).toInt()
                    }
                }
            } else {
                // The first page also reloads the favourite ids and the last-updated time
                val config = ConfigService().fetchConfig()

                val latestVideo =
                    VideoRepository().fetchVideosByTags(
                        "or",
                        tagId,
                        limit = 10,
                        page = nextPageNumber
                    )

                // The favourites request runs after the video request. If it throws, the
                // already-fetched first page is discarded and the load ends in handleLoadError.
                favoriteIds = FavoriteApi().fetchFavorites("video").data.favoriteList.map {
                    it.contentId
                }

                lastUpdated = Calendar.getInstance()
                    .setJstDatetime(config.data.datetime)

                // Page 1 is flagged only after favoriteIds is replaced, so it uses the fresh list.
                latestVideo.also { latestNews ->
                    latestNews.data.videoList.forEach {
                        it.favoriteFlag =
                            favoriteIds.contains(it.videoId).toInt()
                    }
                }
            }
            return LoadResult.Page(
                result.data.videoList,
                null,
                if (result.data.videoList.isEmpty()) null else nextPageNumber + 1
            )
        }

        override suspend fun handleLoadError(nextPageNumber: Int, e: Exception)
                : LoadResult<Int, VideoResponse2.VideoData> = LoadResult.Error(e)
    }

    /**
     * Events are one-off signals for the screen. Only Error is posted by this class.
     */
    sealed class TagEvent {
        data class Error(val errorAction: UiEvent) : TagEvent()
        object ReloadEvent : TagEvent()
        object ClearEvent : TagEvent()
    }

    data class HeaderData(val id: Int, val name: String, val logoUrl: String)

    /**
     * Stays null until the first page of the active list has loaded.
     */
    var lastUpdated: Calendar? = null

    val headerData = MutableLiveData<HeaderData>()

    val events = MutableLiveData<TagEvent>()

    /**
     * The value is lazy, so the Pager is created on first access. If pageType is not NEWS, this is
     * a MutableLiveData that never emits. The source requests 10 items per call whatever pageSize
     * says. cachedIn keeps loaded pages for the lifetime of viewModelScope.
     */
    val newsPages: LiveData<PagingData<NewsDetailResponse.NewsDetail>> by lazy {
        if (pageType == TagPageType.NEWS) {
            Pager(
                PagingConfig(
                    pageSize = 30,
                    enablePlaceholders = false
                )
            ) {
                NewsPagingSource()
            }.liveData
                .cachedIn(viewModelScope)
        } else {
            MutableLiveData()
        }
    }

    /**
     * Mirrors newsPages for VIDEO pages. Each Pager refresh creates a new VideoPagingSource, which
     * starts with an empty favourites list until its page 1 loads.
     */
    val videoPages: LiveData<PagingData<VideoResponse2.VideoData>> by lazy {
        if (pageType == TagPageType.VIDEO) {
            Pager(
                PagingConfig(
                    pageSize = 30,
                    enablePlaceholders = false
                )
            ) {
                VideoPagingSource()
            }.liveData
                .cachedIn(viewModelScope)
        } else {
            MutableLiveData()
        }
    }

    /**
     * The request runs on the IO dispatcher, so results and errors are delivered with postValue
     * rather than setValue.
     */
    fun initPageLoad() {
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    // Only team and player categories load a header. Any other category finishes
                    // without posting anything.
                    if (category == ContentTypes.team)
                        fetchTagDetail()
                    else
                        if (category == ContentTypes.player)
                            fetchTagInfo()
                } catch (e: Exception) {
                    // The retry lambda calls initPageLoad again, starting a new coroutine each
                    // time the user retries.
                    events.postValue(
                        TagEvent.Error(
                            UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    e
                                ),
                                {
                                    initPageLoad()
                                }
                            ))
                    )
                }
            }
        }
    }

    /**
     * Categories other than team or player produce no intent. If the weak reference has been
     * cleared, or basicAction is null, nothing is started.
     */
    fun navigateToDetail(data: HeaderData, basicAction: WeakReference<((UiEvent) -> Unit)>?) {
        val intent = when (category) {
            ContentTypes.team -> TeamInfoActivity.createIntent(
                NbaApplication.appContext,
                data.id
            )

            ContentTypes.player -> PlayerInfoActivity.createIntent(
                NbaApplication.appContext,
                data.id
            )

            else -> null
        }

        intent?.let { basicAction?.get()?.invoke(UiEvent.StartActivity(it)) }

    }

    fun isTeamOrPlayer(): Boolean {
        return category == ContentTypes.team || category == ContentTypes.player
    }

    /**
     * For players, the headshot URL is stored in logoUrl and the player id becomes the id used
     * later by navigateToDetail.
     */
    private suspend fun fetchTagInfo() {
        PlayerService().fetchPlayerByKey(
            playerKey = tagKey
        ).data.let { headerInfo ->
            headerData.postValue(
                HeaderData(
                    headerInfo.playerId,
                    headerInfo.getLocalizedFullName(),
                    headerInfo.headShotUrl
                )
            )
        }
    }

    /**
     * For teams, the header is built from the team id, full name and logo looked up by tagKey.
     */
    private suspend fun fetchTagDetail() {
        TeamApi().getTeamInfo(
            teamKey = tagKey
        ).data.let { headerInfo ->
            headerData.postValue(
                HeaderData(
                    headerInfo.teamId,
                    headerInfo.getFullTeamName(),
                    headerInfo.teamLogoUrl
                )
            )
        }
    }
}
