/*
 * Loads the game watch history thirty games per page, posting loading state around each request.
 * It also keeps a running list of every loaded game in the view model: page 1 restarts that list,
 * and later pages append to it.
 */
package jp.co.valvilio.nba.screen.history

import app.api.HistoryApi
import app.block.ContentPagingSource
import app.nba.model.GameInfoModel

/**
 * Pages of the user's game watch history (user/history/game/list through HistoryApi). The games are
 * also appended to viewModel.items, from which the list binds each row by position.
 */
class WatchHistoryPagingSource(
    private val viewModel: WatchHistoryViewModel
) : ContentPagingSource<GameItem>() {

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, GameItem> {
        viewModel.loadingState.postValue(WatchHistoryViewModel.LoadingState.Loading)
        val response = HistoryApi().fetchGameHistory(PAGE_SIZE, nextPageNumber)
        val games = response.data.gameHistory.map { GameInfoModel.fromResponse(it) }
        // Page 1 starts an empty list, so a refresh drops earlier games; later pages copy the
        // current list before appending.
        val items = (if (nextPageNumber == 1) mutableListOf() else viewModel.items.value?.toMutableList() ?: mutableListOf())
        items.addAll(games)
        viewModel.items.postValue(items)
        viewModel.loadingState.postValue(WatchHistoryViewModel.LoadingState.None)
        // Example: to = 60 of total = 75 gives next page 3; reaching the total, or getting an
        // empty page, ends paging.
        return LoadResult.Page(
            games.map { GameItem(viewModel, it) },
            null,
            if (games.isEmpty() || response.pagination.to >= response.pagination.total) null else nextPageNumber + 1
        )
    }

    override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, GameItem> {
        viewModel.loadingState.postValue(WatchHistoryViewModel.LoadingState.None)
        return LoadResult.Error(e)
    }

    companion object {
        private const val PAGE_SIZE = 30
    }
}
