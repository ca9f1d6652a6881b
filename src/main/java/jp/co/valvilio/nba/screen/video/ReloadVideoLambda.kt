/*
 * Reloads DRM data for the view model's current video. It refreshes the session, fetches a video
 * license, posts Ready, and stores the result as amsData along with the current time. On any
 * exception it posts an Error event carrying a ReloadRetryLambda, so a retry calls loadVideo again
 * with the same videoData, restart and onLoaded.
 */
package jp.co.valvilio.nba.screen.video

import api.ErrorResponse
import app.api.DrmApi
import app.model.VideoResponse2.VideoData
import java.util.Date
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.video.VideoViewModel.AmsData
import jp.co.valvilio.nba.screen.video.VideoViewModel.UiEvent
import jp.co.valvilio.nba.util.LoginHelper

private class ReloadVideoLambda(
    private val viewModel: VideoViewModel,
    private val videoData: VideoData,
    private val restart: Boolean,
    private val onLoaded: ((AmsData) -> Unit)?,
) {

    suspend operator fun invoke() {
        try {
            LoginHelper.refreshSessionIfNeeded()
            // The license is requested for viewModel.videoId, not videoData. The constructor
            // arguments are used only to build the retry.
            val response = DrmApi().fetchLicense(
                type = DrmApi.ContentType.Video,
                resourceId = viewModel.videoId,
            )
            viewModel.uiEvents.postValue(UiEvent.Ready)
            viewModel.amsData = AmsData(response.data)
            viewModel.lastRefreshed = Date()
        } catch (ex: Exception) {
            val error = ErrorResponse.fromThrowable(NbaApplication.appContext, ex)
            viewModel.uiEvents.postValue(
                UiEvent.Error(
                    error,
                    ReloadRetryLambda(viewModel, videoData, restart, onLoaded)
                )
            )
        }
    }
}
