package request

import app.command.putOpt
import app.sendbird.util.Either
import app.sendbird.util.buildMultipartBody
import app.sendbird.util.urlEncode
import app.user.User
import channel.query.MessageListParams
import channel.query.MessageSortOrder
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.message.ThumbnailSize
import com.sendbird.android.params.UserMessageCreateParams
import okhttp3.RequestBody
import upload.ProgressHandler
import java.io.File

private fun channelsPath(isOpen: Boolean) = if (isOpen) "/v3/open_channels" else "/v3/group_channels"

private fun enc(s: String): String = s.urlEncode() ?: s

/** Reads an open channel: GET /v3/open_channels/<url>. */
class OpenChannelRequest(private val channelUrl: String, private val isInternal: Boolean) : ParamsRequest {
    override fun url(): String = "/v3/open_channels/${enc(channelUrl)}"
}

/** Reads a feed channel (a group channel of notifications): GET /v3/group_channels/<url>?is_feed_channel=true. */
class FeedChannelRequest(private val channelUrl: String, private val isInternal: Boolean) : ParamsRequest {
    override fun url(): String = "/v3/group_channels/${enc(channelUrl)}"
    override fun queryParams(): Map<String, String> = mapOf("is_feed_channel" to "true")
}

/**
 * Messages around a message id (Left) or a time (Right):
 * GET /v3/<type>/<url>/messages?message_id|message_ts=&prev_limit=&next_limit=&include=&reverse=
 * &message_type=&custom_types=.
 */
open class GetMessageListRequest(
    private val isOpen: Boolean,
    private val channelUrl: String,
    private val parentMessageId: Long,
    private val idOrTimestamp: Either<Long, Long>,
    private val params: MessageListParams,
) : ParamsRequest {
    override fun url(): String = "${channelsPath(isOpen)}/${enc(channelUrl)}/messages"

    override fun queryParams(): Map<String, String> = buildMap {
        when (idOrTimestamp) {
            is Either.Left -> put("message_id", idOrTimestamp.value.toString())
            is Either.Right -> put("message_ts", idOrTimestamp.value.toString())
        }
        put("prev_limit", params.previousResultSize.toString())
        put("next_limit", params.nextResultSize.toString())
        put("include", params.isInclusive.toString())
        put("reverse", (params.reverse || params.sortOrder == MessageSortOrder.NEWEST_FIRST).toString())
        params.messageTypeFilter.value.takeIf { it.isNotEmpty() }?.also { put("message_type", it) }
            ?: params.messageTypes.firstOrNull()?.let { put("message_type", it) }
        params.customTypes?.takeIf { it.isNotEmpty() }?.let { put("custom_types", it.joinToString(",")) }
        params.messageFilter.senderUserIds?.takeIf { it.isNotEmpty() }?.let { put("sender_ids", it.joinToString(",")) }
        if (parentMessageId > 0) put("parent_message_id", parentMessageId.toString())
    }
}

/** The same request under the name the message query uses. */
class LoadMessagesRequest(
    isOpen: Boolean,
    channelUrl: String,
    parentMessageId: Long,
    idOrTimestamp: Either<Long, Long>,
    params: MessageListParams,
) : GetMessageListRequest(isOpen, channelUrl, parentMessageId, idOrTimestamp, params)

/** Posts a text message through the HTTP API: POST /v3/<type>/<url>/messages. */
class SendUserMessageRequest(
    private val isOpen: Boolean,
    private val channelUrl: String,
    private val requestId: String,
    private val params: UserMessageCreateParams,
    private val user: User?,
) : ItemRequest {
    override fun url(): String = "${channelsPath(isOpen)}/${enc(channelUrl)}/messages"
    override fun isCurrentUserRequired(): Boolean = true
    override fun currentUser(): User? = user
    override fun body(): JsonObject = JsonObject().apply {
        addProperty("message_type", "MESG")
        addProperty("req_id", requestId)
        addProperty("user_id", user?.userId ?: "")
        addProperty("message", params.message)
        params.data?.let { addProperty("data", it) }
        params.customType?.let { addProperty("custom_type", it) }
        if (params.parentMessageId > 0) addProperty("parent_message_id", params.parentMessageId)
        params.mentionedUserIds?.let { ids -> add("mentioned_user_ids", JsonArray().also { a -> ids.forEach(a::add) }) }
    }
}

/** Posts a file message (file already uploaded or online) through the HTTP API. */
class SendFileMessageRequest(
    private val isOpen: Boolean,
    private val requestId: String,
    private val parentMessageId: Long,
    private val channelUrl: String,
    private val fileUrl: String,
    private val fileName: String?,
    private val fileSize: Long,
    private val fileType: String?,
    private val customType: String?,
    private val data: String?,
    private val thumbnails: String?,
    private val requireAuth: Boolean,
    private val mentionType: String?,
    private val mentionedUserIds: List<String>?,
    private val pushNotificationDeliveryOption: String?,
    private val metaArrays: Any?,
    private val appleCriticalAlertOptions: Any?,
    private val replyToChannel: Boolean,
    private val isPinnedMessage: Boolean,
    private val user: User?,
) : ItemRequest {
    override fun url(): String = "${channelsPath(isOpen)}/${enc(channelUrl)}/messages"
    override fun isCurrentUserRequired(): Boolean = true
    override fun currentUser(): User? = user
    override fun body(): JsonObject = JsonObject().apply {
        addProperty("message_type", "FILE")
        addProperty("req_id", requestId)
        addProperty("user_id", user?.userId ?: "")
        addProperty("url", fileUrl)
        fileName?.let { addProperty("name", it) }
        fileType?.let { addProperty("type", it) }
        addProperty("size", fileSize)
        customType?.let { addProperty("custom_type", it) }
        data?.let { addProperty("data", it) }
        if (parentMessageId > 0) addProperty("parent_message_id", parentMessageId)
        thumbnails?.let { runCatching { add("thumbnails", JsonParser.parseString(it)) } }
        if (requireAuth) addProperty("require_auth", true)
        putOpt("mention_type", mentionType)
        putOpt("mentioned_user_ids", mentionedUserIds)
        putOpt("push_option", pushNotificationDeliveryOption)
        putOpt("metaarray", metaArrays)
        if (replyToChannel) addProperty("reply_to_channel", true)
        if (isPinnedMessage) addProperty("pin_message", true)
    }
}

/** Uploads a file: POST /v3/storage/file (multipart: channel_url and the file). */
class UploadFileRequest(
    override val requestId: String,
    private val file: File,
    private val mimeType: String?,
    private val thumbnailSizes: List<ThumbnailSize>?,
    private val channelUrl: String,
    private val progressHandler: ProgressHandler?,
) : StreamingRequest, CancellableRequest {
    override fun url(): String = "/v3/storage/file"
    override fun okHttpType(): OkHttpType = OkHttpType.LONG
    override fun requestBody(): RequestBody =
        file.buildMultipartBody(mapOf("channel_url" to channelUrl), "file", thumbnailSizes, requestId, progressHandler)
}

/** Sends collected statistics: POST /v3/sdk/statistics {"device_id", "log_entries": [...]}. */
class StatsRequest(private val deviceId: String, private val stats: List<JsonObject>) : ItemRequest {
    override fun url(): String = "/v3/sdk/statistics"
    override fun body(): JsonObject = JsonObject().apply {
        addProperty("device_id", deviceId)
        add("log_entries", JsonArray().also { a -> stats.forEach(a::add) })
    }
}
