package jp.co.valvilio.nba.screen.video

import android.widget.ImageView

class DownloadClickHandler(
    private val fragment: VideoDetailFragment,
    private val data: VideoViewModel.VideoData
) : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        onDownloadClicked(view)
    }

    private fun onDownloadClicked(view: ImageView) {
        // Uses the data given at construction, not the view model's current video data.
        fragment.viewModel.startPlayback(VideoViewModel.PlaybackType.DOWNLOAD, data)
    }
}
