/*
 * Runs device registration on the IO dispatcher and turns the outcome into UI and playback events
 * on the view model. A response yields a playback request whose permission depends on its error
 * code, while a failure yields either a retryable error or playback allowed anyway.
 */
package jp.co.valvilio.nba.screen.video

import kotlinx.coroutines.Dispatchers
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class LoadAccountCoroutine(
    private val keyword: String,
    private val owner: VideoViewModel,
    private val maxDeviceNumber: Int,
    private val playbackType: VideoViewModel.PlaybackType,
    private val videoData: VideoViewModel.VideoData
) {

    /**
     * At most one branch below does anything per call, because the fetched pair holds either a
     * response or a throwable, not both.
     */
    suspend fun run() {
        val result = withContext(Dispatchers.IO) {
            val coroutine = FetchAccountCoroutine(keyword)
            coroutine.fetch()
        }

        result.first?.let { msg ->
            // Notify the listener before starting the playback
            val canPlay = if (msg.error.code == 10119002) {
                owner.uiEvents.postValue(
                    VideoViewModel.UiEvent.DeviceRegistrationError(
                        maxDeviceNumber
                    )
                )
                false
            } else {
                owner.uiEvents.postValue(VideoViewModel.UiEvent.Ready)
                true
            }

            owner.playbackEvents.postValue(
                VideoViewModel.PlaybackRequest(
                    playbackType,
                    videoData,
                    canPlay
                )
            )
        }
        result.second?.let { throwable ->
            val error = ErrorResponse.fromThrowable(
                NbaApplication.appContext,
                throwable
            )
            // An HTTP 503 posts an error whose retry callback calls requestPlayback again with the
            // same arguments, so no playback request is posted on this path.
            if (error.status == HttpURLConnection.HTTP_UNAVAILABLE) {
                owner.uiEvents.postValue(
                    VideoViewModel.UiEvent.Error(
                        error, RetryCallback(
                            owner,
                            playbackType,
                            videoData
                        )
                    )
                )
            } else {
                // Start the video anyway on any other error
                owner.playbackEvents.postValue(
                    VideoViewModel.PlaybackRequest(
                        playbackType, videoData,
                        true
                    )
                )
                owner.uiEvents.postValue(VideoViewModel.UiEvent.Ready)
            }
        }
    }
}
