/*
 * Retry callback for the labelled unblock failure code; invoking it passes the same message to
 * unblockChatMessage again.
 */
package jp.co.valvilio.nba.screen.game

import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

internal class ViewingRetryA(
    private val viewModel: GameViewModel,
    private val textMessage: TextMessageModel
) : () -> Unit {

    override fun invoke() {
        viewModel.unblockChatMessage(textMessage)
    }
}
