/*
 * Builds a paged list of one player's videos for the UI. A Pager creates PlayerPagingSource
 * instances, which read playerKey from the view model. Each loaded page goes back to the pager and
 * is also copied into the items MediatorLiveData. The first page also fetches the config time and
 * the favorite ids, and later pages on the same source reuse them, so page 1 must load first.
 * Instances come only from PlayerViewModelFactory because the constructor is private.
 */
package app.items

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.ConfigService
import app.api.FavoriteApi
import app.api.VideoRepository
import app.binding.appendAll
import app.binding.toInt
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.model.VideoListResponse
import app.model.VideoResponse2
import jp.co.valvilio.nba.util.LoginHelper
import java.util.Calendar

class PlayerViewModel private constructor(val playerKey:String) : BlockViewModel() {
    companion object {
    }
    val state = MutableLiveData<UiState>()
    sealed class UiState {
        object Idle: UiState()
        object Loading: UiState()
    }

    /**
     * Lazy, so the Pager is built on first access; cachedIn(viewModelScope) keeps loaded pages for
     * new observers until the view model is cleared.
     */
    val pagingData: LiveData<PagingData<VideoItemActions>> by lazy {
        Pager(
            config = PagingConfig(
                pageSize = 30,
                enablePlaceholders = false
            )
        ) {
            PlayerPagingSource(this@PlayerViewModel)
        }.liveData.cachedIn(viewModelScope)
    }

    /**
     * Holds every loaded item in load order, as a side copy of what the pager receives.
     */
    val items = MediatorLiveData<List<VideoItemActions>>()
    init {
        items.observeForever { }
    }

    class PlayerViewModelFactory(private val playerKey: String) :
        ViewModelProvider.Factory {
        /**
         * Ignores modelClass and always returns a PlayerViewModel, hence the unchecked cast.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return PlayerViewModel(playerKey) as T
        }
    }

    class PlayerPagingSource(private val viewModel: PlayerViewModel): ContentPagingSource<VideoItemActions>() {
        /**
         * Both start at defaults and are replaced only when page 1 loads; later pages read
         * whatever page 1 stored.
         */
        private var calendar = Calendar.getInstance()
        private var selectedIds: List<Int> = emptyList()
        /**
         * Keys start at 1 and only grow. For example, page 2 with 10 videos returns nextKey 3,
         * while an empty page returns null and ends the list.
         */
        override suspend fun loadPage(nextPageNumber: Int) : PagingSource.LoadResult<Int, VideoItemActions> {
            LoginHelper.refreshSessionIfNeeded()
            var videos: VideoListResponse
            if (nextPageNumber != 1) {
                videos = VideoRepository().fetchPlayerVideos(userData = "or", teamId = viewModel.playerKey, limit = 10, pageOffset = nextPageNumber)
            } else {
                // The first page also loads the server time and the favorite video ids
                val datetime = ConfigService().fetchConfig()
                videos = VideoRepository().fetchPlayerVideos(userData = "or", teamId = viewModel.playerKey, limit = 10, pageOffset = nextPageNumber)
                val favorites = FavoriteApi().fetchFavorites(contentType = "video")
                selectedIds = favorites.data.favoriteList.map { video -> video.contentId }
                calendar = datetime.data.toCalendar()
            }
            val list = mutableListOf<VideoItemActions>()
            videos.data.videoList.forEach { video ->
                video.favoriteFlag = selectedIds.contains(video.videoId).toInt()
                // Each item gets its own MediatorLiveData seeded with postValue, so the value is
                // delivered later on the main thread.
                list.add(VideoItemActions(viewModel, calendar, MediatorLiveData<VideoResponse2.VideoData>().apply { postValue(video) }))
            }
            // Page 1 replaces items and later pages are appended, as well as returned to the pager.
            if (nextPageNumber == 1) viewModel.items.postValue(list) else viewModel.items.appendAll(list)
            return PagingSource.LoadResult.Page(
               data = list,
               prevKey = null,
               nextKey =
               if (videos.data.videoList.isEmpty()) null else nextPageNumber + 1)
        }

        /**
         * Any load failure reaches the pager unchanged as LoadResult.Error.
         */
        override suspend fun handleLoadError(
            nextPageNumber: Int,
            exception: Exception
        ): LoadResult<Int, VideoItemActions> {
            return LoadResult.Error(exception)
        }
    }
}
