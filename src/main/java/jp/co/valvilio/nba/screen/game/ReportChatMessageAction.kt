/*
 * Reports the message held by a Block chat action through the fragment's view model. Any other
 * action type fails the cast when this is invoked.
 */
package jp.co.valvilio.nba.screen.game

class ReportChatMessageAction(
    private val fragment: GameDetailFragment,
    private val chatAction: GameViewModel.ChatAction
) : () -> Unit {
    override fun invoke() {
        fragment.viewModel.reportChatMessage(
            (chatAction as GameViewModel.ChatAction.Block).textMessageModel
        )
    }
}
