package jp.co.valvilio.nba.screen.video

import ui.cast.SelleRoView

class SubmitCommentHandler(
    private val selleRoView: SelleRoView,
    private val videoData: VideoViewModel.VideoData,
    private val fragment: VideoDetailFragment
) : (String?) -> Unit {

    override fun invoke(s: String?) {
        // The cast view gets the current resume position and auto-play flag; the local player is
        // released last.
        selleRoView.loadMedia(videoData, fragment.resumePosition, fragment.autoPlay, s)
        fragment.playerSession?.playerAdapter?.fireCast()
        fragment.releasePlayerSession()
    }
}
