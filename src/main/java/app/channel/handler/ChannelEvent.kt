package app.channel.handler

import app.user.Member
import app.user.User
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject

/**
 * What happened to a channel (the SYEV command's "category"). Categories whose handlers need the
 * channel as the server now has it ([useWithoutCache]) re-read it first.
 */
enum class ChannelEventCategory(private val refetch: Boolean = false) {
    NONE,
    CHANNEL_ENTER,
    CHANNEL_EXIT,
    CHANNEL_JOIN(true),
    CHANNEL_LEAVE(true),
    CHANNEL_INVITE(true),
    CHANNEL_DECLINE_INVITE(true),
    CHANNEL_DELETED,
    CHANNEL_FREEZE,
    CHANNEL_UNFREEZE,
    CHANNEL_HIDDEN,
    CHANNEL_UNHIDDEN,
    CHANNEL_PROP_CHANGED(true),
    CHANNEL_META_DATA_CHANGED,
    CHANNEL_META_COUNTERS_CHANGED,
    CHANNEL_OPERATOR_CHANGED,
    CHANNEL_PINNED_MESSAGE_UPDATED,
    TYPING_START,
    TYPING_END,
    USER_CHANNEL_MUTE,
    USER_CHANNEL_UNMUTE,
    USER_CHANNEL_BAN,
    USER_CHANNEL_UNBAN;

    fun useWithoutCache(): Boolean = refetch

    companion object {
        /** The category of an event "category" value (its name, e.g. "USER_CHANNEL_BAN"). */
        @JvmStatic
        fun from(value: String?): ChannelEventCategory =
            values().firstOrNull { it.name.equals(value, ignoreCase = true) } ?: NONE
    }
}

/**
 * One channel event: {"category", "channel_url", "channel_type", "ts", "data": {...},
 * "channel": {...}}. "data" holds the user concerned (ban, mute, join, typing...) or the details
 * of the change (meta data, freeze, hide...).
 */
class ChannelEvent(private val json: JsonObject) {
    /** When the event arrived on this device. */
    val receivedAt: Long = System.currentTimeMillis()

    private fun data(): JsonObject? = json.get("data")?.takeIf { it.isJsonObject }?.asJsonObject

    private fun JsonObject.opt(key: String): JsonElement? = get(key)?.takeIf { !it.isJsonNull }

    fun getCategory(): ChannelEventCategory = ChannelEventCategory.from(json.opt("category")?.asString)

    fun getTs(): Long = json.opt("ts")?.asLong ?: receivedAt

    fun getChannelUrl(): String = json.opt("channel_url")?.asString ?: ""

    fun getChannelType(): String = json.opt("channel_type")?.asString ?: "group"

    fun isOpenChannel(): Boolean = getChannelType() == "open"

    /** The event's details; for user events the user ("user" inside data, or data itself). */
    fun getData(): JsonObject? {
        val d = data() ?: json.opt("user")?.takeIf { it.isJsonObject }?.asJsonObject ?: return null
        return d.opt("user")?.takeIf { it.isJsonObject }?.asJsonObject?.let { user ->
            // keep counts next to the user for handlers that read both
            user.deepCopy().also { copy -> d.entrySet().forEach { (k, v) -> if (k != "user" && !copy.has(k)) copy.add(k, v) } }
        } ?: d
    }

    fun getChannelJson(): JsonObject? = json.opt("channel")?.takeIf { it.isJsonObject }?.asJsonObject

    fun getParticipantCount(): Long? = data()?.opt("participant_count")?.asLong ?: json.opt("participant_count")?.asLong

    fun getFreeze(): Boolean? = data()?.opt("freeze")?.asBoolean

    fun getAllowAutoUnhide(): Boolean? = data()?.opt("allow_auto_unhide")?.asBoolean

    fun getHidePreviousMessages(): Boolean = data()?.opt("hide_previous_messages")?.asBoolean ?: false

    /** When the invited user was invited ("invited_at"), if the event says. */
    val invitedAt: Long? get() = data()?.opt("invited_at")?.asLong

    fun getMessageOffsetTimestamp(): Long? = data()?.opt("ts_message_offset")?.asLong

    fun getInviter(): User? = data()?.opt("inviter")?.takeIf { it.isJsonObject }?.let { User(null, it.asJsonObject) }

    fun getInvitees(): List<Member> = members("invitees")

    fun getInvitee(): Member? = getInvitees().firstOrNull()

    fun getJoinedMembers(): List<Member> = members("users").ifEmpty { getData()?.let { listOf(Member(null, it)) } ?: emptyList() }

    fun getOperators(): List<User> =
        (data()?.opt("operators") as? JsonArray)?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.let { e -> User(null, e.asJsonObject) } }
            ?: emptyList()

    private fun members(key: String): List<Member> =
        (data()?.opt(key) as? JsonArray)?.mapNotNull { it.takeIf { e -> e.isJsonObject }?.let { e -> Member(null, e.asJsonObject) } }
            ?: emptyList()

    private fun stringMap(key: String): Map<String, String> =
        data()?.opt(key)?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
            ?.associate { (k, v) -> k to v.asString } ?: emptyMap()

    private fun intMap(key: String): Map<String, Int> =
        data()?.opt(key)?.takeIf { it.isJsonObject }?.asJsonObject?.entrySet()
            ?.associate { (k, v) -> k to v.asInt } ?: emptyMap()

    private fun keys(key: String): MutableList<String> =
        (data()?.opt(key) as? JsonArray)?.map { it.asString }?.toMutableList() ?: mutableListOf()

    fun getCreatedMetaData(): Map<String, String> = stringMap("created")
    fun getUpdatedMetaData(): Map<String, String> = stringMap("updated")
    fun getDeletedMetaDataKeys(): MutableList<String> = keys("deleted")
    fun getCreatedMetaCounters(): Map<String, Int> = intMap("created")
    fun getUpdatedMetaCounters(): Map<String, Int> = intMap("updated")
    fun getDeletedMetaCounterKeys(): MutableList<String> = keys("deleted")

    override fun toString(): String = "ChannelEvent(${getCategory()}, ${getChannelUrl()})"
}
