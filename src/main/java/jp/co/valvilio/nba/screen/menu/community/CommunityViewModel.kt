/*
 * Holds paged community thread data for a screen. Alongside it are a loading state, an item list
 * and a total count, which the paging source can write into because it receives this view model. A
 * factory passes in the parent view model.
 */
package jp.co.valvilio.nba.screen.menu.community

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.block.BlockViewModel
import app.community.thread.CommunityPagingSource
import app.community.thread.CommunityFavoriteItemViewModel as CommunityThreadItem

class CommunityViewModel(val parentViewModel: CommunityViewModel3) : BlockViewModel() {
    enum class LoadState2 {
        None,
        Loading,
        LoadingNonCancelable,
    }

    val loadingState = MutableLiveData<LoadState2>()

    /**
     * Each refresh builds a fresh paging source given this view model and 10, and cachedIn keeps
     * loaded pages across re-collection for as long as viewModelScope lives.
     */
    val pagingData = Pager(
        config = PagingConfig(pageSize = 30, enablePlaceholders = false),
        pagingSourceFactory = {
            CommunityPagingSource(
                this,
                10
            )
        }
    ).liveData.cachedIn(viewModelScope)

    val items = MediatorLiveData<List<CommunityThreadItem>>()

    val totalCount = MutableLiveData<Int>()

    init {
        // Observed forever so the mediator stays active.
        items.observeForever { }
    }

    class ViewModelFactory(
        private val parentViewModel: CommunityViewModel3
    ) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>) =
            CommunityViewModel(parentViewModel) as T
    }

    companion object
}
