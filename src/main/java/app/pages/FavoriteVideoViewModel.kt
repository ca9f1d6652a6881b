/*
 * Drives a favorite-aware video list for one category or subcategory. On creation it fetches the
 * user's favorite video ids into favoriteIds. The caller then passes ids to loadFavoriteVideos,
 * which builds a Pager and assigns immutableData; that property must not be read before this call.
 * Each paging source fetches pages, wraps every video with a calendar taken from the server
 * datetime, and also posts the whole accumulated list to videos. toggleFavorite sends the checkbox
 * state to the server, then updates the video's flag on success or restores the checkbox on
 * failure.
 */
package app.pages

import android.view.View
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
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
import app.base.BaseActivity
import app.binding.launchSafely
import app.binding.setJstDatetime
import app.binding.toInt
import app.block.BlockViewModel
import app.block.ContentFavorite
import app.block.ContentPagingSource
import app.model.DatetimeResponse
import app.model.VideoListResponse
import app.model.VideoResponse2
import jp.co.valvilio.nba.screen.view.BounceCheckbox
import jp.co.valvilio.nba.util.LoginHelper
import java.lang.ref.WeakReference
import java.util.Calendar

/**
 * Instances come only from FavoriteViewModelFactory, because the constructor is private.
 */
class FavoriteVideoViewModel private constructor(
    private val type: VideoSource
) : BlockViewModel(), ContentFavorite {

    companion object {}

    /**
     * Picks which paging source loadFavoriteVideos builds; id is sent as a category id or as a
     * subcategory id.
     */
    sealed class VideoSource {
        data class Category(
            val id: Int
        ) : VideoSource()

        data class SubCategory(
            val id: Int
        ) : VideoSource()
    }

    class FavoriteViewModelFactory(
        private val type: VideoSource
    ) : ViewModelProvider.Factory {
        /**
         * Returns a FavoriteVideoViewModel for any requested class, so the cast fails at the use
         * site if another ViewModel type is asked for.
         */
        override fun <T : androidx.lifecycle.ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return FavoriteVideoViewModel(type) as T
        }
    }

    sealed class FavoriteState {
        object Idle : FavoriteState()
        object Done : FavoriteState()
    }

    /**
     * Every video in a page shares one Calendar created when that page loaded, and the video sits
     * in its own MutableLiveData.
     */
    data class VideoData(
        val currentCalendar: Calendar,
        val video: MutableLiveData<VideoResponse2.VideoData>
    )

    /**
     * Written once by init with the contentId of every favorite returned for the "video" content
     * type.
     */
    private var favoriteIdList = MutableLiveData<List<Int>>()
    /**
     * Reading this before loadFavoriteVideos throws UninitializedPropertyAccessException.
     */
    lateinit var immutableData: LiveData<PagingData<VideoData>>

    val state = MutableLiveData<FavoriteState>()
    val videos: MediatorLiveData<MutableList<VideoData>> = MediatorLiveData<MutableList<VideoData>>().apply {
        // Keep the mediator active
        this.observeForever {  }
    }

    val favoriteIds: LiveData<List<Int>>
        get() = favoriteIdList

    init {
        viewModelScope.launchSafely {
            val res = FavoriteApi().fetchFavorites(
                contentType = "video"
            )
            // postValue is used so the update can be made from a background thread.
            favoriteIdList.postValue(res.data.favoriteList.map { x -> x.contentId })
        }
    }

    /**
     * Each call builds a new Pager and replaces immutableData, so observers of the previous
     * LiveData do not see the new stream. The parameter shadows the favoriteIdList field.
     */
    fun loadFavoriteVideos(favoriteIdList: List<Int>) {
        val pagerDefaults: Pager<Int, VideoData> = Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = {
                when (type) {
                    is VideoSource.Category -> CategoryPagingSource(
                        this,
                        type.id,
                        10,
                        favoriteIdList
                    )

                    is VideoSource.SubCategory -> SubCategoryPagingSource(
                        this,
                        type.id,
                        10,
                        favoriteIdList
                    )
                }
            }
        )
        // cachedIn keeps loaded pages in viewModelScope, so a new observer receives them without
        // refetching.
        immutableData = pagerDefaults.liveData.cachedIn(viewModelScope)
    }

    /**
     * Each instance owns nextDatetime and loadedVideos. A refresh creates a new source, which
     * starts both empty.
     */
    abstract class BasePagingSource(
        private val sharedViewModel: FavoriteVideoViewModel
    ) : ContentPagingSource<VideoData>() {
        private var nextDatetime: DatetimeResponse.DatetimeData? = null
        private val loadedVideos = mutableListOf<VideoData>()

        /**
         * Every failure, on any page, is returned as LoadResult.Error carrying the same exception.
         */
        override suspend fun handleLoadError(
            nextPageNumber: Int,
            t: Exception
        ): LoadResult<Int, VideoData> =
            LoadResult.Error(t)

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, VideoData> {
            LoginHelper.refreshSessionIfNeeded()
            // Page 1 also fetches the config, whose datetime is kept for dating every later page
            // of this source.
            if (nextPageNumber == 1) {
                val (nextDt, result) = fetchInitialPage()
                nextDatetime = nextDt.data
                // When the config has no datetime, the calendar keeps the device's current time.
                val currentCalendar = Calendar.getInstance().apply {
                    nextDatetime?.datetime?.let { setJstDatetime(this, it) }
                }
                val newData: MutableList<VideoData> = result.data.videoList.map {
                    VideoData(
                        currentCalendar,
                        MutableLiveData<VideoResponse2.VideoData>().apply {
                            postValue(it)
                        }
                    )
                }.toMutableList()
                // Clearing first keeps a reload of page 1 from stacking a second copy in front of
                // the old items.
                loadedVideos.clear()
                loadedVideos.addAll(newData)
                // A copy is posted so later addAll calls do not change a list that observers
                // already hold.
                sharedViewModel.videos.postValue(loadedVideos.toMutableList())
                return LoadResult.Page(
                    data = newData,
                    prevKey = null,
                    nextKey = if (result.data.videoList.isEmpty()) null else nextPageNumber + 1
                )
            } else {
                // Later pages reuse the datetime stored by page 1; if page 1 never succeeded in
                // this source, it is null.
                val result = fetchPage(nextPageNumber)
                val currentCalendar = Calendar.getInstance().apply {
                    nextDatetime?.datetime?.let { setJstDatetime(this, it) }
                }
                val newData: MutableList<VideoData> = result.data.videoList.map {
                    VideoData(
                        currentCalendar,
                        MutableLiveData<VideoResponse2.VideoData>().apply {
                            postValue(it)
                        }
                    )
                }.toMutableList()
                // Later pages are appended to this source's list and a copy of the whole list is
                // posted, so every page lands in the shared list.
                loadedVideos.addAll(newData)
                sharedViewModel.videos.postValue(loadedVideos.toMutableList())
                // prevKey is always null, so paging only appends forward.
                return LoadResult.Page(
                    data = newData,
                    prevKey = null,
                    nextKey = if (result.data.videoList.isEmpty()) null else nextPageNumber + 1
                )
            }
        }

        abstract suspend fun fetchPage(page: Int): VideoListResponse
        abstract suspend fun fetchInitialPage(): Pair<DatetimeResponse, VideoListResponse>
    }

    // Marks each loaded video as favorite when its id is in the favorite list
    class CategoryPagingSource(
        sharedViewModel: FavoriteVideoViewModel,
        private val categoryId: Int,
        private val loadSize: Int,
        private val favoriteVideoIdList: List<Int>
    ) : BasePagingSource(sharedViewModel) {
        override suspend fun fetchPage(page: Int): VideoListResponse {
            // Requests loadSize items of the given page and sets every video's favoriteFlag from
            // membership in favoriteVideoIdList.
            return VideoRepository().fetchVideosByCategory(categoryId, loadSize, page).apply {
                this.data.videoList.forEach {
                    it.favoriteFlag = favoriteVideoIdList.contains(it.videoId).toInt()
                }
            }
        }

        /**
         * Always asks for page 1 with 10 items, whatever loadSize is.
         */
        override suspend fun fetchInitialPage(): Pair<DatetimeResponse, VideoListResponse> {
            return Pair(
                ConfigService().fetchConfig(),
                VideoRepository().fetchVideosByCategory(categoryId, 10, 1).apply {
                    this.data.videoList.forEach {
                        it.favoriteFlag = favoriteVideoIdList.contains(it.videoId).toInt()
                    }
                }
            )
        }
    }

    class SubCategoryPagingSource(
        sharedViewModel: FavoriteVideoViewModel,
        private val subCategoryId: Int,
        private val loadSize: Int,
        private val favoriteVideoIdList: List<Int>
    ) : BasePagingSource(sharedViewModel) {
        /**
         * Unlike the category source, this source leaves favoriteFlag exactly as the server
         * returned it.
         */
        override suspend fun fetchPage(page: Int): VideoListResponse {
            return VideoRepository().fetchVideosBySubCategory(subCategoryId, loadSize, page)
        }

        override suspend fun fetchInitialPage(): Pair<DatetimeResponse, VideoListResponse> {
            return Pair(
                ConfigService().fetchConfig(),
                VideoRepository().fetchVideosBySubCategory(subCategoryId, 10, 1)
            )
        }
    }

    fun toggleFavorite(
        favoriteButton: BounceCheckbox,
        data: VideoResponse2.VideoData,
        toastTarget: View,
        basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?,
        callback: (() -> Unit)?
    ) {
        // Without basicAction, nothing is sent, the checkbox is not restored and callback is not
        // called.
        if (basicAction == null) {
            return // no need to toggle favorite if there is no basicAction
        }
        // The checkbox's current isChecked value is what gets posted to the server.
        postFavorite(
            viewModelScope,
            favoriteButton.isChecked,
            data.videoId,
            ContentFavorite.ContentType.Video,
            basicAction,
            toastTarget
        ) { result ->
            if (result) {
                // Inverts the local flag; e.g. a video where isFavorite() is false gets
                // favoriteFlag 1.
                data.favoriteFlag = if (!data.isFavorite()) 1 else 0
            } else {
                // On failure, the checkbox is flipped back so it matches the unchanged server
                // state.
                favoriteButton.isChecked = !favoriteButton.isChecked
            }
            // Runs after either outcome of postFavorite.
            callback?.invoke()
        }
    }
}
