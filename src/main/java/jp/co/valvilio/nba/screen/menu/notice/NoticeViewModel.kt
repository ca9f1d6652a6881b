/*
 * Backs a notice list screen. A Pager creates NoticePagingSource instances that fetch notices 30
 * at a time, wrap each one in a ThumbnailState tied to this view model, and report loading, empty
 * or content status through the shared state LiveData. The paged stream is built lazily and cached
 * in viewModelScope. openNotice marks a notice read on the server, records it locally if that
 * succeeds, then hands the caller an Intent for the detail screen.
 */
package jp.co.valvilio.nba.screen.menu.notice

import android.content.Intent
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.NoticeService
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.binding.isZero
import app.binding.launchSafely
import app.favorite.AppPreferences
import app.item.ThumbnailState
import app.model.NoticeResponse
import app.nba.model.UnreadItem
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * With the private constructor, instances come only from Factory.
 */
class NoticeViewModel private constructor() : BlockViewModel() {

    companion object

    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return NoticeViewModel() as T
        }
    }

    /**
     * Built from the application context on first use, so no Activity context is held.
     */
    private val prefLazy = lazy { AppPreferences(NbaApplication.appContext) }
    private val pref: AppPreferences by prefLazy

    val state = MutableLiveData<NoticeState>()

    /**
     * No Pager or network load starts until pagingData is first read. cachedIn keeps loaded pages
     * for new observers while the view model lives.
     */
    private val pagingDataLazy: Lazy<LiveData<PagingData<ThumbnailState>>> = lazy {
        Pager(
            PagingConfig(pageSize = 30, enablePlaceholders = false),
            pagingSourceFactory = { NoticePagingSource(this, pref) }
        ).liveData.cachedIn(viewModelScope)
    }
    val pagingData: LiveData<PagingData<ThumbnailState>> by pagingDataLazy

    class NoticePagingSource(
        private val sharedViewModel: NoticeViewModel,
        private val pref: AppPreferences
    ) : ContentPagingSource<ThumbnailState>() {

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, ThumbnailState> {
            // postValue is used because loadPage runs off the main thread.
            sharedViewModel.state.postValue(NoticeState.LoadingState)

            LoginHelper.refreshSessionIfNeeded()

            val response = NoticeService().fetchNotices(30, nextPageNumber)

            val fetchedTerms =  response.data.noticeList
            // Empty is reported only when the first page has no items. For example, page 0 with 12
            // items gives ContentState, and a later empty page 1 also gives ContentState.
            sharedViewModel.state.postValue(
                if (fetchedTerms.isEmpty() && nextPageNumber.isZero()) NoticeState.EmptyState
                else NoticeState.ContentState)

            return LoadResult.Page(
                data = fetchedTerms.map {
                    // Unread unless flagged by the server or stored locally as read
                    val isRead = it.isRead == 0 && (pref.readNewsIds?.contains(it.noticeId) ?: false).not()
                    val unreadItem = UnreadItem(isRead, it)
                    ThumbnailState(sharedViewModel, unreadItem)
                },
                prevKey = null,
                nextKey = if (fetchedTerms.isEmpty()) null else nextPageNumber + 1
            )
        }

        override suspend fun handleLoadError(
            nextPageNumber: Int,
            e: Exception
        ): LoadResult<Int, ThumbnailState> = LoadResult.Error(e)
    }


    fun openNotice(info: UnreadItem, completion: (Intent) -> Unit) {
        // If data yields null, nothing is launched and completion is never called.
        info.data.get()?.let { item ->
                viewModelScope.launchSafely {
                    withContext(Dispatchers.IO) {
                        // A failed read request is swallowed, and the notice stays unread locally.
                        runCatching {
                            NoticeService().markNoticeRead(item.noticeId)
                        }.onSuccess {
                            info.setUnread(false)
                            pref.addReadNewsId(item.noticeId)
                        }
                    }
                    // Runs after the read request ends, whether or not it succeeded.
                    completion(NoticeInfoActivity.createIntent(NbaApplication.appContext, item.noticeId))
                }
            }
        }

    sealed class NoticeState {
        object EmptyState : NoticeState()
        object LoadingState : NoticeState()
        object ContentState : NoticeState()
    }
}
