/*
 * Holds the state of one search screen and builds the paging stream for its type. The paging
 * source reads keyword and writes date, emptyState and loadState here, and the stream is cached in
 * viewModelScope so it is shared and survives configuration changes.
 */
package jp.co.valvilio.nba.screen.search

import androidx.databinding.ObservableField
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.block.BlockViewModel
import java.util.Calendar

class SearchViewModel(searchType: SearchType) : BlockViewModel() {

    enum class LoadState {
        None,
        Loading,
        LoadingNonCancelable
    }

    var date: Calendar? = null

    val keyword = MutableLiveData<String>()

    val loadState = MutableLiveData<LoadState>()

    val emptyState = ObservableField(false)

    /**
     * The pageSize of 30 is only Paging's hint. Each request sends SEARCH_ITEM_LOAD_COUNT, which
     * is 10, to the search service as the size.
     */
    val pagingData = Pager(
        PagingConfig(
            30,
            enablePlaceholders = false
        )
    ) {
        SearchPagingSource(
            this, searchType, keyword, SEARCH_ITEM_LOAD_COUNT
        )
    }.liveData.cachedIn(viewModelScope)

    fun refresh() {
        disposables.clear()
    }

    companion object {
        private const val SEARCH_ITEM_LOAD_COUNT = 10
    }

    ///////////////////////////////////////////////////////////////////////////
    // Factory
    ///////////////////////////////////////////////////////////////////////////

    @Suppress("UNCHECKED_CAST")
    class SearchViewModelFactory(
        private val searchType: SearchType
    ) : ViewModelProvider.Factory {

        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Every call builds a new model for the stored type, whatever modelClass is requested.
            return SearchViewModel(searchType) as T
        }
    }
}
