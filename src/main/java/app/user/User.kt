package app.user

import app.AppContext
import com.google.gson.JsonObject

private fun JsonObject.str(key: String): String? =
    get(key)?.takeIf { it.isJsonPrimitive }?.asString

private fun JsonObject.long(key: String): Long? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asLong }.getOrNull() }

private fun JsonObject.bool(key: String): Boolean? =
    get(key)?.takeIf { it.isJsonPrimitive }?.let { runCatching { it.asBoolean }.getOrNull() }

/**
 * A chat user as the server describes one: {"user_id", "nickname", "profile_url", "is_active",
 * "last_seen_at", "metadata"}. Also the base of members, senders and restricted users.
 */
open class User(
    internal val context: AppContext?,
    obj: JsonObject,
) {
    @get:JvmName("userId")
    var userId: String = obj.str("user_id") ?: obj.str("guest_id") ?: ""
        private set

    @get:JvmName("nickname")
    var nickname: String = obj.str("nickname") ?: obj.str("name") ?: ""
        private set

    var profileUrl: String = obj.str("profile_url") ?: obj.str("image") ?: ""
        private set

    var isActive: Boolean = obj.bool("is_active") ?: true
        private set

    var lastSeenAt: Long = obj.long("last_seen_at") ?: 0L
        private set

    val metaData: MutableMap<String, String> = obj.getAsJsonObject("metadata")?.entrySet()
        ?.mapNotNull { (k, v) -> if (v.isJsonPrimitive) k to v.asString else null }
        ?.toMap(mutableMapOf()) ?: mutableMapOf()

    fun getUserId(): String = userId
    fun getNickname(): String = nickname

    /** Takes over name, picture and state from a newer description of the same user. */
    open fun updateFrom(other: User) {
        if (other.userId != userId) return
        nickname = other.nickname
        profileUrl = other.profileUrl
        isActive = other.isActive
        if (other.lastSeenAt > 0) lastSeenAt = other.lastSeenAt
        metaData.putAll(other.metaData)
    }

    /** Same as [updateFrom]: the name the channel events use. */
    fun updateMember(other: User) = updateFrom(other)

    /** Same as [updateFrom]: the name the message sender uses. */
    fun updateProperties(other: User) = updateFrom(other)

    open fun toJson(): JsonObject = JsonObject().apply {
        addProperty("user_id", userId)
        addProperty("nickname", nickname)
        addProperty("profile_url", profileUrl)
        addProperty("is_active", isActive)
        addProperty("last_seen_at", lastSeenAt)
        if (metaData.isNotEmpty()) {
            add("metadata", JsonObject().also { m -> metaData.forEach { (k, v) -> m.addProperty(k, v) } })
        }
    }

    override fun equals(other: Any?): Boolean = other is User && other.userId == userId

    override fun hashCode(): Int = userId.hashCode()

    override fun toString(): String = "User{userId='$userId', nickname='$nickname'}"
}

/** A user's role in a channel. */
enum class Role(val value: String) {
    NONE("none"),
    OPERATOR("operator");

    companion object {
        @JvmStatic
        fun from(value: String?): Role = values().firstOrNull { it.value == value } ?: NONE
    }
}

/** Whether a user is in a group channel: invited, joined, or neither (ALL is only a filter). */
enum class MemberState(val value: String) {
    ALL("all"),
    NONE("none"),
    INVITED("invited"),
    JOINED("joined");

    companion object {
        @JvmStatic
        fun from(value: String?): MemberState = values().firstOrNull { it.value == value } ?: NONE
    }
}

/** How a user is restricted in a channel. */
enum class RestrictionType(val value: String) {
    MUTED("muted"),
    BANNED("banned");

    companion object {
        @JvmStatic
        fun from(value: String?): RestrictionType? = values().firstOrNull { it.value == value }
    }
}

/** A member of a group channel: the user plus state ("state"), role ("role") and mute flag ("is_muted"). */
open class Member(context: AppContext?, obj: JsonObject) : User(context, obj) {
    var memberState: MemberState = MemberState.from(obj.str("state") ?: obj.str("member_state") ?: "joined")
    var role: Role = Role.from(obj.str("role"))
    var isMuted: Boolean = obj.bool("is_muted") ?: false

    /** Up to when the member has read the channel, and when messages last reached the device. */
    var lastReadAt: Long = obj.long("last_read_at") ?: 0L
    var lastDeliveredAt: Long = obj.long("last_delivered_at") ?: 0L

    fun setReadAt(ts: Long) {
        if (ts > lastReadAt) lastReadAt = ts
    }

    fun setDeliveredAt(ts: Long) {
        if (ts > lastDeliveredAt) lastDeliveredAt = ts
    }

    /** The member state under the short name the channel events use. */
    var state: MemberState
        get() = memberState
        set(value) {
            memberState = value
        }

    /** The member's user data; setting it takes over the given user's data. */
    var user: User
        get() = this
        set(value) {
            updateFrom(value)
        }

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("state", memberState.value)
        addProperty("role", role.value)
        addProperty("is_muted", isMuted)
    }
}

/** The same member type under the name the group channel broadcasts use. */
typealias ChannelMember = Member

/** A banned or muted user, with the restriction and its end ("restriction_info": {"end_at", "description"}). */
class RestrictedUser(
    context: AppContext?,
    obj: JsonObject,
    val restrictionType: RestrictionType,
) : User(context, obj) {
    val endAt: Long = obj.getAsJsonObject("restriction_info")?.long("end_at") ?: obj.long("end_at") ?: -1L
    val description: String? = obj.getAsJsonObject("restriction_info")?.str("description")
}

/** The user who sent a message, with their role in the channel at the time. */
class Sender(context: AppContext?, obj: JsonObject) : User(context, obj) {
    var role: Role = Role.from(obj.str("role"))
    var isBlockedByMe: Boolean = obj.bool("is_blocked_by_me") ?: false

    override fun toJson(): JsonObject = super.toJson().apply {
        addProperty("role", role.value)
        addProperty("is_blocked_by_me", isBlockedByMe)
    }

    companion object {
        /** The sender for a message the current [user] is about to send; null without a user. */
        @JvmStatic
        fun create(user: User?, role: Role): Sender? {
            user ?: return null
            return Sender(user.context, user.toJson().apply { addProperty("role", role.value) })
        }
    }
}

/** The current user's unread message counts: in all group channels and per custom type. */
class UnreadMessageCount(
    val groupChannelCount: Int,
    val feedChannelCount: Int,
    val customTypeUnreadCount: Map<String, Int>,
)
