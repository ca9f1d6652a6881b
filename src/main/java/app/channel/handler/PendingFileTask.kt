package app.channel.handler

import app.message.FileMessage
import handlers.FileMessageHandler

/** What the server answered to a file upload: where the file is now and its thumbnails. */
data class UploadedFileData(
    val url: String,
    val thumbnails: String,
    val requireAuth: Boolean,
    val fileSize: Int,
)

/**
 * A file message waiting in its channel's send queue: either a file being uploaded (ready once
 * [setUploadedData] gave the server's answer) or the URL of a file already online (ready at once).
 * The rest is what the message is sent with.
 */
class PendingFileTask private constructor(
    val tempFileMessage: FileMessage,
    private val initialFileUrl: String?,
    val data: String?,
    val customType: String?,
    val mentionType: String?,
    val mentionedUserIds: List<String>?,
    val pushNotificationDeliveryOption: String?,
    val metaArrays: Any?,
    val replyToChannel: Boolean,
    val isPinnedMessage: Boolean,
    private val handler: FileMessageHandler?,
) {
    /** A file already online at [fileUrl]. */
    constructor(
        fileUrl: String,
        message: FileMessage,
        data: String?,
        customType: String?,
        mentionType: String?,
        mentionedUserIds: List<String>?,
        pushNotificationDeliveryOption: String?,
        metaArrays: Any?,
        replyToChannel: Boolean,
        isPinnedMessage: Boolean,
        handler: FileMessageHandler?,
    ) : this(message, fileUrl, data, customType, mentionType, mentionedUserIds,
        pushNotificationDeliveryOption, metaArrays, replyToChannel, isPinnedMessage, handler)

    /** A file still to be uploaded. */
    constructor(
        message: FileMessage,
        data: String?,
        customType: String?,
        mentionType: String?,
        mentionedUserIds: List<String>?,
        pushNotificationDeliveryOption: String?,
        metaArrays: Any?,
        replyToChannel: Boolean,
        isPinnedMessage: Boolean,
        handler: FileMessageHandler?,
    ) : this(message, null, data, customType, mentionType, mentionedUserIds,
        pushNotificationDeliveryOption, metaArrays, replyToChannel, isPinnedMessage, handler)

    @Volatile
    private var uploaded: UploadedFileData? = null

    val isFromFileUrl: Boolean get() = initialFileUrl != null

    /** Ready to send: the file is online. */
    val isReady: Boolean get() = isFromFileUrl || uploaded != null

    val fileUrl: String? get() = initialFileUrl ?: uploaded?.url
    val fileSize: Long get() = uploaded?.fileSize?.toLong() ?: tempFileMessage.size
    val thumbnails: String? get() = uploaded?.thumbnails
    val requireAuth: Boolean get() = uploaded?.requireAuth ?: false

    fun setUploadedData(data: UploadedFileData) {
        uploaded = data
    }

    fun getMessage(): FileMessage = tempFileMessage

    fun getHandler(): FileMessageHandler? = handler

    override fun toString(): String = "PendingFileTask(reqId=${tempFileMessage.requestId}, ready=$isReady)"
}
