/*
 * Loads pages of search cards for one search type, reading the keyword from shared LiveData each
 * time a page is requested. Besides returning pages, it writes screen state back into the view
 * model: emptyState, the date taken from the config service, and loadState after later-page
 * failures. Pages are numbered from 1 and only move forward, since every page has a null previous
 * key.
 */
package jp.co.valvilio.nba.screen.search

import androidx.lifecycle.LiveData
import app.api.ConfigService
import app.api.SearchService
import app.binding.setJstDatetime
import app.block.ContentPagingSource
import app.card.CardViewModel
import java.util.Calendar

/**
 * A custom paging source for search service
 */
class SearchPagingSource(
    private val viewModel: SearchViewModel,
    private val searchType: SearchType,
    private val keyword: LiveData<String>,
    private val loadSize: Int
) : ContentPagingSource<CardViewModel>() {

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, CardViewModel> {
        val keyword = keyword.value ?: ""
        //  clear status first
        viewModel.emptyState.set(false)

        // A keyword not yet set counts as empty. An empty keyword on page 1 gives an empty final
        // page without calling any service, and emptyState stays false because it was just
        // cleared.
        if (nextPageNumber == 1 && keyword.isEmpty()) {
            return LoadResult.Page(emptyList(), null, null)
        }

        return when (searchType) {
            SearchType.VIDEO -> {
                val config = ConfigService().fetchConfig()
                val searchResponse = SearchService().searchVideos(keyword, loadSize, nextPageNumber)
                // display jst time
                viewModel.date =
                    Calendar.getInstance().setJstDatetime(config.data.datetime)
                // Only the first page decides the empty state. Later empty pages just end paging
                // through a null next key.
                if (nextPageNumber == 1) {
                    viewModel.emptyState.set(searchResponse.data.videoList.isEmpty())
                }

                LoadResult.Page(
                    searchResponse.data.videoList.map {
                        CardViewModel(viewModel, SearchResult.fromVideo(keyword, it))
                    },
                    null,
                    if (searchResponse.data.videoList.isEmpty()) null else nextPageNumber + 1
                )
            }
            SearchType.NEWS -> {
                // Unlike the video branch, the config fetch and date update happen only on page 1
                // here.
                val searchResponse = when (nextPageNumber) {
                    1 -> {
                        val config = ConfigService().fetchConfig()
                        val response = SearchService().searchNews(keyword, loadSize, nextPageNumber)
                        // display jst time
                        viewModel.date =
                            Calendar.getInstance().setJstDatetime(config.data.datetime)
                        viewModel.emptyState.set(response.newsData.newsList.isEmpty())
                        response
                    }
                    else -> {
                        SearchService().searchNews(keyword, loadSize, nextPageNumber)
                    }
                }
                LoadResult.Page(
                    searchResponse.newsData.newsList.map {
                        CardViewModel(viewModel, SearchResult.fromNews(keyword, it))
                    },
                    null,
                    if (searchResponse.newsData.newsList.isEmpty()) null else nextPageNumber + 1
                )
            }
            else -> {
                // NONE and TAG produce an empty final page.
                LoadResult.Page(emptyList(), null, null)
            }
        }
    }

    /**
     * A failed first page is shown as an empty result, while a failure on a later page resets
     * loadState to None; both still report the error to Paging.
     */
    override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, CardViewModel> {
        if (nextPageNumber == 1) {
            viewModel.emptyState.set(true)
        } else {
            viewModel.loadState.postValue(SearchViewModel.LoadState.None)
        }
        return LoadResult.Error(e)
    }
}
