/*
 * Fetches the related-video feed for the view model's current videoId, using a new VideoRepository
 * on each call.
 */
package jp.co.valvilio.nba.screen.video

import app.api.VideoRepository
import app.model.VideoFeedResponse

private class ChannelLambda(
    private val viewModel: VideoViewModel,
) {

    suspend operator fun invoke(): VideoFeedResponse {
        return VideoRepository().fetchRelatedVideos(viewModel.videoId)
    }
}
