package app.community.thread

import app.api.ConfigService
import app.api.FavoriteApi
import app.api.ForumApi
import app.binding.setJstDatetime
import app.block.ContentPagingSource
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel
import jp.co.valvilio.nba.util.LoginHelper
import java.util.Calendar

/**
 * Pages of the user's favourite threads for the favourites tab of the community screen
 * (CommunityViewModel): one page of favourite thread ids (community favourites list), then those
 * threads. Page 1 replaces the shared items and sets the total count; later pages append.
 */
class CommunityPagingSource(
    private val sharedViewModel: CommunityViewModel,
    private val loadSize: Int
) : ContentPagingSource<CommunityFavoriteItemViewModel>() {

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, CommunityFavoriteItemViewModel> {
        LoginHelper.refreshSessionIfNeeded()
        val config = ConfigService().fetchConfig()
        val favorites = FavoriteApi().fetchFavorites("thread", loadSize, nextPageNumber)
        val ids = favorites.data.favoriteList.map { it.contentId }
        // No ids, no thread request: the list ends here (a signed-out user has none).
        val threads = if (ids.isEmpty()) emptyList() else ForumApi().fetchThreadsByIds(ids).data.threadList
        val serverTime = Calendar.getInstance().setJstDatetime(config.data.datetime)
        val items = threads.map { CommunityFavoriteItemViewModel(sharedViewModel, it, serverTime) }

        if (nextPageNumber == 1) {
            sharedViewModel.totalCount.postValue(favorites.pagination.total)
            sharedViewModel.items.postValue(items)
        } else {
            sharedViewModel.items.postValue(sharedViewModel.items.value.orEmpty() + items)
        }
        return LoadResult.Page(items, null, if (ids.isEmpty()) null else nextPageNumber + 1)
    }

    override suspend fun handleLoadError(
        nextPageNumber: Int,
        e: Exception
    ): LoadResult<Int, CommunityFavoriteItemViewModel> = LoadResult.Error(e)
}
