package jp.co.valvilio.nba.screen.video

import jp.co.valvilio.nba.screen.view.ObservableBottomScrollView

/**
 * Listener called when the scroll view has reached its bottom
 * @property fragment Video detail fragment to access viewmodel
 */
class BottomScrollListener(private val fragment: VideoDetailFragment) : (ObservableBottomScrollView) -> Unit {
    override fun invoke(view: ObservableBottomScrollView) = onBottomReached(view)

    /**
     * Method to be executed when bottom reached
     * @param view the view which has reached the bottom
     */
    fun onBottomReached(view: ObservableBottomScrollView) {
        // Runs on every bottom reach, so each repeated reach triggers another refresh of the view
        // model.
        fragment.videoViewModel.refresh()
    }
}
