package jp.co.valvilio.nba.screen.game.views

import app.groupchannel.OpenChannel
import app.user.User
import jp.co.valvilio.nba.screen.game.livechat.LiveChatManager
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel

class LastMessageHandler(
    private val user: User?,
    private val channel: OpenChannel?
) : (TextMessageModel) -> Unit {

    override fun invoke(lastMessage: TextMessageModel) {
        // The last message's id anchors loading of earlier messages; nothing loads while user or channel is null.
        LiveChatManager.loadPreviousMessages(lastMessage.messageId, user ?: return, channel ?: return)
    }
}
