/*
 * Pages through the user's favorited videos, publishing each page both as a Paging stream and as a
 * plain list with a has-more flag. The paging source fetches one page of favorites by number,
 * resolves their content ids to full video records, and wraps each record in an item that shares
 * this view model and a calendar. Page 1 also fetches a config whose calendar later pages reuse,
 * so page 1 must load first. Instances come only from the nested factory.
 */
package app.favorites

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
import app.api.VideoRepository
import app.binding.appendAll
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.model.VideoListResponse
import app.model.VideoResponse2
import java.util.Calendar

class VideoViewModel private constructor() : BlockViewModel() {

    sealed class UiState {
        object Idle : UiState()
        object Loading : UiState()
    }

    val state = MutableLiveData<UiState>(UiState.Loading)
    /**
     * The Pager is built on first access, and cachedIn keeps loaded pages in viewModelScope so new
     * collectors get them without reloading until the view model is cleared.
     */
    val pagedVideos: LiveData<PagingData<FavoriteVideoItem>> by lazy {
        Pager(
            PagingConfig(pageSize = 30, enablePlaceholders = false),
        ) {
            VideoPagingSource(this)
        }.liveData.cachedIn(viewModelScope)
    }

    /**
     * The no-op observer is never removed, so this mediator stays active for the view model's
     * whole life even when no screen observes it.
     */
    val videosList = MediatorLiveData<List<FavoriteVideoItem>>().apply {
        observeForever(EmptyListHandler)
    }

    private object EmptyListHandler : Function1<List<FavoriteVideoItem>, Unit> {
        override fun invoke(list: List<FavoriteVideoItem>) {}
    }

    val hasMore = MutableLiveData<Boolean>(true)

    class VideoPagingSource(
        private val sharedViewModel: VideoViewModel,
    ) : ContentPagingSource<FavoriteVideoItem>() {
        // Holds the current time until page 1 replaces it with the config's calendar; later pages
        // reuse that value.
        private var currentCalendar = Calendar.getInstance()
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, FavoriteVideoItem> {
            return if (nextPageNumber == 1) {
                // 首页先请求配置，再请求内容列表
                val configRes = ConfigService().fetchConfig()
                val contentRes = FavoriteApi().fetchFavorites("video", 10, nextPageNumber)
                currentCalendar = configRes.data.toCalendar()

                // An empty favorites page skips the id lookup and yields no items, which sets
                // nextKey to null and ends paging; for example, page 1 with favorites gives
                // nextKey 2.
                val videosRes = if (contentRes.data.favoriteList.isEmpty()) {
                    VideoListResponse()
                } else {
                    val videoIds = mutableListOf<Int>()
                    contentRes.data.favoriteList.forEach { item ->
                        videoIds.add(item.contentId)
                    }
                    VideoRepository().fetchVideosByIds(videoIds)
                }

                // Each record is marked with favoriteFlag 1 before wrapping; postValue sets the
                // wrapper's value on the main thread, so it may read null until then.
                val items = videosRes.data.videoList.map { video ->
                    video.favoriteFlag = 1
                    val obs = MediatorLiveData<VideoResponse2.VideoData>()
                    obs.postValue(video)
                    FavoriteVideoItem(sharedViewModel, currentCalendar, obs)
                }.toMutableList()
                // Only page 1 writes hasMore, so it reflects whether the first page was empty.
                sharedViewModel.hasMore.postValue(items.isNotEmpty())
                // The first page always sets the list outright, replacing anything held from an
                // earlier load.
                sharedViewModel.videosList.postValue(items)
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = nextPageNumber.let { if (items.isEmpty()) null else it + 1 }
                )
            } else {
                // 后续页只请求内容列表，沿用首页的时间
                val contentRes = FavoriteApi().fetchFavorites("video", 10, nextPageNumber)

                val videosRes = if (contentRes.data.favoriteList.isEmpty()) {
                    VideoListResponse()
                } else {
                    val videoIds = mutableListOf<Int>()
                    contentRes.data.favoriteList.forEach { item ->
                        videoIds.add(item.contentId)
                    }
                    VideoRepository().fetchVideosByIds(videoIds)
                }
                val items = videosRes.data.videoList.map { video ->
                    video.favoriteFlag = 1
                    val obs = MediatorLiveData<VideoResponse2.VideoData>()
                    obs.postValue(video)
                    FavoriteVideoItem(sharedViewModel, currentCalendar, obs)
                }.toMutableList()
                // Appends to the list that page 1 replaced, so pages accumulate in load order.
                sharedViewModel.videosList.appendAll(items)
                LoadResult.Page(
                    data = items,
                    prevKey = null,
                    nextKey = nextPageNumber.let { if (items.isEmpty()) null else it + 1 }
                )
            }
        }

        // Failures go back to Paging as an error result, leaving videosList and hasMore as they
        // were.
        override suspend fun handleLoadError(
            nextPageNumber: Int,
            e: Exception
        ): LoadResult<Int, FavoriteVideoItem> {
            return LoadResult.Error(e)
        }
    }

    class VideoViewModelFactory : ViewModelProvider.Factory {
        /**
         * modelClass is ignored and the cast is unchecked, so requesting any other class fails
         * only when the result is used.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VideoViewModel() as T
        }
    }

    companion object {
    }
}
