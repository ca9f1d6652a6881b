/*
 * Serves paged ticket cards for the Past tab, along with a flag that shows the empty-state view.
 * The Pager asks the factory for a new TicketPagingSource on each load, and loadPage then
 * refreshes the session, fetches NotAvailable tickets sorted by Use and maps them to CardModel.
 * Only the first page updates visibility. The private constructor means instances come from
 * ViewModelFactory.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.api.TicketService
import app.block.BlockViewModel
import app.block.ContentPagingSource
import app.card.CardModel
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import jp.co.valvilio.nba.util.LoginHelper

class SingleGameViewModel private constructor() : BlockViewModel() {

    /**
     * Maps to the Android View visibility constants through value.
     */
    enum class Visibility(val value: Int) {
        Visible(VISIBLE),
        Gone(GONE)
    }

    enum class LoadingState {
        None,
        Loading,
        LoadingNonCancelable
    }

    val loadingState = MutableLiveData<LoadingState>()

    /**
     * Placeholders are off, so the list grows only as pages load, and cachedIn keeps loaded pages
     * for as long as viewModelScope lives.
     */
    val pagingData = Pager(PagingConfig(pageSize = 30, enablePlaceholders = false),
        pagingSourceFactory = { TicketPagingSource(this, disposables) }
    ).liveData.cachedIn(viewModelScope)
    /**
     * Starts Gone so the empty view stays hidden until page 1 answers.
     */
    val visibility = MutableLiveData(Visibility.Gone)

    inner class TicketPagingSource(
        private val viewModel: SingleGameViewModel,
        private val disposables: DisposableBag
    ) : ContentPagingSource<CardModel>() {

        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, CardModel> {
            LoginHelper.refreshSessionIfNeeded()

            val ticketService = TicketService()
            val response = ticketService.fetchTickets(
                TicketService.TicketStatus.NotAvailable,
                nextPageNumber,
                TicketService.TicketSort.Use
            )

            val tickets = response.data.tickets
            // The empty-state view only depends on the first page
            if (nextPageNumber == 1) {
                // postValue can be called from any thread. If page 1 returns no tickets the empty
                // view shows, but an empty page 4 leaves it unchanged.
                visibility.postValue(if (tickets.isEmpty()) Visibility.Visible else Visibility.Gone)
            }
            val items = tickets.map { ticket -> CardModel(viewModel, ticket) }
            // Paging stops at the first empty page: a full page 3 gives key 4, and an empty page 4
            // gives null. A null prevKey means no backward loading.
            val nextKey = if (tickets.isEmpty()) null else nextPageNumber + 1

            return LoadResult.Page(items, prevKey = null, nextKey = nextKey)
        }

        override suspend fun handleLoadError(nextPageNumber: Int, exception: Exception): LoadResult<Int, CardModel> {
            // Hands the failure to Paging as its error load state, and visibility keeps its
            // previous value.
            return LoadResult.Error(exception)
        }
    }

    companion object SingleGameViewModelCompanion

    class ViewModelFactory : ViewModelProvider.Factory {
        /**
         * Returns SingleGameViewModel whatever modelClass asks for.
         */
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SingleGameViewModel() as T
    }
}
