/*
 * Refreshes the game screen by starting four fetches in parallel in the caller's scope and
 * combining their results into one ResponseData. The delivery and broadcast status then choose the
 * update: a full GameState plus broadcast state, or a hand-off to the view model's live or
 * purchased loaders. Any exception either posts Success quietly when suppressError is set, or
 * posts an error dialog whose retry calls loadGameData with the same forceReload and gameId.
 */
package jp.co.valvilio.nba.screen.game

import app.api.ConfigService
import app.api.GameApi
import app.api.StandingsService
import app.api.TicketService
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import app.nba.mapper.toSubscription
import app.nba.model.BroadcastState
import app.nba.model.GameInfoModel
import app.nba.model.GameStatus

class GameRefreshCoroutine(
    private val forceReload: Boolean,
    private val viewModel: GameViewModel,
    private val gameId: String?,
    private val suppressError: Boolean
) {

    suspend fun run(scope: CoroutineScope) {
        try {
            LoginHelper.refreshSessionIfNeeded()

            // Load data in parallel
            val configDeferred =
                scope.async { ConfigService().fetchConfig() }
            // The game is fetched with viewModel.gameId; the constructor's gameId only goes to the
            // loaders and the retry.
            val gameDeferred =
                scope.async { GameApi().fetchGameInfo(viewModel.gameId) }
            val playerSubscriptionDeferred =
                scope.async { StandingsService().fetchStandings() }
            val ticketDeferred =
                scope.async { TicketService().fetchTickets() }
            // Each await rethrows its fetch's failure, which the catch below turns into a dialog
            // state.
            val responseData = GameViewModel.ResponseData(
                serverTime = configDeferred.await().data,
                gameData = gameDeferred.await().data,
                purchaseData = playerSubscriptionDeferred.await().data,
                ticket = ticketDeferred.await()
            )
            val newLiveStatus = BroadcastState.fromApiKey(responseData.gameData.liveStatus)

            // A game shown as live that is now VOD only gets its new broadcast state.
            if (!forceReload &&
                viewModel.gameStateLive.value?.gameModel?.liveStatus?.isLive() == true && newLiveStatus.isVod()
            ) {
                viewModel.gameInfoLive.postValue(newLiveStatus)
                viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
                // Returns early so the existing GameState is kept and only the broadcast state
                // changes.
                return
            }
            val gameInfo = GameInfoModel.fromGameInfo(responseData.gameData)
            val deliveryStatus = GameStatus.fromApiKey(responseData.gameData.deliveryStatus)
            // Any delivery status other than Normal is shown as Before, whatever the broadcast
            // state says.
            when (deliveryStatus) {
                GameStatus.Normal -> when (val broadcastState = newLiveStatus) {
                    BroadcastState.Before -> updateGameStateForNormalAndBeforeGame(
                        responseData,
                        gameInfo.liveStatus,
                        gameInfo
                    )

                    BroadcastState.Live -> viewModel.loadSingleGameData(responseData, gameId)
                    BroadcastState.VOD -> viewModel.loadPurchasedGameData(responseData, gameId)
                    else -> {}
                }

                else -> updateGameStateForNormalAndBeforeGame(
                    responseData,
                    BroadcastState.Before,
                    gameInfo
                )
            }
        } catch (e: Exception) {
            if (suppressError) {
                viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
            } else {
                val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
                viewModel.dialogStateLive.postValue(
                    GameViewModel.DialogState.ErrorState(errorResponse,
                        { viewModel.loadGameData(true, forceReload, gameId) })
                )
            }
        }
    }

    /**
     * Posts Success, then the new GameState, then the broadcast state, in that order.
     */
    private fun updateGameStateForNormalAndBeforeGame(
        responseData: GameViewModel.ResponseData,
        broadcastState: BroadcastState?,
        gameInfo: GameInfoModel
    ) {
        viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
        viewModel.updateGameState(
            GameViewModel.GameState(
                responseData.serverTime.toCalendar(),
                gameInfo,
                responseData.purchaseData.toSubscription(),
                responseData.ticket
            )
        )
        viewModel.gameInfoLive.postValue(broadcastState)
    }

}
