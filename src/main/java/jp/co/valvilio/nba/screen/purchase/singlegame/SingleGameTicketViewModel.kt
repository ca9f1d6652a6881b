/*
 * Builds the paged ticket history, an empty-state visibility flag and a loading state for the
 * fragment. The Pager makes a TicketPagingSource for each load generation. Its loadPage refreshes
 * the session and fetches one page from TicketService. It puts a Header item before page 1's
 * tickets and ends paging at the first empty page. Page 1 also sets the visibility flag, and pages
 * are cached in viewModelScope so a new observer gets them without reloading.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import android.view.View
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.cachedIn
import androidx.paging.liveData
import app.block.BlockViewModel
import app.block.ContentPagingSource
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import jp.co.valvilio.nba.util.LoginHelper
import app.api.TicketService

class SingleGameTicketViewModel private constructor() : BlockViewModel() {

    val pagingData =
        Pager(
            PagingConfig(
                PAGE_SIZE,
                enablePlaceholders = false
            )
        ) {
            // A fresh source is needed for each generation, since a PagingSource cannot be reused
            // after it is invalidated, for example on refresh.
            TicketPagingSource(this, disposables)
        }.liveData.cachedIn(viewModelScope)

    /**
     * Stays Gone until the first page arrives, then becomes Visible only if that page has no
     * tickets.
     */
    val visibility = MutableLiveData(TicketVisibility.Gone)

    val loadingState = MutableLiveData<TicketLoadingState>()

    enum class TicketVisibility(val visibility: Int) {
        Visible(View.VISIBLE),
        Gone(View.GONE)
    }

    enum class TicketLoadingState {
        None,
        Loading,
        LoadingNonCancelable
    }

    /**
     * Always builds a SingleGameTicketViewModel, which is the only way to create one given the
     * private constructor.
     */
    class ViewModelFactory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            SingleGameTicketViewModel() as T
    }

    inner class TicketPagingSource(
        private val viewModel: SingleGameTicketViewModel,
        private val disposables: DisposableBag
    ) : ContentPagingSource<HistoryItem>() {
        /**
         * Example: page 1 with 30 tickets gives a header plus 30 items and next key 2; if page 2
         * is empty, its result has no items and a null next key, which stops appending. prevKey is
         * always null, so nothing is ever prepended.
         */
        override suspend fun loadPage(nextPageNumber: Int): LoadResult<Int, HistoryItem> {
            // Account service
            LoginHelper.refreshSessionIfNeeded()

            // Following pages only contain ticket history
            if (nextPageNumber != 1) {
                val response = TicketService().fetchTickets(page = nextPageNumber)

                return LoadResult.Page(
                    data = response.data.tickets.map { ticket ->
                        HistoryItem.Ticket(viewModel, ticket)
                    },
                    prevKey = null,
                    nextKey = if (response.data.tickets.isEmpty()) {
                        null
                    } else {
                        nextPageNumber + 1
                    }
                )
            }

            val response = TicketService().fetchTickets(page = nextPageNumber)

            // Tickets
            val ticketResponse = response.data.tickets

            // Map items
            val tickets = mutableListOf<HistoryItem>()

            // Header
            tickets += HistoryItem.Header(viewModel, response)

            // Ticket history
            tickets += ticketResponse.map { ticket ->
                HistoryItem.Ticket(viewModel, ticket)
            }

            // postValue can be called from any thread, unlike setValue.
            visibility.postValue(if (ticketResponse.isNotEmpty()) TicketVisibility.Gone else TicketVisibility.Visible)

            return LoadResult.Page(
                data = tickets,
                prevKey = null,
                nextKey = if (ticketResponse.isEmpty()) {
                    null
                } else {
                    nextPageNumber + 1
                }
            )
        }

        override suspend fun handleLoadError(nextPageNumber: Int, exception: Exception): LoadResult<Int, HistoryItem> {
            // The exception is passed through unchanged, so the failure appears as an Error load
            // state in the adapter's load state flow.
            return LoadResult.Error(exception)
        }
    }

    companion object {
        private const val PAGE_SIZE = 30
    }

}
