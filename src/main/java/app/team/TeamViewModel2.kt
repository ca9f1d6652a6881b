/*
 * Pages a team's videos for display and marks each as a favorite or not. A Pager, built on first
 * access of videoPages, creates VideoPagingSource instances, which fetch config and team videos
 * for each requested page. On page 1 the source also fetches the user's video favorites and keeps
 * their ids for its later pages. Each loaded page goes back to Paging and is also pushed into the
 * shared items LiveData, with page 1 replacing it and later pages appended.
 */
package app.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource.LoadResult
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.ConfigService
import app.api.FavoriteApi
import app.api.VideoRepository
import app.binding.appendAll
import app.binding.toInt
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.model.VideoResponse2
import jp.co.valvilio.nba.util.LoginHelper
import java.util.Calendar

class TeamViewModel2(val teamKey: String) : BlockViewModel() {

    /**
     * Needed because the view model takes a constructor argument; the unchecked cast means this
     * factory must only be asked for TeamViewModel2.
     */
    class TeamViewModelFactory(private val teamKey: String) :
        ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return TeamViewModel2(teamKey) as T
        }
    }

    companion object {}

    sealed class UiState {
        object Idle : UiState()
        object Loaded : UiState()
    }

    val state = MutableLiveData<UiState>()

    /**
     * Built lazily, so no Pager exists until first access; cachedIn keeps loaded pages in
     * viewModelScope so new collectors reuse them instead of reloading.
     */
    val videoPages: LiveData<PagingData<VideoFavoriteController>> by lazy {
        Pager(
            PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = { VideoPagingSource(this) }
        ).liveData.cachedIn(viewModelScope)
    }

    val items = MediatorLiveData<List<VideoFavoriteController>>()

    init {
        items.observeForever { }
    }

    /**
     * Holds the view model to read teamKey and to publish each page into items as well as
     * returning it to Paging.
     */
    class VideoPagingSource(
        private val viewModel: TeamViewModel2
    ) : ContentPagingSource<VideoFavoriteController>() {

        /**
         * Starts at the current time and is replaced from config while page 1 loads; later pages
         * reuse whatever value page 1 left.
         */
        private var calendar: Calendar = Calendar.getInstance()

        /**
         * Filled only on page 1, so a source whose first load is a later page marks every video
         * from an empty list.
         */
        private var selectedIds: List<Int> = emptyList()

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, VideoFavoriteController> {
            LoginHelper.refreshSessionIfNeeded()
            val config = ConfigService().fetchConfig()
            val videoData =  VideoRepository().fetchVideosByTeam(
                "or", page = nextPageNumber, teamKey = viewModel.teamKey, limit = 10
            )
            if (nextPageNumber == 1) {
                val identifiers = mutableListOf<Int>()
                val selectedList = FavoriteApi().fetchFavorites("video")
                selectedList.data.favoriteList.forEach {
                    identifiers.add(it.contentId)
                }
                selectedIds = identifiers
                val itemsAtPage = mutableListOf<VideoFavoriteController>()
                videoData.data.videoList.forEach { videoData ->
                    calendar = config.data.toCalendar()
                    // The favorite state comes from the ids fetched at the start of this page-1
                    // load, not from any earlier value.
                    videoData.favoriteFlag = selectedIds.contains(videoData.videoId).toInt()
                    itemsAtPage.add(
                        VideoFavoriteController(
                            sharedViewModel = viewModel,
                            currentCal = calendar,
                            data = MediatorLiveData<VideoResponse2.VideoData>().apply { postValue(videoData) },
                        )
                    )
                }
                // Page 1 replaces items; later pages are appended, in load order, alongside the
                // PagingData stream.
                viewModel.items.postValue(itemsAtPage)
                // A page with no videos ends paging: page 3 returning 0 videos gives nextKey null,
                // while 10 videos gives nextKey 4. prevKey is null on every page, so nothing loads
                // backwards.
                val newPageNumber = when (videoData.data.videoList.isEmpty()) {
                    true -> null
                    else -> nextPageNumber + 1
                }
                return LoadResult.Page(
                    data = itemsAtPage,
                    prevKey = null,
                    nextKey = newPageNumber
                )
            }
            else {
                val videoNextData =  VideoRepository().fetchVideosByTeam(
                    "or", page = nextPageNumber, teamKey = viewModel.teamKey, limit = 10
                )
                val itemsAtPage = mutableListOf<VideoFavoriteController>()
                videoNextData.data.videoList.forEach {videoData ->
                    videoData.favoriteFlag = selectedIds.contains(videoData.videoId).toInt()
                    itemsAtPage.add(
                        VideoFavoriteController(
                            sharedViewModel = viewModel,
                            currentCal = calendar,
                            data = MediatorLiveData<VideoResponse2.VideoData>().apply { postValue(videoData) }
                        )
                    )
                }
                viewModel.items.appendAll(itemsAtPage)
                val newPageNumber = when (videoNextData.data.videoList.isEmpty()) {
                    true -> null
                    else -> nextPageNumber + 1
                }
                return LoadResult.Page(
                    data = itemsAtPage,
                    prevKey = null,
                    nextKey = newPageNumber
                )
            }
        }

        /**
         * The exception is returned as LoadResult.Error rather than thrown, so Paging reports it
         * as an error load state.
         */
        override suspend fun handleLoadError(
            nextPageNumber: Int,
            e: Exception
        ): LoadResult<Int, VideoFavoriteController> {
            return LoadResult.Error(e)
        }
    }

}
