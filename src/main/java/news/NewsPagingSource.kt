/*
 * Loads one page of news for a single category for Paging. Each load first refreshes the login
 * session if needed, then fetches the config as server time, then requests PAGE_SIZE items. Every
 * item is wrapped with the shared view model and that server time. Paging only moves forward, and
 * failures become LoadResult.Error.
 */
package news

import app.api.ConfigService
import app.api.NewsService
import app.block.ContentPagingSource

class NewsPagingSource(
    private val sharedViewModel: NewsViewModel,
    private val newsCategory: String
) : ContentPagingSource<NewsChildItemViewModel>() {

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, NewsChildItemViewModel> {
        // Session
        jp.co.valvilio.nba.util.LoginHelper.refreshSessionIfNeeded()

        // Server time
        val serverTime = ConfigService().fetchConfig()

        // Load
        val response = NewsService().fetchNewsByCategory(
            category = newsCategory,
            limit = PAGE_SIZE,
            page = nextPageNumber
        )

        val itemsList = response.data.newsList.map {
            NewsChildItemViewModel(sharedViewModel, it, serverTime)
        }
        // An empty page ends paging. For example, page 3 with 10 items gives nextKey 4; if page 4
        // comes back empty, nextKey is null and no more appends happen.
        val nextKey = if (response.data.newsList.isEmpty()) null else nextPageNumber + 1
        return LoadResult.Page(
            data = itemsList,
            prevKey = null,
            nextKey = nextKey
        )
    }

    override suspend fun handleLoadError(
        nextPageNumber: Int,
        exception: Exception
    ): LoadResult<Int, NewsChildItemViewModel> {
        // The exception is passed through unchanged, so the fragment's loadStateFlow collector
        // receives it as LoadState.Error.
        return LoadResult.Error(
            exception
        )
    }

    companion object {
        private const val PAGE_SIZE = 10
    }
}
