package app.card

import app.model.CardResponse
import app.model.TicketResponse
import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameViewModel

/**
 * One card of the past single-game tickets (SingleGameFragment, bound by ScoreItemBinding): the
 * ticket's name, the game it was used for, when it was used and when it expired, and its note.
 */
class CardModel(
    private val viewModel: SingleGameViewModel,
    ticket: TicketResponse.Ticket
) {
    val card: CardResponse.Card = CardResponse.Card(
        id = ticket.id,
        title = ticket.name,
        caption = ticket.usedFor,
        value = ticket.usedAt,
        detail = ticket.expiredAt,
        hint = ticket.note
    )
}
