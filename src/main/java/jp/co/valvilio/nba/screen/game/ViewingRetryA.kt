/*
 * A callable object that, when invoked, asks viewModel to report the stored chat message.
 */
package jp.co.valvilio.nba.screen.game

import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

class ViewingRetryA(
    private val viewModel: GameViewModel,
    private val textMessage: TextMessageModel
) : () -> Unit {

    override fun invoke() {
        viewModel.reportChatMessage(textMessage)
    }
}
