/*
 * Refreshes the session and reports the video launch to the server, sending the page index, the
 * flag and the stored device id. When the response status matches the _601 code, it posts a
 * simultaneous-viewing-limits error and stops the view model's progress timer.
 */
package jp.co.valvilio.nba.screen.video

import api.ErrorResponse
import app.api.UserApi
import app.binding.toInt
import app.favorite.AppPreferences
import app.model.VideoResponse2
import app.nba.model.ApiErrorCode
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.SimultaneousViewingLimitsException
import jp.co.valvilio.nba.util.LoginHelper

class LoginCheckCoroutine(
    private val videoData: VideoResponse2.VideoData,
    private val pageIndex: Int,
    private val isEnabled: Boolean,
    private val owner: VideoViewModel
) {

    suspend fun run() {
        // Any exception from the refresh or the call is caught and dropped, so run returns
        // normally and posts nothing on failure.
        runCatching {
            LoginHelper.refreshSessionIfNeeded()

            val result = UserApi().launchVideo(
                videoData.videoId,
                pageIndex,
                isEnabled.toInt(),
                AppPreferences(NbaApplication.appContext).deviceUniqueId
            )
            if (result.status == ApiErrorCode._601.statusCode) {
                val error = ErrorResponse.fromThrowable(
                    NbaApplication.appContext,
                    SimultaneousViewingLimitsException(result))
                owner.uiEvents.postValue(
                    VideoViewModel.UiEvent.Error(
                        error
                    )
                )
                owner.stopProgressTimer()
            }
        }
    }
}
