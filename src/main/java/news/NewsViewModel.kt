/*
 * Holds a paged news feed for one category plus a load-state value for observers. The Pager builds
 * a fresh NewsPagingSource, given this view model and the category, whenever paging needs a new
 * source. cachedIn keeps loaded pages in viewModelScope, so observers that resubscribe get them
 * without reloading. The factory exists because the constructor is private and needs the category.
 */
package news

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
import app.block.BlockViewModel

class NewsViewModel private constructor(
    newsCategory: String
) : BlockViewModel() {
    enum class LoadState2 {
        None,
        Loading,
    }

    class LoginStateChange(
        private val previousLoginState: Boolean? = null,
        private val currentLoginState: Boolean? = null
    )

    private val loadState = MutableLiveData<LoadState2>()
    /**
     * Loads pages of 30 with placeholders off, so the list holds only loaded items.
     */
    private val pagingData: LiveData<PagingData<NewsChildItemViewModel>> =
        Pager(
            config = PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = {
                NewsPagingSource(this@NewsViewModel, newsCategory)
            }
        ).liveData.cachedIn(viewModelScope)
    private val loginState = LoginStateChange()

    fun getPagingData(): LiveData<PagingData<NewsChildItemViewModel>> { return pagingData }
    /**
     * Returns the mutable instance itself, so callers can set new states on it.
     */
    fun getLoadState(): MutableLiveData<LoadState2> { return loadState }

    class NewsViewModelFactory(
        private val newsCategory: String
    ): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return NewsViewModel(newsCategory) as T
        }
    }

    companion object NewsViewModelCompanion
}
