/*
 * Loads video categories on the IO dispatcher and exposes them through LiveData, along with a load
 * state, a video source and a screen mode. loadVideos posts Loading, fetches the categories, and
 * puts a latest-content sub-category at the front of each one. It then posts the list and Content;
 * if an exception is thrown, it posts Error instead, carrying a retry. Instances can be built only
 * through Factory, because the constructor is private.
 */
package app.pages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.api.VideoRepository
import app.binding.getStringFromResource
import app.binding.launchSafely
import app.block.BlockViewModel
import app.model.VideoCategoryResponse
import jp.co.valvilio.nba.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoListViewModel private constructor() : BlockViewModel() {

    enum class VideoSource {
        Video,
        NBATV
    }

    sealed class LoadState2 {
        object Loading : LoadState2()
        object Content : LoadState2()
        data class Error(val error: Throwable, val retryAction: () -> Unit) : LoadState2()
    }
    enum class ScreenMode {
        Normal,
        Fullscreen;

        fun isFullscreen() = this == Fullscreen
    }
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return VideoListViewModel() as T
        }
    }
    val loadState = MutableLiveData<LoadState2>()
    val videos = MutableLiveData<List<VideoCategoryResponse.VideoCategory>>()
    private val error: MutableLiveData<VideoSource> = MutableLiveData()
    /**
     * This returns the same LiveData instance held in error, so a value set through either name is
     * seen through both.
     */
    val source: MutableLiveData<VideoSource> get() = error
    val screenMode = MutableLiveData(ScreenMode.Normal)

    fun loadVideos() {
        loadState.postValue(LoadState2.Loading)
        viewModelScope.launchSafely {
            withContext(Dispatchers.IO) {
                try {
                    val response = VideoRepository().fetchCategory()
                    // Every category starts with a "latest content" sub-category
                    for (category in response.categories)
                        (category.subCategoryList as MutableList).add(0, VideoCategoryResponse.VideoSubCategory(subCategoryName = getStringFromResource(R.string.text_home_latest_content)))

                    // postValue is needed here because this block runs on the IO dispatcher, off
                    // the main thread.
                    videos.postValue(response.categories)
                    loadState.postValue(LoadState2.Content)
                } catch (t: Exception) {
                    // The retry lambda calls loadVideos again, which posts Loading and starts a
                    // new fetch.
                    loadState.postValue(LoadState2.Error(t) {
                        loadVideos()
                    })
                }

            }
        }
    }

    fun onRefresh(swipeRefreshLayout: SwipeRefreshLayout) {
        // The swipe spinner is hidden right away; loadState shows progress instead.
        swipeRefreshLayout.isRefreshing = false
        loadVideos()
    }
}
