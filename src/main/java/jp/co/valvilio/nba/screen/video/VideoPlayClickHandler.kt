/*
 * On a play tap, logs an analytics tap event with the video's id and title. It then asks the video
 * view model to load the video. Once AmsData arrives, the child of the content container is
 * replaced with a newly created AMS player view.
 */
package jp.co.valvilio.nba.screen.video

import android.content.Context
import app.analytics.Analytics
import app.analytics.AnalyticsEvent
import app.binding.replaceChild
import app.model.VideoResponse2

class VideoPlayClickHandler(
    private val video: VideoResponse2.VideoData,
    private val fragment: VideoDetailFragment,
    private val videoData: VideoResponse2.VideoData,
    private val context: Context
) : () -> Unit {

    override fun invoke() {
        // Tracking reads from video, while loading below uses videoData. The caller supplies both
        // of them separately.
        Analytics.trackTapEvent(
            AnalyticsEvent.TapVideoPlay,
            mapOf(
                "video_id" to "${video.videoId}",
                "video_name" to video.title
            )
        )
        // The callback runs only when AmsData is delivered, and then calls requireBinding.
        fragment.videoViewModel.loadVideo(videoData, true) { amsData: VideoViewModel.AmsData ->
            fragment.requireBinding().contentContainer.replaceChild(
                fragment.createAmsPlayerView(
                    context,
                    videoData,
                    amsData
                )
            )
        }
    }
}
