package app.message

import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.command.MessageResponse
import app.command.ReceivedCommand
import app.groupchannel.BaseChannel
import app.groupchannel.ChannelType
import app.groupchannel.myRole
import app.user.Role
import app.user.Sender
import app.user.User
import chat.ChatManager
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.params.FileMessageCreateParams
import com.sendbird.android.params.UserMessageCreateParams
import java.util.UUID

/** Where a message is on its way to the server. MessageStatus is the same thing. */
enum class SendingStatus(val value: String) {
    NONE("none"),
    PENDING("pending"),
    FAILED("failed"),
    SUCCEEDED("succeeded"),
    CANCELED("canceled");

    companion object {
        @JvmStatic
        fun from(value: String?): SendingStatus = values().firstOrNull { it.value == value } ?: NONE
    }
}

typealias MessageStatus = SendingStatus

/** A change of a message's reactions: {"msg_id", "updated_at", "reactions": {...}}. */
class ReactionEvent(val messageId: Long, val updatedAt: Long, val reactions: JsonObject?) {
    companion object {
        @JvmStatic
        fun fromJson(obj: JsonObject) = ReactionEvent(
            obj.get("msg_id")?.asLong ?: obj.get("message_id")?.asLong ?: 0L,
            obj.get("updated_at")?.asLong ?: 0L,
            obj.getAsJsonObject("reactions"),
        )
    }
}

/** A change of a message's thread (replies): {"parent_message_id", "thread_info": {...}}. */
class ThreadInfoUpdateEvent(val messageId: Long, val threadInfo: JsonObject?) {
    companion object {
        @JvmStatic
        fun fromJson(obj: JsonObject) = ThreadInfoUpdateEvent(
            obj.get("parent_message_id")?.asLong ?: 0L,
            obj.getAsJsonObject("thread_info"),
        )
    }
}

internal fun JsonObject.str(key: String): String? = get(key)?.takeIf { it.isJsonPrimitive }?.asString
internal fun JsonObject.long(key: String): Long? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }
internal fun JsonObject.bool(key: String): Boolean? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asBoolean }.getOrNull() }

/**
 * A chat message, built from the server's JSON (the same shape the cache stores):
 * {"type": "MESG"|"FILE"|"ADMM", "message_id", "req_id", "channel_url", "channel_type",
 *  "message", "data", "custom_type", "created_at", "updated_at", "parent_message_id",
 *  "user": {...}, "sending_status", "error_code", "is_reply_to_channel", "is_op_msg"}.
 */
abstract class BaseMessage(
    internal val context: AppContext,
    internal val channelManager: ChannelEventHandler,
    obj: JsonObject,
) {
    var messageId: Long = obj.long("message_id") ?: obj.long("msg_id") ?: 0L
    var requestId: String = obj.str("req_id") ?: obj.str("request_id") ?: ""
    var channelUrl: String = obj.str("channel_url") ?: ""
    var channelType: ChannelType = ChannelType.from(obj.str("channel_type"))
    var message: String = obj.str("message") ?: ""
    var data: String = obj.str("data") ?: ""
    var customType: String = obj.str("custom_type") ?: ""
    var createdAt: Long = obj.long("created_at") ?: obj.long("ts") ?: 0L
    var updatedAt: Long = obj.long("updated_at") ?: 0L
    var parentMessageId: Long = obj.long("parent_message_id") ?: 0L
    var sender: Sender? = obj.getAsJsonObject("user")?.let { Sender(context, it) }
    var sendingStatus: SendingStatus = obj.str("sending_status")?.let { SendingStatus.from(it) }
        ?: if (messageId > 0) SendingStatus.SUCCEEDED else SendingStatus.NONE
    var errorCode: Int = obj.get("error_code")?.takeIf { it.isJsonPrimitive }?.asInt ?: 0
    var isReplyToChannel: Boolean = obj.bool("is_reply_to_channel") ?: false
    var isOperatorMessage: Boolean = obj.bool("is_op_msg") ?: false
    /** Whether the message mentions the current user. */
    var isMentioningCurrentUser: Boolean = false

    fun mentionsCurrentUser(): Boolean = isMentioningCurrentUser
    var isDirty: Boolean = false
    var reactions: JsonObject? = obj.getAsJsonObject("reactions")
    var threadInfo: JsonObject? = obj.getAsJsonObject("thread_info")
    /** Polls are not used by this app's chats; always null. */
    val poll: Poll? = null

    /** Whether the auto-resender holds this failed message. */
    var isAutoResendRegistered: Boolean = obj.bool("auto_resend_registered") ?: false
    val autoResendRegistered: Boolean get() = isAutoResendRegistered
    fun setRegistered(value: Boolean) {
        isAutoResendRegistered = value
    }

    /** The status under the name the auto-resender uses. */
    var status: SendingStatus
        get() = sendingStatus
        set(value) {
            sendingStatus = value
        }

    /** The params it was created with, kept for a resend; null once sent. */
    open val messageCreateParams: Any? get() = null

    /** A failed message may be resent automatically when the error was a lost connection. */
    val isAutoResendable: Boolean
        get() = sendingStatus == SendingStatus.FAILED && errorCode in AUTO_RESENDABLE_CODES

    @JvmName("senderOrNull")
    fun getSender(): Sender? = sender

    /** Applies a reaction change; true if it changed this message. */
    fun applyReaction(event: ReactionEvent): Boolean {
        if (event.messageId != messageId || event.updatedAt < updatedAt) return false
        reactions = event.reactions
        updatedAt = event.updatedAt
        return true
    }

    /** Applies a thread change; true if it changed this message. */
    fun applyThreadInfo(event: ThreadInfoUpdateEvent): Boolean {
        if (event.messageId != messageId) return false
        threadInfo = event.threadInfo
        return true
    }

    /** The type code of the JSON form. */
    protected abstract val typeCode: String

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("type", typeCode)
        addProperty("message_id", messageId)
        addProperty("req_id", requestId)
        addProperty("channel_url", channelUrl)
        addProperty("channel_type", channelType.value)
        addProperty("message", message)
        addProperty("data", data)
        addProperty("custom_type", customType)
        addProperty("created_at", createdAt)
        addProperty("updated_at", updatedAt)
        addProperty("parent_message_id", parentMessageId)
        sender?.let { add("user", it.toJson()) }
        addProperty("sending_status", sendingStatus.value)
        addProperty("error_code", errorCode)
        addProperty("is_reply_to_channel", isReplyToChannel)
        addProperty("is_op_msg", isOperatorMessage)
        addProperty("auto_resend_registered", isAutoResendRegistered)
        reactions?.let { add("reactions", it) }
        threadInfo?.let { add("thread_info", it) }
    }

    /** The JSON form as bytes, for the cache. */
    fun serialize(): ByteArray = toJson().toString().toByteArray(Charsets.UTF_8)

    fun toLogString(): String =
        "${javaClass.simpleName}(id=$messageId, reqId=$requestId, channel=$channelUrl, status=$sendingStatus, createdAt=$createdAt)"

    override fun toString(): String = toLogString()

    override fun equals(other: Any?): Boolean {
        if (other !is BaseMessage || other.javaClass != javaClass) return false
        return if (messageId > 0 || other.messageId > 0) messageId == other.messageId else requestId == other.requestId
    }

    override fun hashCode(): Int = if (messageId > 0) messageId.hashCode() else requestId.hashCode()

    companion object {
        /** Errors after which a message is sent again once the connection is back. */
        val AUTO_RESENDABLE_CODES = setOf(800120, 800200, 800210, 800180)

        /** Builds the message a JSON object describes (by its "type"); null if it describes none. */
        @JvmStatic
        fun fromJson(
            context: AppContext,
            channelManager: ChannelEventHandler,
            obj: JsonObject,
            channelUrl: String? = null,
            channelType: ChannelType? = null,
        ): BaseMessage? {
            val json = obj.deepCopy()
            if (channelUrl != null && !json.has("channel_url")) json.addProperty("channel_url", channelUrl)
            if (channelType != null && !json.has("channel_type")) json.addProperty("channel_type", channelType.value)
            return when (json.str("type")) {
                "MESG" -> UserMessage(context, channelManager, json)
                "FILE" -> FileMessage(context, channelManager, json)
                "ADMM", "BRDM" -> AdminMessage(context, channelManager, json)
                else -> null
            }
        }

        /** The message in an API list entry. */
        @JvmStatic
        fun create(
            context: AppContext,
            channelManager: ChannelEventHandler,
            obj: JsonObject,
            channelUrl: String,
            channelType: ChannelType,
        ): BaseMessage? = fromJson(context, channelManager, obj, channelUrl, channelType)

        /** The message a send acknowledgement carries. */
        @JvmStatic
        fun create(context: AppContext, channelManager: ChannelEventHandler, command: MessageResponse): BaseMessage? =
            fromJson(context, channelManager, command.payload)

        /** The message a received command carries. */
        @JvmStatic
        fun fromCommand(context: AppContext, channelManager: ChannelEventHandler, command: ReceivedCommand): BaseMessage? =
            fromJson(context, channelManager, command.payload)

        /** A copy (through the JSON form); null if the copy can't be made. */
        @JvmStatic
        fun clone(message: BaseMessage?): BaseMessage? =
            message?.let { fromJson(it.context, it.channelManager, it.toJson()) }

        /** A message read back from [serialize]'s bytes; null if they are not one. */
        @JvmStatic
        fun deserialize(bytes: ByteArray?): BaseMessage? {
            bytes ?: return null
            return try {
                val obj = JsonParser.parseString(String(bytes, Charsets.UTF_8)).asJsonObject
                val main = ChatManager.getMain(false)
                fromJson(main.appContext, main.channelManager, obj)
            } catch (e: Exception) {
                null
            }
        }

        /** Whether [user] sent [message]. */
        @JvmStatic
        fun isSentBy(message: BaseMessage?, user: User?): Boolean {
            val sender = message?.sender ?: return false
            return user != null && sender.userId == user.userId
        }

        /** Whether the sender data of a message sent by [currentUser] should refresh the current user. */
        @JvmStatic
        fun needsUpdate(message: BaseMessage?, currentUser: User?): Boolean = isSentBy(message, currentUser)

        /**
         * The message shown while [params] is on its way: PENDING, with a new request id, the
         * current user as sender and the channel's url and type.
         */
        @JvmStatic
        fun createPendingMessage(
            context: AppContext,
            channelManager: ChannelEventHandler,
            channel: BaseChannel,
            params: Any,
        ): BaseMessage {
            val obj = JsonObject().apply {
                addProperty("req_id", UUID.randomUUID().toString())
                addProperty("channel_url", channel.url)
                addProperty("channel_type", channel.channelType.value)
                addProperty("created_at", System.currentTimeMillis())
                addProperty("sending_status", SendingStatus.PENDING.value)
                Sender.create(context.currentUser, channel.myRole)?.let { add("user", it.toJson()) }
            }
            return when (params) {
                is UserMessageCreateParams -> {
                    obj.addProperty("type", "MESG")
                    obj.addProperty("message", params.message)
                    params.data?.let { obj.addProperty("data", it) }
                    params.customType?.let { obj.addProperty("custom_type", it) }
                    obj.addProperty("parent_message_id", params.parentMessageId)
                    UserMessage(context, channelManager, obj).also { it.messageCreateParams = params }
                }
                is FileMessageCreateParams -> {
                    obj.addProperty("type", "FILE")
                    params.data?.let { obj.addProperty("data", it) }
                    params.customType?.let { obj.addProperty("custom_type", it) }
                    obj.addProperty("parent_message_id", params.parentMessageId)
                    obj.add("file", JsonObject().apply {
                        addProperty("url", params.fileUrl ?: "")
                        addProperty("name", params.fileName ?: params.file?.name ?: "")
                        addProperty("type", params.mimeType ?: "")
                        addProperty("size", params.fileSize ?: params.file?.length() ?: 0L)
                    })
                    FileMessage(context, channelManager, obj).also { it.messageCreateParams = params }
                }
                else -> throw IllegalArgumentException("Unknown message params: $params")
            }
        }
    }
}

/** A poll attached to a message (kept for the cache columns; this app's chats have none). */
class Poll(val id: Long)

/** A text message. */
class UserMessage(context: AppContext, channelManager: ChannelEventHandler, obj: JsonObject) :
    BaseMessage(context, channelManager, obj) {
    override val typeCode: String get() = "MESG"

    override var messageCreateParams: UserMessageCreateParams? = null

    /** Translations by language code ("translations"). */
    val translations: Map<String, String> = obj.getAsJsonObject("translations")?.entrySet()
        ?.associate { (k, v: JsonElement) -> k to v.asString } ?: emptyMap()

    override fun toJson(): JsonObject = super.toJson().apply {
        add("translations", JsonObject().apply {
            translations.forEach { (k, v) -> addProperty(k, v) }
        })
    }
}

/**
 * A file message: "file": {"url", "name", "type", "size"} (or the same keys at the top level,
 * as the upload answers them).
 */
class FileMessage(context: AppContext, channelManager: ChannelEventHandler, obj: JsonObject) :
    BaseMessage(context, channelManager, obj) {
    private val file: JsonObject = obj.getAsJsonObject("file") ?: obj

    var url: String = file.str("url") ?: ""
    var name: String = file.str("name") ?: ""
    var type: String = file.str("type") ?: ""
    var size: Long = file.long("size") ?: 0L
    var appleCriticalAlertOptions: Any? = null

    override val typeCode: String get() = "FILE"

    override var messageCreateParams: FileMessageCreateParams? = null

    /** The same params under the name the sender uses. */
    var fileMessageCreateParams: FileMessageCreateParams?
        get() = messageCreateParams
        set(value) {
            messageCreateParams = value
        }

    override fun toJson(): JsonObject = super.toJson().apply {
        add("file", JsonObject().apply {
            addProperty("url", url)
            addProperty("name", name)
            addProperty("type", type)
            addProperty("size", size)
        })
    }
}

/** A message the server or an admin posted. */
class AdminMessage(context: AppContext, channelManager: ChannelEventHandler, obj: JsonObject) :
    BaseMessage(context, channelManager, obj) {
    override val typeCode: String get() = "ADMM"
}
