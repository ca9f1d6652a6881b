/*
 * Loads a player's news in pages through Paging, filtering by playerKey, and exposes the pages as
 * LiveData. The paging source also mirrors every loaded page into the items live data: page 1
 * replaces the list and later pages are appended. The first page additionally fetches the config
 * that sets the date shared with every item built afterwards.
 */
package app.items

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
import app.api.ConfigService
import app.api.NewsService
import app.binding.appendAll
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.model.NewsDetailResponse
import jp.co.valvilio.nba.util.LoginHelper
import java.util.Calendar

/**
 * View model of a player's news list.
 */
class PlayerListViewModel(val playerKey: String) : BlockViewModel() {

    private val stateLiveData = MutableLiveData<ListState>()

    /**
     * Exposed as the same mutable instance, so callers can also post states.
     */
    val state: MutableLiveData<ListState>
        get() = stateLiveData

    private val itemsLiveData = MediatorLiveData<List<NewsItemActions>>().apply {
        // A no-op observer keeps the live data active
        observeForever { }
    }

    val items: MediatorLiveData<List<NewsItemActions>>
        get() = itemsLiveData

    /**
     * Lazy, so no network load starts until getPagingData is first called. cachedIn keeps the
     * loaded pages for as long as viewModelScope lives.
     */
    private val pagingLiveData by lazy {
        Pager(
            PagingConfig(pageSize = 30, enablePlaceholders = false),
        ) {
            // The source receives this view model so it can read playerKey and post into items.
            PlayerPagingSource(this)
        }.liveData.cachedIn(viewModelScope)
    }

    fun getPagingData(): LiveData<PagingData<NewsItemActions>> = pagingLiveData

    /**
     * Paging source of a player's news.
     */
    class PlayerPagingSource(private val sharedViewModel: PlayerListViewModel) :
        ContentPagingSource<NewsItemActions>() {

        /**
         * Starts as device time and is replaced only when a first-page config arrives. Later pages
         * from the same source reuse that value.
         */
        private var currentCal: Calendar = Calendar.getInstance()

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, NewsItemActions> {

            // Runs before each page request, so every page load first checks the login session.
            LoginHelper.refreshSessionIfNeeded()

            // Only the first page loads the config that updates the current date
            val config = if (nextPageNumber != 1) null else ConfigService().fetchConfig()
            val newsList = NewsService().fetchNewsByTags(
                keyList = sharedViewModel.playerKey,
                limit = 10,
                page = nextPageNumber,
            )

            val newsItems = newsList.data.newsList.map {
                if (config != null) {
                    // Assigned once per item, but every item on the page gets the same config
                    // date.
                    currentCal = config.data.toCalendar()
                }
                NewsItemActions(
                    sharedViewModel, currentCal, MediatorLiveData<NewsDetailResponse.NewsDetail>().apply { postValue(it) }
                )
            }

            // The first page replaces items and later pages are appended, alongside the paging result.
            if (nextPageNumber == 1) {
                sharedViewModel.items.postValue(newsItems)
            } else {
                sharedViewModel.items.appendAll(newsItems)
            }

            return LoadResult.Page(
                data = newsItems,
                prevKey = null,
                nextKey = if (newsList.data.newsList.isEmpty()) {
                    null
                } else {
                    nextPageNumber + 1
                },
            )
        }

        override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, NewsItemActions> {
            // Every load failure is passed to Paging unchanged, with no retry here.
            return LoadResult.Error(e)
        }
    }

    sealed class ListState {
        object LoadedState : ListState()
        object EmptyState : ListState()
    }

    /**
     * Factory that passes the player key to the view model.
     */
    class PlayerViewModelFactory(
        private val playerKey: String,
    ) : ViewModelProvider.Factory {
        /**
         * The cast is unchecked: this factory always builds a PlayerListViewModel, whatever class
         * is requested.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            PlayerListViewModel(playerKey) as T
    }

    companion object
}
