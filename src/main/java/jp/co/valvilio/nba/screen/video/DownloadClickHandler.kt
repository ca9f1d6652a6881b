package jp.co.valvilio.nba.screen.video

import android.view.View

class DownloadClickHandler(
    private val fragment: VideoDetailFragment,
    private val data: VideoViewModel.VideoData
) : (View) -> Unit {

    override fun invoke(view: View) {
        onDownloadClicked(view)
    }

    private fun onDownloadClicked(view: View) {
        // Uses the data given at construction, not the view model's current video data.
        fragment.videoViewModel.requestPlayback(VideoViewModel.PlaybackType.DOWNLOAD, data)
    }
}
