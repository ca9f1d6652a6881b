package jp.co.valvilio.nba.screen.history

import app.api.ConfigService
import app.api.HistoryApi
import app.binding.setJstDatetime
import app.block.ContentPagingSource
import app.card.CardItemModel
import java.util.Calendar

/**
 * Pages of the user's video watch history (user/history/video/list through HistoryApi), each row a
 * CardItemModel shown against the server time of the first page.
 */
class HistoryPagingSource(
    private val viewModel: HistoryViewModel
) : ContentPagingSource<CardItemModel>() {

    private var serverTime: Calendar = Calendar.getInstance()

    override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, CardItemModel> {
        viewModel.loadState.postValue(HistoryViewModel.LoadState.Loading)
        if (nextPageNumber == 1) {
            serverTime = Calendar.getInstance().setJstDatetime(ConfigService().fetchConfig().data.datetime)
        }
        val response = HistoryApi().fetchVideoHistory(HistoryViewModel.PAGE_SIZE, nextPageNumber)
        val items = response.data.videoHistory.map { CardItemModel(viewModel, it, serverTime) }
        viewModel.loadState.postValue(HistoryViewModel.LoadState.None)
        return LoadResult.Page(
            items,
            null,
            // The last page is the one that reaches the total.
            if (items.isEmpty() || response.pagination.to >= response.pagination.total) null else nextPageNumber + 1
        )
    }

    override suspend fun handleLoadError(nextPageNumber: Int, e: Exception): LoadResult<Int, CardItemModel> {
        viewModel.loadState.postValue(HistoryViewModel.LoadState.None)
        return LoadResult.Error(e)
    }
}
