/*
 * Backs the blocked-users screen. A Pager loads pages of blocked users from the user API into
 * LiveData that is cached in viewModelScope. unblockUser calls the API on the IO dispatcher and
 * reports back through callbacks. The paging source is an inner class: it sets hasBlockedUsers
 * from the first page and passes this view model to each item. When an unblock starts, state is
 * posted Loading, and no other state is set here.
 */
package jp.co.valvilio.nba.screen.chat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.UserApi
import app.block.BlockViewModel
import app.block.ContentPagingSource
import api.ErrorResponse
import app.binding.launchSafely
import items.BlockedUserItem
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.ApiErrorException
import jp.co.valvilio.nba.screen.banner.BannerViewModel
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatBlockListViewModel(val bannerViewModel: BannerViewModel) : BlockViewModel() {
    val state = MutableLiveData<ViewState>()
    /**
     * Set only from a successful first page. It stays unset when that page fails or returns
     * 10117001.
     */
    val hasBlockedUsers = MutableLiveData<Boolean>()

    /**
     * The factory builds a new source whenever the pager needs one. cachedIn keeps loaded pages
     * for as long as viewModelScope lives.
     */
    val pagedBlockList = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
        pagingSourceFactory = { BlockListPagingSource(this, PAGE_SIZE) }
    ).liveData.cachedIn(viewModelScope)

    fun unblockUser(
        userId: Int,
        successCallback: () -> Unit,
        failedCallback: (ErrorResponse?) -> Unit
    ) {
        state.postValue(ViewState.Loading)
        viewModelScope.launchSafely {
            // Exceptions from the session refresh or the call are caught and returned as the
            // second element, so exactly one of response or error is non-null.
            val (response, error) = withContext(Dispatchers.IO) {
                try {
                    LoginHelper.refreshSessionIfNeeded()
                    Pair(UserApi().unblockUsers(listOf(userId)), null)
                } catch (e: Throwable) {
                    Pair(null, e)
                }
            }
            // Any other code in a response calls failedCallback(null), with no ErrorResponse
            // attached.
            response?.let {
                // 10000000 is the success status code
                if (it.error.code == 10000000) {
                    successCallback()
                } else {
                    failedCallback(null)
                }
            }
            error?.let {
                failedCallback(ErrorResponse.fromThrowable(NbaApplication.appContext, it))
            }
        }
    }

    sealed class ViewState {
        object Success : ViewState()
        data class Failed(val action: BlockedUsersFragment.UiEvent) : ViewState()
        object Loading : ViewState()
        object Idle : ViewState()
    }

    private inner class BlockListPagingSource(
        private val sharedViewModel: ChatBlockListViewModel,
        val loadSize: Int
    ) : ContentPagingSource<BlockedUserItem>() {
        /**
         * Pages are keyed from 1. A page of 20 users gives nextKey 2. Only an empty page ends
         * paging, so a short page still triggers one more request.
         */
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, BlockedUserItem> {
            return withContext(Dispatchers.IO) {
                LoginHelper.refreshSessionIfNeeded()
                UserApi().fetchBlockedUsers(limit = loadSize, page = nextPageNumber)
            }.run {
                // On the first page this status code means an empty list
                if (error.code == 10117001) {
                    if (nextPageNumber == 1) {
                        LoadResult.Page(emptyList(), null, null)
                    } else LoadResult.Error(ApiErrorException(this))
                } else {
                    if (nextPageNumber == 1) {
                        this@ChatBlockListViewModel.hasBlockedUsers.postValue(data.blockedUserList.isNotEmpty())
                    }
                    LoadResult.Page(
                        data = data.blockedUserList.map { BlockedUserItem(sharedViewModel, it) },
                        prevKey = null,
                        nextKey = if (data.blockedUserList.isEmpty()) null else nextPageNumber + 1
                    )
                }
            }
        }

        override suspend fun handleLoadError(
            nextPageNumber: Int,
            e: Exception
        ): LoadResult<Int, BlockedUserItem> {
            // Exceptions are passed to the pager as a load error, not rethrown.
            return LoadResult.Error(e)
        }
    }

    class ViewModelFactory(private val bannerViewModel: BannerViewModel) :
        ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Ignores modelClass and always builds a ChatBlockListViewModel with the given banner
            // view model.
            return ChatBlockListViewModel(bannerViewModel) as T
        }
    }

    companion object {
        /**
         * Used both as the pager's page size and as the API limit.
         */
        const val PAGE_SIZE = 20
    }
}
