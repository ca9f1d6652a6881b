/*
 * Relays an image-view click to the hosting activity's back-press dispatcher.
 */
package jp.co.valvilio.nba.screen.video

import android.widget.ImageView

class BackButtonClickHandler(private val fragment: VideoDetailFragment) : (ImageView) -> Unit {

    override fun invoke(view: ImageView) {
        navigateBack(view)
    }

    private fun navigateBack(view: ImageView) {
        // This does nothing when the fragment has no activity, and the clicked view is ignored.
        fragment.activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
