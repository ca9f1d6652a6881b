/*
 * Suspending block that refreshes the session if needed, fetches a game ticket for the view
 * model's gameId using the first listed ticket's id, reloads game data, posts Success and returns
 * the response. On any exception it posts an ErrorState whose retry calls loadGameTicket with the
 * same callback, and returns null. The callback is never called here; it is only passed on to that
 * retry.
 */
package jp.co.valvilio.nba.screen.game

import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import app.model.GameResponse
import app.model.TicketResponse
import app.api.TicketService

class LoginAndFetchCoroutine(
    private val viewModel: GameViewModel,
    private val tickets: List<TicketResponse.Ticket>,
    private val callback: (GameResponse, TicketResponse) -> Unit,
) : suspend (kotlinx.coroutines.CoroutineScope) -> GameResponse? {

    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope): GameResponse? {
        try {
            LoginHelper.refreshSessionIfNeeded()
            // An empty tickets list makes first() throw NoSuchElementException, which the catch
            // turns into an ErrorState.
            val response = TicketService().fetchGameTicket(viewModel.gameId, tickets.first().id)
            // Reloads the game with a loading dialog and no forced reset, passing the ticket's
            // expiry (expiredAt) on as singleGameTicketExpireAt.
            viewModel.loadGameData(
                showLoading = true,
                isForceResetData = false,
                singleGameTicketExpireAt = response.data.expiredAt,
            )
            viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
            return response
        } catch (e: Exception) {
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    error,
                    { viewModel.loadGameTicket(callback) }
                )
            )
        }
        // Reached only after the catch, since a successful try has already returned.
        return null
    }
}
