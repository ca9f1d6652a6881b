/*
 * Asks the comment view model to open the report screen, passing the host activity's event handler
 * reference or null.
 */
package jp.co.valvilio.nba.screen.video

import app.base.BaseActivity

class OpenReportScreenAction(
    private val viewModel: VideoDetailCommentViewModel,
    private val fragment: VideoDetailFragment
) : () -> Unit {

    override fun invoke() {
        viewModel.openReportScreen((fragment.activity as? BaseActivity)?.getEventHandlerRef())
    }
}
