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
        // Only a video the person may download (signed in, with the view and download rights: DownloadState.Downloadable)
        // goes on to the quality list; otherwise the button shows the unavailable mark and does nothing.
        if (fragment.videoViewModel.downloadState.value !is VideoViewModel.DownloadState.Downloadable) return
        // Uses the data given at construction, not the view model's current video data.
        fragment.videoViewModel.requestPlayback(VideoViewModel.PlaybackType.DOWNLOAD, data)
    }
}
