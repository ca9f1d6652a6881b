/*
 * Passes a like checkbox change and a completion callback to the video view model, together with
 * the host activity's event handler reference.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox

class LikeCheckboxCallbackHandler(private val fragment: VideoDetailFragment) :
    (BounceCheckbox, () -> Unit) -> Unit {

    override fun invoke(view: BounceCheckbox, c: () -> Unit) {
        forwardCheckboxChange(view, c)
    }

    private fun forwardCheckboxChange(view: BounceCheckbox, c: () -> Unit) {
        fragment.videoViewModel.onCheckboxChanged(
            view,
            (fragment.activity as? BaseActivity)?.getEventHandlerRef(),
            c
        )
    }
}
