/*
 * Retry action that, when called, reloads the stored videoData through viewModel.loadVideo with
 * the same restart flag.
 */
package jp.co.valvilio.nba.screen.video

import app.model.VideoResponse2.VideoData
import jp.co.valvilio.nba.screen.video.VideoViewModel.AmsData

internal class ReloadRetryLambda(
    private val viewModel: VideoViewModel,
    private val videoData: VideoData,
    private val restart: Boolean,
    private val onLoaded: ((AmsData) -> Unit)?,
) : () -> Unit {

    override fun invoke() {
        // A null onLoaded is replaced with an empty callback before it is passed on.
        viewModel.loadVideo(videoData, restart, onLoaded ?: {})
    }
}
