/*
 * Models the rows of a ticket history list as a sealed hierarchy: a header row that holds the
 * whole ticket response and one row per ticket, with ItemType naming the two kinds.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import app.base.BaseActivity
import app.binding.getStringFromResource
import app.model.TicketResponse
import jp.co.valvilio.nba.R
import java.lang.ref.WeakReference

sealed class HistoryItem {

    enum class ItemType {
        Header,
        Ticket
    }

    data class Header(
        private val viewModel: SingleGameTicketViewModel, val singleGamesResponse: TicketResponse
    ) : HistoryItem() {
        fun postAction(basicAction: WeakReference<((BaseActivity.UiEvent) -> Unit)>?) {
            // Does nothing if the reference is null or its callback has already been collected.
            basicAction?.get()?.invoke(
                BaseActivity.UiEvent.ExternalBrowser(
                    getStringFromResource(R.string.tickets_transfer_account_url)
                )
            )
        }
    }

    data class Ticket(
        private val viewModel: SingleGameTicketViewModel, val ticket: TicketResponse.Ticket
    ) : HistoryItem()
}
