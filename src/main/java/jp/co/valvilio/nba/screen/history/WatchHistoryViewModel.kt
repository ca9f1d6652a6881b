/*
 * Holds paged history data built by a Pager over WatchHistoryPagingSource, with pages of 30 and no
 * placeholders, cached in viewModelScope. It also exposes an items list and a loadingState, and
 * instances come only from ViewModelFactory.
 */
package jp.co.valvilio.nba.screen.history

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
import app.nba.model.GameInfoModel

class WatchHistoryViewModel private constructor() : BlockViewModel() {
    enum class LoadingState {
        None,
        Loading,
        LoadingNonCancelable
    }

    val pagingData = Pager(
        PagingConfig(
            pageSize = 30,
            enablePlaceholders = false
        )
    ) {
        // Runs again on each refresh, building a new source that is given this ViewModel.
        WatchHistoryPagingSource(this)
    }.liveData.cachedIn(viewModelScope)

    val items = MediatorLiveData<MutableList<GameInfoModel>>().apply {
        // Keeps the mediator active even without a UI observer.
        observeForever { }
    }

    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Empties the list in place without setting a new value, so observers of items are not
     * notified.
     */
    fun clearItems() { items.value?.clear() }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a WatchHistoryViewModel whatever modelClass is requested.
            return WatchHistoryViewModel() as T
        }
    }

    companion object
}
