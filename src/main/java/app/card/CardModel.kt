package app.card

import app.model.TicketResponse
import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameViewModel

/**
 * One past ticket of the single-game ticket list (the viewModel of RoundedCardBinding /
 * ScoreItemBinding): the ticket, with the list's view model that loaded it.
 */
data class CardModel(
    private val viewModel: SingleGameViewModel,
    val card: TicketResponse.Ticket
)
