package app.card

<<<<<<< HEAD
=======
import app.model.CardResponse
>>>>>>> main
import app.model.TicketResponse
import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameViewModel

/**
<<<<<<< HEAD
 * One past ticket of the single-game ticket list (the viewModel of RoundedCardBinding /
 * ScoreItemBinding): the ticket, with the list's view model that loaded it.
 */
data class CardModel(
    private val viewModel: SingleGameViewModel,
    val card: TicketResponse.Ticket
)
=======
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
>>>>>>> main
