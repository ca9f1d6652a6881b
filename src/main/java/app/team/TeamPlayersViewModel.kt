/*
 * Builds a paged list of news items for one team key. A Pager creates TeamNewsPagingSource, which
 * fetches pages from NewsService and wraps each entry in a TeamNewsItem. It also copies the same
 * items into newsItems, replacing them on page 1 and appending on later pages. Page 1 also fetches
 * the config whose calendar later pages reuse.
 */
package app.team

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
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
import app.api.ConfigService
import app.api.NewsService
import app.binding.appendAll
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.model.NewsDetailResponse.NewsDetail
import jp.co.valvilio.nba.util.LoginHelper
import java.util.Calendar

/**
 * The constructor is private, so instances come from TeamPlayersViewModelFactory.
 */
class TeamPlayersViewModel private constructor(val teamKey: String) : BlockViewModel() {

    sealed class UiState {
        object Loading : UiState()
        object Empty : UiState()
    }

    val state = MutableLiveData<UiState>()

    /**
     * Built on first access; cachedIn keeps loaded pages within viewModelScope, so re-observing
     * does not reload them.
     */
    val pagingData: LiveData<PagingData<TeamNewsItem>> by lazy {
        Pager(
            PagingConfig(
                pageSize = 30, enablePlaceholders = false
            )
        ) {
            // The Pager calls this for every new source, such as after invalidation, so each
            // source's currentCal starts from the current time again.
            TeamNewsPagingSource(this)
        }.liveData.cachedIn(viewModelScope)
    }

    val newsItems = MediatorLiveData<List<TeamNewsItem>>()

    init {
        // An empty observer keeps the list active without a lifecycle owner
        newsItems.observeForever { }
    }

    companion object {
        /**
         * Number of entries requested per fetch.
         */
        private const val PAGE_SIZE = 10
    }

    class TeamPlayersViewModelFactory(private val teamKey: String) : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Returns a TeamPlayersViewModel bound to teamKey, whatever class is requested.
            return TeamPlayersViewModel(teamKey) as T
        }
    }

    class TeamNewsPagingSource(
        private val sharedViewModel: TeamPlayersViewModel
    ) : ContentPagingSource<TeamNewsItem>() {

        /**
         * Calendar stamped on every item; page 1 replaces it with the config calendar and later
         * pages reuse that value.
         */
        private var currentCal: Calendar = Calendar.getInstance()

        override suspend fun loadPage(nextPageNumber: Int): PagingSource.LoadResult<Int, TeamNewsItem> {
            LoginHelper.refreshSessionIfNeeded()
            val pageData = mutableListOf<TeamNewsItem>()

            // Only page 1 fetches config.
            val response = if (nextPageNumber == 1) {
                val config = ConfigService().fetchConfig()
                NewsService().fetchNewsByTags(keyList = sharedViewModel.teamKey, limit = PAGE_SIZE, page = nextPageNumber).apply {
                    data.newsList.forEach {
                        // Set again for each entry from the same config; an empty page 1 leaves
                        // the current time in place.
                        currentCal = config.data.toCalendar()
                        // postValue delivers the entry on the main thread later, so the new
                        // LiveData is still empty when the item is created.
                        pageData.add(TeamNewsItem(sharedViewModel, currentCal, MediatorLiveData<NewsDetail>().apply { postValue(it) }))
                    }
                }
            } else {
                NewsService().fetchNewsByTags(keyList = sharedViewModel.teamKey, limit = PAGE_SIZE, page = nextPageNumber).apply {
                    data.newsList.forEach {
                        pageData.add(TeamNewsItem(sharedViewModel, currentCal, MediatorLiveData<NewsDetail>().apply { postValue(it) }))
                    }
                }
            }

            // newsItems holds the items loaded since page 1, in load order, alongside the paging stream.
            if (nextPageNumber == 1) sharedViewModel.newsItems.postValue(pageData) else sharedViewModel.newsItems.appendAll(pageData)

            // Loading goes forward only: for example, page 3 with entries gives nextKey 4, and an
            // empty page 4 gives null, which stops paging.
            return PagingSource.LoadResult.Page(
                data = pageData,
                prevKey = null,
                nextKey = if (response.data.newsList.isEmpty()) null else nextPageNumber + 1
            )
        }

        /**
         * Any error passed in becomes LoadResult.Error, so the pager reports it instead of
         * throwing.
         */
        override suspend fun handleLoadError(nextPageNumber: Int, error: Exception): PagingSource.LoadResult<Int, TeamNewsItem> {
            return PagingSource.LoadResult.Error(error)
        }

    }

}
