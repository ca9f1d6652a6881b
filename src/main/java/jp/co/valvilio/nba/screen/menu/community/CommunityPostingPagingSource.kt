/*
 * Loads one page of community threads for the paging library, choosing the feed from the shared
 * view model's tab. For each page it first fetches server config for its datetime and then the
 * thread list. It wraps each thread in a row view model stamped with that server time. Besides
 * returning the page, it mirrors all loaded rows into the shared view model's items and, on page
 * 1, posts the pagination total.
 */
package jp.co.valvilio.nba.screen.menu.community

import androidx.lifecycle.MutableLiveData
import app.api.ConfigService
import app.api.ForumApi
import app.binding.trySetJstDatetime
import app.block.ContentPagingSource
import app.model.DatetimeResponse
import app.model.ThreadListResponse
import app.model.ThreadResponse
import java.util.Calendar
import jp.co.valvilio.nba.util.LoginHelper

class CommunityPostingPagingSource(
    private val sharedViewModel: CommunityListViewModel2,
    private val loadSize: Int
) : ContentPagingSource<CommunityPostedItemViewModel>() {
    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, CommunityPostedItemViewModel> {
        LoginHelper.refreshSessionIfNeeded()

        // A null tab falls back to the same feed as the Comment tab.
        val responsePair = when (sharedViewModel.tabType.value) {
            CommunityListViewModel2.TabType.Comment,
            null -> fetchNewsFeed(
                nextPageNumber
            )

            CommunityListViewModel2.TabType.Thread -> fetchPopularFeed(
                nextPageNumber
            )
        }

        val viewModels = responsePair.second.data.threadList.map {
            val data = MutableLiveData<ThreadResponse.Thread>()
            data.postValue(it)
            CommunityPostedItemViewModel(
                this.sharedViewModel,
                data,
                Calendar.getInstance().trySetJstDatetime(responsePair.first.data.datetime)
            )
        }.toMutableList()

        val items = sharedViewModel.items.value
        // Page 1 or an empty list starts over, so a refresh replaces the rows instead of appending
        // to them.
        if (nextPageNumber == 1 || items.isNullOrEmpty()) {
            sharedViewModel.items.postValue(viewModels)
        } else {
            // A copy of the posted list is extended, so the list the UI holds never changes in place.
            val newList = items.toMutableList()
            newList.addAll(viewModels)
            sharedViewModel.items.postValue(newList)
        }

        if (nextPageNumber == 1) {
            sharedViewModel.pageNumber.postValue(responsePair.second.pagination.total)
        }

        // There is no previous key, so loading runs only forward; for example, page 3 with threads
        // gives next key 4, and an empty page gives null, which ends paging.
        return LoadResult.Page(
            viewModels,
            null,
            if (responsePair.second.data.threadList.isEmpty()) null else nextPageNumber + 1
        )
    }

    override suspend fun handleLoadError(
        nextPageNumber: Int,
        e: Exception
    ): LoadResult<Int, CommunityPostedItemViewModel> {
        // Any load failure comes back as an error result instead of being thrown.
        return LoadResult.Error(e)
    }

    private suspend fun fetchNewsFeed(page: Int): Pair<DatetimeResponse, ThreadListResponse> {
        val configService = ConfigService()
        return configService.fetchConfig() to ForumApi().fetchCommentedThreads(
            loadSize,
            page
        )
    }

    private suspend fun fetchPopularFeed(page: Int): Pair<DatetimeResponse, ThreadListResponse> {
        val configService = ConfigService()
        return configService.fetchConfig() to ForumApi().fetchCreatedThreads(
            loadSize,
            page
        )
    }
}
