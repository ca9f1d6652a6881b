/*
 * When given a playback token, loads the video into the cast controller using the fragment's
 * resume position and autoplay flag.
 */
package jp.co.valvilio.nba.screen.video

import ui.cast.VideoCastControllerView

class VideoCastStartHandler(
    private val castView: VideoCastControllerView,
    private val videoData: VideoViewModel.VideoData,
    private val fragment: VideoDetailFragment
) : (String?) -> Unit {

    override fun invoke(playbackToken: String?) {
        castView.loadMedia(videoData, fragment.resumePosition, fragment.autoPlay, playbackToken)
        // This runs before the release below, because it reaches the adapter through the session
        // that is about to be freed.
        fragment.playerSession?.playerAdapter?.fireCast()
        fragment.releasePlayerSession()
    }
}
