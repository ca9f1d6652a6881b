/*
 * Shows a paged list of threads for one id and key pair using Paging 3. A Pager creates a
 * ThreadListPagingSource with this view model, id and key, exposes the pages as LiveData, and
 * caches them in viewModelScope, so the loaded pages last as long as the view model does. The
 * nested Factory passes the constructor arguments through ViewModelProvider, because the class has
 * no no-argument constructor. The UI event callback is held only through a WeakReference.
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
import app.base.BaseActivity
import app.community.thread.ThreadListItemViewModel
import app.community.thread.ThreadListPagingSource
import app.block.BlockViewModel as BaseViewModel
import java.lang.ref.WeakReference

class CommunityListViewModel(
        val id: Int,
        val key: String,
        private val title: String,
        val basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
        private val refreshAction: () -> Unit
) : BaseViewModel() {

    enum class LoadingState {
        None, Loading, LoadingNonCancelable,
    }

    class Factory(private val id: Int,
                  private val key: String,
                  private val title: String,
                  private val basicAction: WeakReference<(BaseActivity.UiEvent) -> Unit>,
                  private val refreshAction: () -> Unit)
        : ViewModelProvider.Factory {
        /**
         * Returns a CommunityListViewModel whatever modelClass is requested, built from the
         * arguments the factory was given.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return CommunityListViewModel(id, key, title, basicAction, refreshAction) as T
        }
    }

    val loadingState = MutableLiveData<LoadingState>()
    val pendingIds: MutableList<Int> = ArrayList()

    companion object

    /**
     * With pageSize 30 and placeholders off, the list holds only loaded rows: Paging's default
     * first load is 3 × 30 = 90 items, and each later load adds 30. The lambda runs again for
     * every new source after an invalidation.
     */
    val pagedItems = Pager(PagingConfig(pageSize = 30, enablePlaceholders = false)) {
        ThreadListPagingSource(this, id, key)
    }.liveData.cachedIn(viewModelScope)

    /**
     * No sources are attached to this mediator here, so it emits only what is added to it or set
     * on it from outside.
     */
    val items: MediatorLiveData<List<ThreadListItemViewModel>> = MediatorLiveData()

    init {
        // Observed forever so the mediator stays active
        items.observeForever {

        }
    }

}
