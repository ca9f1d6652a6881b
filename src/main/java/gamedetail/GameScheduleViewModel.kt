/*
 * Pages news for the game whose id is held in the shared GameViewModel, exposing it as cached
 * paging LiveData and also publishing the first page as a plain list. Each Pager refresh builds a
 * GamePagingSource that refreshes the session, fetches news for that game by page number and wraps
 * each item with this view model. On page 1 it also sets the shared calendar from a fetched
 * config. Factory supplies the shared view model when this one is created.
 */
package gamedetail

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource.LoadResult
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.ConfigService
import app.api.NewsService
import app.block.BlockViewModel
import app.block.ContentPagingSource
import jp.co.valvilio.nba.screen.game.GameViewModel
import jp.co.valvilio.nba.util.LoginHelper
import app.model.NewsDetailResponse
import java.util.Calendar

class GameScheduleViewModel(val sharedViewModel: GameViewModel) : BlockViewModel() {
    val pagingData: LiveData<PagingData<GameNewsItem>> = Pager(
        config = PagingConfig(pageSize = 30, enablePlaceholders = false),
        pagingSourceFactory = { GamePagingSource(this, sharedViewModel) }
    ).liveData.cachedIn(viewModelScope)
    val gameList = MediatorLiveData<List<GameNewsItem>>()

    init {
        // The empty observer keeps gameList active even when no screen observes it.
        gameList.observeForever { }
    }

    val calendar: Calendar = Calendar.getInstance()

    class GamePagingSource(private val viewModel: GameScheduleViewModel,
        private val sharedViewModel: GameViewModel
    ) : ContentPagingSource<GameNewsItem>() {
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, GameNewsItem> {
            LoginHelper.refreshSessionIfNeeded()
            val datetime =
                if (nextPageNumber == 1) ConfigService().fetchConfig() else null
            val newsListResponse = NewsService().fetchNewsByGames(listOf(sharedViewModel.gameId), 0, 10, nextPageNumber)
            val gameList = newsListResponse.data.newsList.map {
                if (datetime != null) {
                    // The same time is assigned once per item, and an empty first page leaves the
                    // calendar unchanged.
                    viewModel.calendar.timeInMillis = datetime.data.toCalendar().timeInMillis
                }
                // postValue delivers the item to observers later on the main thread rather than
                // immediately.
                return@map GameNewsItem(viewModel, MutableLiveData<NewsDetailResponse.NewsDetail>().apply { postValue(it) })
            }.toMutableList()
            // Only the first page is published to the shared game list
            if (datetime != null) {
                viewModel.gameList.postValue(gameList)
            }
            // An empty page stops further loads; with prevKey null at the return, paging only
            // moves forward.
            val nextKey = if (newsListResponse.data.newsList.isEmpty()) {
                null
            } else {
                nextPageNumber + 1
            }


            return LoadResult.Page(gameList, null, nextKey)
        }

        override suspend fun handleLoadError(
            nextPageNumber: Int,
            e: Exception
        ): LoadResult<Int, GameNewsItem> {
           return LoadResult.Error(e)
        }
    }

    class Factory constructor(private val sharedViewModel: GameViewModel): ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return GameScheduleViewModel(sharedViewModel)  as T
        }
    }

    companion object
}
