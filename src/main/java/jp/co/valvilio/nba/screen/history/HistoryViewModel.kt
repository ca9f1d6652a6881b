/*
 * Supplies the history screen's card list as paged data, with each page loaded by a
 * HistoryPagingSource built around this view model. The resulting PagingData is exposed as
 * LiveData and cached in viewModelScope. Alongside it sit a LoadState holder and a
 * MediatorLiveData of items. ViewModelFactory passes the weakly held UI-event callback through to
 * new instances.
 */
package jp.co.valvilio.nba.screen.history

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
import app.base.BaseActivity
import app.block.BlockViewModel
import app.card.CardItemModel
import java.lang.ref.WeakReference

class HistoryViewModel(val actionRef: WeakReference<(BaseActivity.UiEvent) -> Unit>) : BlockViewModel() {

    companion object {
        const val PAGE_SIZE = 30
    }

    val loadState = MutableLiveData<LoadState>()

    /**
     * The null initial key lets the paging source choose its own first key. cachedIn keeps
     * already-loaded pages in viewModelScope, so a new observer, such as after a configuration
     * change, reuses them instead of reloading.
     */
    val pagingData: LiveData<PagingData<CardItemModel>> = Pager(
        PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
        null,
        { HistoryPagingSource(this) }
    ).liveData.cachedIn(viewModelScope)

    val historyItems = MediatorLiveData<List<CardItemModel>>()

    init {
        // A permanent observer keeps the MediatorLiveData active, so any sources added to it are
        // collected even when no screen observes it.
        historyItems.observeForever {
            // Empty observer; the values are not used here
        }
    }

    class ViewModelFactory(private val actionRef: WeakReference<(BaseActivity.UiEvent) -> Unit>) : ViewModelProvider.Factory {
        /**
         * modelClass is ignored, so this factory returns a HistoryViewModel for every request,
         * cast unchecked to T.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return HistoryViewModel(actionRef) as T
        }
    }

    enum class LoadState {
        None,
        Loading
    }
}
