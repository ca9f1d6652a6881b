package jp.co.valvilio.nba.screen.event

import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

/**
 * Action to retry block chat user after there is an error.
 */
internal class RetryOnUnblockAction(
    private val eventViewModel: EventViewModel,
    private val textMessageModel: TextMessageModel
) : () -> Unit {
    /**
     * Retries by calling blockChatUser again with the same message.
     */
    override fun invoke() {
        eventViewModel.blockChatUser(textMessageModel)
    }
}
