package app.model

/**
 * The rows of one rounded card of the single-game ticket history (ScoreItemBinding reads them
 * from CardModel.card): title, caption, value and detail dates, and an optional hint. Written from
 * the binding that reads it; a card is made from a ticket of the ticket history (TicketResponse).
 */
class CardResponse {

    data class Card(
        val id: Int,
        val title: String?,
        val caption: String?,
        val value: String?,
        val detail: String?,
        val hint: String?
    )
}
