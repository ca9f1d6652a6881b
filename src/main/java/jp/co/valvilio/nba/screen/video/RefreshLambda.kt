/*
 * Refreshes the session if needed, checks login state, then posts Ready and the returned playback
 * token to the view model. On any exception it instead posts an Error event whose retry action is
 * a RetryLambda.
 */
package jp.co.valvilio.nba.screen.video

import api.ErrorResponse
import app.api.UserApi
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.video.VideoViewModel.UiEvent
import jp.co.valvilio.nba.util.LoginHelper

internal class RefreshLambda(private val viewModel: VideoViewModel) {

    suspend operator fun invoke() {
        try {
            // Runs before the API call so checkLoginState sees a refreshed session; if the refresh
            // throws, the catch posts the error.
            LoginHelper.refreshSessionIfNeeded()

            val response = UserApi().checkLoginState()
            viewModel.uiEvents.postValue(UiEvent.Ready)
            viewModel.playbackToken.postValue(response.data.playbackToken)
        } catch (ex: Exception) {
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, ex)
            viewModel.uiEvents.postValue(UiEvent.Error(error, RetryLambda(viewModel)))
        }
    }
}
