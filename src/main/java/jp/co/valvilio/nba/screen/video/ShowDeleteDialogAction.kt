package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity

/**
 * Asks the comment view model to show the delete dialog, passing the host activity's event handler
 * reference or null.
 */
class ShowDeleteDialogAction(
    private val viewModel: VideoDetailCommentViewModel,
    private val fragment: VideoDetailFragment
) : () -> Unit {

    override fun invoke() {
        viewModel.showDeleteDialog((fragment.activity as? BaseActivity)?.getEventHandlerRef())
    }
}
