/*
 * Reads the user's single-game tickets and fetches one game's ticket data through
 * ApiClient.service. The two list calls check AppUtil.isLoggedIn first. When nobody is logged in
 * they return 0 or an empty TicketResponse without making a request; fetchGameTicket makes no such
 * check. The enums map to the status and sort strings the endpoint receives.
 */
package app.api

import api.ApiClient
import app.favorite.AppUtil
import app.model.GameResponse
import app.model.TicketResponse
import app.nba.model.ContentType
import java.util.Locale

class TicketService {

    enum class TicketStatus(val apiKey: String) {
        Available("available"),
        NotAvailable("not-available");
    }

    /**
     * Sent as the lowercased name, so Exp goes out as "exp" and Use as "use".
     */
    enum class TicketSort {
        Exp,
        Use
    }

    suspend fun fetchGameTicket(
        gameId: Int,
        ticketId: Int?
    ): GameResponse {
        // The content type is sent as the string form of ContentType.Game's typeId.
        return ApiClient.service.submitSingleGames(ContentType.Game.typeId.toString(), gameId, ticketId)
    }

    suspend fun fetchTicketCount(): Int {
        return if (AppUtil.isLoggedIn()) {
            // Only the pagination total of a call made with the default arguments is used as the
            // count.
            ApiClient.service.getTicketsSingleGames().pagination.total
        } else {
            0
        }
    }

    suspend fun fetchTickets(
        status: TicketStatus = TicketStatus.Available,
        page: Int = 1,
        sort: TicketSort = TicketSort.Exp
    ): TicketResponse {
        return if (AppUtil.isLoggedIn()) {
            // Each page holds 10 tickets, pages start at 1 by default, and Locale.US keeps the
            // lowercased sort key independent of the device locale.
            ApiClient.service.getTicketsSingleGames(
                status = status.apiKey,
                page = page,
                perPage = 10,
                sort = sort.name.lowercase(Locale.US)
            )
        } else {
            TicketResponse()
        }
    }

    companion object {
    }
}
