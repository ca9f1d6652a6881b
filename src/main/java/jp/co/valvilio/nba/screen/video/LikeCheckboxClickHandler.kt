/*
 * Calls the comment view model's toggleNice with the clicked checkbox, the options binding's
 * duration and the host activity's event handler reference.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity
import app.databinding.VideoOptionsBinding
import jp.co.valvilio.nba.screen.view.BounceCheckbox

class LikeCheckboxClickHandler(
    private val viewModel: VideoDetailCommentViewModel,
    private val binding: VideoOptionsBinding,
    private val fragment: VideoDetailFragment
) : (BounceCheckbox) -> Unit {

    override fun invoke(view: BounceCheckbox) {
        toggleLike(view)
    }

    private fun toggleLike(view: BounceCheckbox) {
        viewModel.toggleNice(
            view,
            binding.duration,
            (fragment.activity as? BaseActivity)?.getEventHandlerRef()
        )
    }
}
