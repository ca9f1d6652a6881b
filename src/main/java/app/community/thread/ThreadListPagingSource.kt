/*
 * Loads pages of tagged forum threads, twenty per page and newest first, filtered by a tag id, a
 * tag key, or both. On page 1 of a logged-in session it also fills the list view model's
 * pendingIds with blocked user ids and caches the favorited thread ids. Later pages reuse those
 * cached ids to set each thread's favorite flag. Each page is both returned to the pager and
 * appended to the view model's items.
 */
package app.community.thread

import androidx.lifecycle.MediatorLiveData
import androidx.paging.PagingSource.LoadResult
import app.api.ConfigService
import app.api.FavoriteApi
import app.api.ForumApi
import app.api.UserApi
import app.binding.isZero
import app.binding.replaceAllElements
import app.binding.setJstDatetime
import app.binding.toInt
import app.block.ContentPagingSource
import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel
import jp.co.valvilio.nba.util.LoginHelper
import java.util.Calendar

class ThreadListPagingSource(
    private val viewModel: CommunityListViewModel,
    private val id: Int,
    private val key: String
) : ContentPagingSource<ThreadListItemViewModel>() {

    /**
     * Holds the favorite ids from the last page-1 load. Without a session it stays empty, so
     * contains is false for every thread.
     */
    private var pendingFavorites = emptyList<Int>()

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, ThreadListItemViewModel> {
        LoginHelper.refreshSessionIfNeeded()
        val config = ConfigService().fetchConfig()
        // An id of zero or an empty key disables that filter by passing null instead.
        val filterOr = if (id.isZero()) null else id.toString()
        val filterTag = if (key.isEmpty()) null else key
        val postData = ForumApi().fetchTaggedPosts(
            operator = "or",
            tagIdListString = filterOr,
            tagKeyListString = filterTag,
            sort = "desc",
            limit = 20,
            page = nextPageNumber
        )

        // Every row on this page shares this one calendar, built from the server config time, as
        // its current time.
        val calendar = Calendar.getInstance().setJstDatetime(config.data.datetime)
        // Only page 1 refetches these lists. Later pages read the pendingFavorites set here,
        // because this source keeps it between loads.
        if (LoginHelper.hasSession && nextPageNumber == 1) {
            val favorites = UserApi().fetchBlockedUserIds()
            viewModel.pendingIds.replaceAllElements(favorites.data.idList)

            // Ids of favorited threads
            val response = FavoriteApi().fetchFavorites("thread")
            pendingFavorites = response.data.favoriteList.map { item -> item.contentId }
        }

        val items = postData.data.threadList
            .map {
                it.apply { it.favoriteFlg = pendingFavorites.contains(it.threadId).toInt() }
                val liveData: MediatorLiveData<ThreadListResult> = MediatorLiveData()
                liveData.postValue(ThreadListResult.create(it, calendar))
                ThreadListItemViewModel(viewModel, liveData)
            }.toMutableList()

        // When items already holds rows, the new page is added after them instead of replacing
        // them.
        if (viewModel.items.value.isNullOrEmpty()) {
            viewModel.items.postValue(items)
        } else {
            val allItems = viewModel.items.value.orEmpty().toMutableList()
            allItems.addAll(items)
            viewModel.items.postValue(allItems)
        }

        // There is no previous key. The next key is the page number plus one until a page comes
        // back empty. For example, page 3 with 20 threads gives key 4, and an empty page ends
        // paging.
        return LoadResult.Page(items, null, if (postData.data.threadList.isEmpty()) null else nextPageNumber + 1)
    }

    /**
     * Returns any load failure to the pager as an Error result and does not retry.
     */
    override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, ThreadListItemViewModel> {
        return LoadResult.Error(e)
    }

    companion object
}
