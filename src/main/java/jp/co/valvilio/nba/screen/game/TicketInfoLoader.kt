package jp.co.valvilio.nba.screen.game

import app.base.BaseActivity
import app.binding.formatDateOrNull
import app.binding.getFormattedString

class TicketInfoLoader(
    private val fragment: GameDetailFragment
) : () -> Unit {
    override fun invoke() {
        // Dialog appears once both responses arrive and closes after refreshIntervalMillis; count
        // minus one is shown, so 3 displays as 2.
        fragment.viewModel.loadGameTicket { ticketInfoResponse, userTicketResponse ->
            (fragment.activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                BaseActivity.UiEvent.AlertDialog(
                    title = getFormattedString(
                        2131951938,
                        ticketInfoResponse.data.description
                    ),
                    message = getFormattedString(
                        2131951937,
                        formatDateOrNull(ticketInfoResponse.data.castDescription),
                        userTicketResponse.data.count - 1
                    ),
                    positiveBtnMsgId = 2131951672,
                    dismissMillis = refreshIntervalMillis
                )
            )
        }
    }
}
