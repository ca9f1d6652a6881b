/*
 * Turns a choice from the message action sheet into a confirmation dialog about the message given
 * at construction. Report and Block each show an AlertMessageDialog whose title is formatted with
 * the chosen user name, along with a lambda that passes the message to the view's gameViewModel.
 */
package jp.co.valvilio.nba.screen.game.views

import androidx.fragment.app.FragmentManager
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.dialog.AlertMessageDialog
import app.dialog.MessageActionSheet
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

class MessageResultHandler(
    private val manager: FragmentManager,
    private val view: GameDetailPlaybackView,
    private val message: TextMessageModel
) : (MessageActionSheet.MessageAction) -> Unit {

    override fun invoke(result: MessageActionSheet.MessageAction) {
        // Only Report and Block carry a userName; every other action falls to else and shows no
        // dialog.
        when (result) {
            is MessageActionSheet.MessageAction.Report -> reportMessage(result.userName)
            is MessageActionSheet.MessageAction.Block -> blockMessage(result.userName)
            else -> Unit
        }
    }

    private fun reportMessage(user: String) {
        // The lambda calls reportChatMessage only through gameViewModel, so when that is null at
        // the time it runs, nothing is reported.
        AlertMessageDialog.show(
            manager,
            getFormattedString(R.string.message_report_title,
                user
            ),
            getStringFromResource(R.string.message_report_msg),
            R.string.message_report_btn,
            { view.gameViewModel?.reportChatMessage(message) },
            R.string.gss_cancel_button
        )
    }

    private fun blockMessage(user: String) {
        AlertMessageDialog.show(
            manager,
            getFormattedString(R.string.message_block_title,
                user
            ),
            getStringFromResource(R.string.message_block_msg),
            R.string.message_block_btn,
            { view.gameViewModel?.blockChatMessage(message) },
            R.string.gss_cancel_button
        )
    }
}
