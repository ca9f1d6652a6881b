/*
 * Builds display models from chat user messages by combining the sender's id, nickname and icon
 * with the channel, the unescaped text and the player time read from the message's JSON data.
 * isOwn marks messages whose sender id equals the current user's id.
 */
package jp.co.valvilio.nba.screen.game.livechat

import app.binding.unescapeJson
import app.favorite.AppUtil
import app.message.UserMessage
import app.user.User
import common.CustomMessageType

data class TextMessageModel(
    val userId: String,
    val userName: String,
    val userIconUrl: String,
    val channelId: String,
    val messageId: Long,
    val message: String,
    val playerTime: Double,
    val isOwn: Boolean
) {
    val userIdAsInt: Int?
        get() = AppUtil.parseUserId(userId)

    companion object {

        fun fromUserMessage(
            user: User,
            userMessage: UserMessage
        ): TextMessageModel? {
            // Returns null when the data is not parseable JSON or the message has no sender.
            val textMessage = TextMessage.fromJson(userMessage.data) ?: return null
            val sender = userMessage.sender ?: return null
            val userId = sender.userId
            return TextMessageModel(
                userId,
                sender.nickname,
                sender.profileUrl,
                userMessage.channelUrl,
                userMessage.messageId,
                userMessage.message.unescapeJson(),
                textMessage.playerTime,
                isOwn = user.userId == userId
            )
        }

        fun fromUserMessages(
            user: User,
            userMessages: List<UserMessage>
        ): List<TextMessageModel?> {
            // Messages of other custom types are dropped, while unparseable normal messages stay
            // as null entries, so callers must skip nulls.
            return userMessages
                .filter {
                    it.customType == CustomMessageType.NormalMessage.type
                }
                .map {
                    fromUserMessage(user, it)
                }
        }
    }
}
