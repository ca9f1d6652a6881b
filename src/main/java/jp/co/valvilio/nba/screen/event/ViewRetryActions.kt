package jp.co.valvilio.nba.screen.event

import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

/*
 * Retries of the chat unblock (BlockUserDeleteCoroutine), one per failure branch like the block
 * retries (RetryOnBlockAction, RetryOnErrorAction): each calls unblockChatUser again with the same
 * message.
 */

internal class ViewRetryReportAction(
    private val eventViewModel: EventViewModel,
    private val textMessageModel: TextMessageModel
) : () -> Unit {
    override fun invoke() {
        eventViewModel.unblockChatUser(textMessageModel)
    }
}

internal class ViewRetryApiAction(
    private val eventViewModel: EventViewModel,
    private val textMessageModel: TextMessageModel
) : () -> Unit {
    override fun invoke() {
        eventViewModel.unblockChatUser(textMessageModel)
    }
}

internal class ViewRetryErrorAction(
    private val eventViewModel: EventViewModel,
    private val textMessageModel: TextMessageModel
) : () -> Unit {
    override fun invoke() {
        eventViewModel.unblockChatUser(textMessageModel)
    }
}
