// Stand-in for the chat SDK's UserMessageCreateParams (not served): what a text message is made
// of. Written from the callers in the tree (live chat, message sender, pending messages).
package com.sendbird.android.params

import app.message.UserMessage

data class UserMessageCreateParams(
    var message: String = "",
    var data: String? = null,
    var customType: String? = null,
    var parentMessageId: Long = 0L,
    /** "users" (mention the listed users) or "channel". */
    var mentionType: String = "users",
    var mentionedUserIds: List<String>? = null,
    var mentionedMessageTemplate: String? = null,
    /** "default" or "suppress". */
    var pushNotificationDeliveryOption: String = "default",
    var metaArrays: Map<String, List<String>>? = null,
    var translationTargetLanguages: List<String>? = null,
    var appleCriticalAlertOptions: Any? = null,
    var pollId: Long? = null,
    var replyToChannel: Boolean = false,
    var isPinnedMessage: Boolean = false,
    /** Send through the HTTP API instead of the web socket. */
    var useFallbackApi: Boolean = false,
) {
    constructor(message: String) : this(message, null)

    /** The params to send [message] again. */
    constructor(message: UserMessage) : this(
        message = message.message,
        data = message.data,
        customType = message.customType,
        parentMessageId = message.parentMessageId,
        replyToChannel = message.isReplyToChannel,
    )
}
