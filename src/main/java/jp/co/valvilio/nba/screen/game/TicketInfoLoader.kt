/*
 * Asks the view model to load the game ticket. When the callback delivers the ticket info and the
 * user's tickets, it shows a timed alert dialog through the hosting activity's event handler. The
 * title is formatted with the ticket title, and the message with the formatted expiry date and a
 * ticket count.
 */
package jp.co.valvilio.nba.screen.game

import app.base.BaseActivity
import app.binding.formatDateOrNull
import app.binding.getFormattedString
import java.util.concurrent.TimeUnit

class TicketInfoLoader(
    private val fragment: GameDetailFragment
) : () -> Unit {
    override fun invoke() {
        // The count passed in is the user's ticket list size minus one, so 3 tickets gives 2 and
        // an empty list gives -1.
        fragment.viewModel.loadGameTicket { ticketInfoResponse, userTicketResponse ->
            (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                BaseActivity.UiEvent.AlertDialog(
                    title = getFormattedString(
                        2131951938,
                        ticketInfoResponse.data.title
                    ),
                    message = getFormattedString(
                        2131951937,
                        ticketInfoResponse.data.expiredAt.formatDateOrNull().orEmpty(),
                        userTicketResponse.data.tickets.size - 1
                    ),
                    positiveBtnMsgId = 2131951672,
                    dismissMillis = refreshIntervalMillis
                )
            )
        }
    }

    /**
     * The TimeUnit conversion gives 3000 ms.
     */
    private companion object {
        /**
         * How long the ticket dialog stays up before it closes by itself.
         */
        val refreshIntervalMillis: Long = TimeUnit.SECONDS.toMillis(3)
    }
}
