package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity

/**
 * Asks the comment view model to show the block dialog, passing the host activity's event handler
 * reference or null.
 */
class ShowBlockDialogAction(
    private val viewModel: VideoDetailCommentViewModel,
    private val fragment: VideoDetailFragment
) : () -> Unit {

    override fun invoke() {
        viewModel.showBlockDialog((fragment.activity as? BaseActivity)?.getEventHandlerRef())
    }
}
