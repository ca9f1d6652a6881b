package app.command

import app.AppContext
import app.channel.handler.ChannelEvent
import app.message.ThreadInfoUpdateEvent
import app.message.ReactionEvent
import app.user.User
import app.userevent.UserEvent
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser

// ---------------------------------------------------------------- received

/** A new message (MESG / FILE / ADMM / BRDM), or the answer to one the SDK sent. */
open class MessageResponse(type: CommandType, json: JsonObject) : ReceivedCommand(type, json)

/** The answer to a text message sent through the HTTP API (the message JSON as text). */
class UserMessageAckCommand(jsonText: String, fromFallback: Boolean) :
    MessageResponse(CommandType.MESG, JsonParser.parseString(jsonText).asJsonObject.apply { if (!has("type")) addProperty("type", "MESG") }) {
    init {
        fromFallbackApi = fromFallback
    }
}

/** The answer to a file message sent through the HTTP API. */
class FileMessageAckCommand(jsonText: String, fromFallback: Boolean) :
    MessageResponse(CommandType.FILE, JsonParser.parseString(jsonText).asJsonObject.apply { if (!has("type")) addProperty("type", "FILE") }) {
    init {
        fromFallbackApi = fromFallback
    }
}

/** A message was edited (MEDI / FEDI); the body is the message. */
class ReceivedUpdateMessageCommand(type: CommandType, json: JsonObject) :
    MessageResponse(if (type == CommandType.FEDI) CommandType.FILE else CommandType.MESG, json.apply {
        if (!has("type")) addProperty("type", if (type == CommandType.FEDI) "FILE" else "MESG")
    })

/** A message was deleted: {"channel_url", "msg_id"}. */
class DeletedMessageCommand(json: JsonObject) : ReceivedCommand(CommandType.DELM, json) {
    fun getMessageId(): Long? = payload.optLong("msg_id") ?: payload.optLong("message_id")
}

/** Something a user did with a channel's messages (read them): the base of [ReadReceipt]. */
interface ReadStateEvent

/** A user read a group channel up to [timestamp]: {"channel_url", "user", "ts"}. */
class ReadReceipt(
    val channelUrl: String,
    val user: User,
    val timestamp: Long,
) : ReadStateEvent {
    fun getReader(): User = user
}

/** Someone read a channel (READ). */
class ReadCommand(private val context: AppContext?, json: JsonObject) : ReceivedCommand(CommandType.READ, json) {
    fun getReadStatus(): ReadReceipt? {
        val user = payload.optObject("user") ?: return null
        return ReadReceipt(payload.optString("channel_url") ?: "", User(context, user), payload.optLong("ts") ?: 0L)
    }
}

/** Messages reached users' devices (DLVR): {"channel_url", "updated": {"<user id>": ts}}. */
class DeliveryCommand(json: JsonObject) : ReceivedCommand(CommandType.DLVR, json) {
    fun getDeliveryTimestamps(): Map<String, Long> =
        payload.optObject("updated")?.entrySet()?.associate { (k, v) -> k to v.asLong } ?: emptyMap()
}

/** A change of a channel (SYEV): who joined, left, was banned or muted, and so on. */
class ChannelEventCommand(json: JsonObject) : ReceivedCommand(CommandType.SYEV, json) {
    private val event = ChannelEvent(json)
    fun getEvent(): ChannelEvent = event
}

/** Member and participant counts of several channels (MCNT): {"group_channels": [...], "open_channels": [...]}. */
class MemberCountCommand(json: JsonObject) : ReceivedCommand(CommandType.MCNT, json) {
    /** One channel's counts. */
    class Entry(private val obj: JsonObject) {
        fun getChannelUrl(): String = obj.optString("channel_url") ?: ""
        fun getMemberCount(): Int = obj.get("member_count")?.asInt ?: 0
        fun getJoinedMemberCount(): Int = obj.get("joined_member_count")?.asInt ?: 0
        fun getParticipantCount(): Int = obj.get("participant_count")?.asInt ?: 0
    }

    private fun entries(key: String): List<Entry> =
        (payload.get(key) as? JsonArray)?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.asJsonObject?.let(::Entry) } ?: emptyList()

    fun getGroupChannelCounts(): List<Entry> = entries("group_channels")
    fun getOpenChannelCounts(): List<Entry> = entries("open_channels")
}

/** A message's reactions changed (MRCT). */
class ReactionCommand(json: JsonObject) : ReceivedCommand(CommandType.MRCT, json) {
    fun getReactionEvent(): ReactionEvent = ReactionEvent.fromJson(payload)
}

/** A message's thread changed (MTHD). */
class ReceivedThreadInfoCommand(json: JsonObject) : ReceivedCommand(CommandType.MTHD, json) {
    fun getThreadInfoUpdateEvent(): ThreadInfoUpdateEvent = ThreadInfoUpdateEvent.fromJson(payload)
}

/** A poll changed (PEDI): {"channel_url", "poll": {...}}. */
class PollUpdateCommand(json: JsonObject) : ReceivedCommand(CommandType.PEDI, json) {
    fun getPollData(): JsonObject = payload.optObject("poll") ?: JsonObject()
}

/** Someone voted in a poll (VOTE). */
class PollVoteCommand(json: JsonObject) : ReceivedCommand(CommandType.VOTE, json)

/** Something between users (USEV): blocking and unblocking. */
class UserEventCommand(private val context: AppContext?, json: JsonObject) : ReceivedCommand(CommandType.USEV, json) {
    fun getUserEvent(): UserEvent = UserEvent(context, payload)
}

// ---------------------------------------------------------------- sent

/** Enter an open channel (ENTR {"channel_url"}). */
class EnterChannelCommand(channelUrl: String) :
    SendCommand(CommandType.ENTR, JsonObject().apply { addProperty("channel_url", channelUrl) })

/** Leave an open channel (EXIT {"channel_url"}). */
class ExitChannelCommand(channelUrl: String) :
    SendCommand(CommandType.EXIT, JsonObject().apply { addProperty("channel_url", channelUrl) })

/** Mark a group channel read (READ {"channel_url"}). */
class SendReadCommand(channelUrl: String) :
    SendCommand(CommandType.READ, JsonObject().apply { addProperty("channel_url", channelUrl) })

/** Keep the socket alive (PING {"id"}); the server answers PONG without waiting for a request id. */
class SendPingCommand(id: Long = System.currentTimeMillis()) :
    SendCommand(CommandType.PING, JsonObject().apply { addProperty("id", id) }, ackRequired = false)

internal fun JsonObject.putOpt(key: String, value: Any?) {
    when (value) {
        null -> Unit
        is String -> addProperty(key, value)
        is Number -> addProperty(key, value)
        is Boolean -> addProperty(key, value)
        is Collection<*> -> add(key, JsonArray().also { a -> value.forEach { a.add(it?.toString()) } })
        is Map<*, *> -> add(key, JsonObject().also { o ->
            value.forEach { (k, v) ->
                if (v is Collection<*>) o.add(k.toString(), JsonArray().also { a -> v.forEach { a.add(it?.toString()) } })
                else o.addProperty(k.toString(), v?.toString())
            }
        })
        else -> addProperty(key, value.toString())
    }
}

/** Post a text message (MESG). */
class SendUserMessageCommand(
    requestId: String,
    parentMessageId: Long,
    channelUrl: String,
    message: String,
    data: String?,
    customType: String?,
    mentionType: String?,
    mentionedMessageTemplate: String?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: String?,
    metaArrays: Any?,
    translationTargetLanguages: List<String>?,
    silent: Boolean,
    appleCriticalAlertOptions: Any?,
    pollId: Long?,
    replyToChannel: Boolean,
    isPinnedMessage: Boolean,
    override val fallbackApiHandler: FallbackApiHandler?,
) : SendCommand(CommandType.MESG, JsonObject().apply {
    addProperty("req_id", requestId)
    addProperty("channel_url", channelUrl)
    addProperty("message", message)
    putOpt("data", data)
    putOpt("custom_type", customType)
    if (parentMessageId > 0) addProperty("parent_message_id", parentMessageId)
    putOpt("mention_type", mentionType)
    putOpt("mentioned_message_template", mentionedMessageTemplate)
    putOpt("mentioned_user_ids", mentionedUserIds)
    putOpt("push_option", pushNotificationDeliveryOption)
    putOpt("metaarray", metaArrays)
    putOpt("translation_target_langs", translationTargetLanguages)
    if (silent) addProperty("silent", true)
    putOpt("apple_critical_alert_options", appleCriticalAlertOptions)
    putOpt("poll_id", pollId)
    if (replyToChannel) addProperty("reply_to_channel", true)
    if (isPinnedMessage) addProperty("pin_message", true)
})

/** Post a file message (FILE) for a file already uploaded or online. */
class SendFileMessageCommand(
    requestId: String,
    parentMessageId: Long,
    channelUrl: String,
    fileUrl: String?,
    fileName: String?,
    fileType: String?,
    fileSize: Long,
    data: String?,
    customType: String?,
    thumbnails: String?,
    requireAuth: Boolean,
    mentionType: String?,
    mentionedUserIds: List<String>?,
    pushNotificationDeliveryOption: String?,
    metaArrays: Any?,
    appleCriticalAlertOptions: Any?,
    replyToChannel: Boolean,
    isPinnedMessage: Boolean,
    override val fallbackApiHandler: FallbackApiHandler?,
) : SendCommand(CommandType.FILE, JsonObject().apply {
    addProperty("req_id", requestId)
    addProperty("channel_url", channelUrl)
    putOpt("url", fileUrl)
    putOpt("name", fileName)
    putOpt("type", fileType)
    addProperty("size", fileSize)
    putOpt("data", data)
    putOpt("custom_type", customType)
    if (parentMessageId > 0) addProperty("parent_message_id", parentMessageId)
    thumbnails?.let { runCatching { add("thumbnails", JsonParser.parseString(it)) } }
    if (requireAuth) addProperty("require_auth", true)
    putOpt("mention_type", mentionType)
    putOpt("mentioned_user_ids", mentionedUserIds)
    putOpt("push_option", pushNotificationDeliveryOption)
    putOpt("metaarray", metaArrays)
    putOpt("apple_critical_alert_options", appleCriticalAlertOptions)
    if (replyToChannel) addProperty("reply_to_channel", true)
    if (isPinnedMessage) addProperty("pin_message", true)
})
