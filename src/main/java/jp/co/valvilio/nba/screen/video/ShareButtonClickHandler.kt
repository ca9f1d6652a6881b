/*
 * Shares the current video's title and share URL as text through the host activity.
 */
package jp.co.valvilio.nba.screen.video

import android.widget.ImageView
import app.binding.shareText

class ShareButtonClickHandler(private val fragment: VideoDetailFragment) : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        shareVideo(view)
    }

    private fun shareVideo(view: ImageView) {
        // Nothing is shared until the view model holds video data.
        val videoData = (fragment.videoViewModel.videoData.value as VideoViewModel.VideoData?)
            ?: return

        // Sharing is also skipped when the fragment is detached.
        fragment.activity?.let {
            shareText(it, videoData.videoData.title, videoData.videoData.shareUrl)
        }
    }
}
