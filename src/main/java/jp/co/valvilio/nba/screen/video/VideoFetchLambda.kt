/*
 * Refreshes the session, then fetches a video DRM license for payload.videoId and records the
 * fetch time on the view model. Any thrown exception comes back as a failed Result instead of
 * propagating.
 */
package jp.co.valvilio.nba.screen.video

import app.api.DrmApi
import app.model.StreamResponse
import app.model.VideoResponse2.VideoData
import java.util.Date
import jp.co.valvilio.nba.util.LoginHelper

internal class VideoFetchLambda(
    private val screen: VideoViewModel,
    private val payload: VideoData,
) {

    suspend fun fetch(): Result<StreamResponse> {
        return runCatching {
            LoginHelper.refreshSessionIfNeeded()
            val response = DrmApi().fetchLicense(
                type = DrmApi.ContentType.Video,
                resourceId = payload.videoId,
            )
            // Set only after fetchLicense returns, so a failure leaves lastRefreshed unchanged.
            screen.lastRefreshed = Date()
            response
        }
    }
}
