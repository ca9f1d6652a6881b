// Stand-in for the chat SDK's FileMessageCreateParams (not served): a file message is either a
// file to upload or the URL of a file already online. Written from the message sender's calls.
package com.sendbird.android.params

import app.message.FileMessage
import com.sendbird.android.message.ThumbnailSize
import java.io.File

data class FileMessageCreateParams(
    var file: File? = null,
    var fileUrl: String? = null,
    var fileName: String? = null,
    var mimeType: String? = null,
    var fileSize: Long? = null,
    var thumbnailSizes: List<ThumbnailSize>? = null,
    var data: String? = null,
    var customType: String? = null,
    var parentMessageId: Long = 0L,
    var mentionType: String = "users",
    var mentionedUserIds: List<String>? = null,
    var pushNotificationDeliveryOption: String = "default",
    var metaArrays: Map<String, List<String>>? = null,
    var replyToChannel: Boolean = false,
    var isPinnedMessage: Boolean = false,
    var useFallbackApi: Boolean = false,
) {
    /** The params to send [message] again, with [file] in place of its old one when given. */
    constructor(message: FileMessage, file: File?) : this(
        file = file,
        fileUrl = message.url.ifEmpty { null }.takeIf { file == null },
        fileName = message.name,
        mimeType = message.type,
        fileSize = message.size,
        data = message.data,
        customType = message.customType,
        parentMessageId = message.parentMessageId,
        replyToChannel = message.isReplyToChannel,
    )

    /** Drops the local file (kept messages must not hold on to it). */
    fun clearFile() {
        file = null
    }
}
