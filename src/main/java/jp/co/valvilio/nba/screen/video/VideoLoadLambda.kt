/*
 * Restarts playback with new DRM credentials. It runs VideoFetchLambda on the IO dispatcher, then
 * passes the license token, the vendor type and resumePosition to onPlaybackAction as a
 * RestartWithDrmInfo action.
 */
package jp.co.valvilio.nba.screen.video

import app.model.VideoResponse2.VideoData
import app.player2.PlaybackAction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class VideoLoadLambda(
    private val videoData: VideoData,
    private val viewModel: VideoViewModel,
    private val onPlaybackAction: ((PlaybackAction) -> Unit)?,
    private val resumePosition: Long,
) {

    suspend operator fun invoke() {
        val response = withContext(Dispatchers.IO) {
            VideoFetchLambda(viewModel, videoData).fetch()
        }.getOrNull()
        response?.also {
            // If onPlaybackAction is null, the fetch still runs and updates lastRefreshed, but
            // nothing is restarted.
            onPlaybackAction?.invoke(
                PlaybackAction.RestartWithDrmInfo(
                    resumePosition = resumePosition,
                    newDrmAuthToken = it.data.token,
                    vendorType = it.data.vendorType,
                )
            )
        }
    }
}
