/*
 * Tells the server that a game is being launched. When the reply's status equals
 * ApiErrorCode._601's status code, it posts a SimultaneousViewingLimitsException error dialog and
 * then stops the playback timer.
 */
package jp.co.valvilio.nba.screen.game

import api.ErrorResponse
import app.api.UserApi
import app.binding.toInt
import app.nba.model.ApiErrorCode
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.SimultaneousViewingLimitsException
import jp.co.valvilio.nba.util.LoginHelper

suspend fun simultaneousViewingLimit(viewModel: GameViewModel, ticketNumber: Int?, flag: Boolean) {
    // Any exception from the refresh or the launch call is caught here, and the Result is never
    // read. A failed call therefore posts nothing, and playback is not stopped.
    runCatching {
        LoginHelper.refreshSessionIfNeeded()
        val response = UserApi().launchGame(
                    gameId = viewModel.gameId,
                    resumeData = ticketNumber,
                    startFlg = flag.toInt(),
                    deviceId = AppPreferencesFactory().deviceUniqueId
                )
        if (response.status == ApiErrorCode._601.statusCode) {
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    ErrorResponse.fromThrowable(
                        NbaApplication.appContext,
                        SimultaneousViewingLimitsException(response)
                    )
                )
            )
            viewModel.stopPlaybackTimer()
        }


    }
}
