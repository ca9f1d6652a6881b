/*
 * Holds the state of one paged community list: a stream of CommunityItem pages from
 * CommunityPagingSource, plus load, visibility, page, date and scroll state. Each time the Pager
 * asks for a new source, the factory lambda reads launcher at that moment, so a reassigned
 * launcher reaches later sources. The nested factory builds it from a parent CommunityViewModel3,
 * a launcher and a refresh action.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.content.Intent
import android.os.Parcelable
import androidx.activity.result.ActivityResultLauncher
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
import app.block.BlockViewModel
import java.util.Calendar

class CommunityViewModel2(
    val parentViewModel: CommunityViewModel3,
    var launcher: ActivityResultLauncher<Intent>,
    var refreshAction: () -> Unit
) : BlockViewModel() {

    val loadState = MutableLiveData<LoadState2>()

    /**
     * Shows the list once its first page has come (the layout hides it until then).
     */
    val contentVisible = MutableLiveData(false)
    var pageNumber: MutableLiveData<Int> = MutableLiveData<Int>().apply { value = 0 }

    /**
     * Pages hold 30 items with no placeholders and start from a null key; cachedIn(viewModelScope)
     * keeps loaded pages, so a new observer gets them without a refetch.
     */
    val pagingData: LiveData<PagingData<CommunityItem>> =
        Pager(
            PagingConfig(pageSize = 30, enablePlaceholders = false),
            null
        ) { CommunityPagingSource(launcher, this, parentViewModel) }
            .liveData
            .cachedIn(viewModelScope)
    var selectedDate: Calendar? = null
    var listState: Parcelable? = null
    /**
     * The empty observeForever observer keeps the mediator active, so its sources update it even
     * when no screen observes it.
     */
    val items = MediatorLiveData<List<CommunityItem>>().apply { observeForever {  } }
    val isEnabled = MutableLiveData(false)

    enum class LoadState2 {
        None, Loading
    }

    class CommunityViewModelFactory(
        private val parentViewModel: CommunityViewModel3,
        private val launcher: ActivityResultLauncher<Intent>,
        private val refreshAction: () -> Unit
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: create returns a CommunityViewModel2 whatever class is asked for.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            CommunityViewModel2(parentViewModel, launcher, refreshAction) as T
    }

    companion object
}
