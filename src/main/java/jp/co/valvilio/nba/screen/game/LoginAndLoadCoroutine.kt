/*
 * Suspending block that refreshes the session if needed, checks login state, then posts Success
 * and the returned playback token. Any exception instead posts an ErrorState whose retry runs the
 * view model's refreshSession.
 */
package jp.co.valvilio.nba.screen.game

import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.util.LoginHelper
import app.api.UserApi

class LoginAndLoadCoroutine(
    private val viewModel: GameViewModel,
) : suspend (kotlinx.coroutines.CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        try {
            LoginHelper.refreshSessionIfNeeded()
            // If this throws, neither Success nor a playback token is posted.
            val response = UserApi().checkLoginState()
            viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
            viewModel.playbackToken.postValue(response.data.playbackToken)
        } catch (e: Exception) {
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, e)
            viewModel.dialogStateLive.postValue(
                GameViewModel.DialogState.ErrorState(
                    error,
                    { viewModel.refreshSession() }
                )
            )
        }
    }
}
