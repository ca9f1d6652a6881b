/*
 * Retry action for error events that re-requests playback with the stored type and video data.
 */
package jp.co.valvilio.nba.screen.video

internal class RetryCallback(private val owner: VideoViewModel, private val playbackType: VideoViewModel.PlaybackType, private val videoData: VideoViewModel.VideoData) : () -> Unit {
    override fun invoke() {
        owner.requestPlayback(playbackType, videoData)
    }
}
