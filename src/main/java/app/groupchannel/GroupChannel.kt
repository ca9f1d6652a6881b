package app.groupchannel

import app.channel.model.ChannelOrder
import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.command.ReadReceipt
import app.command.connection.RefreshChannelsCommand
import app.message.BaseMessage
import app.message.send.MessageChunk
import app.message.send.ResendMessageHandler
import app.user.Member
import app.user.MemberState
import app.user.Role
import app.user.User
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

/**
 * A channel of invited members (as opposed to an open channel anyone can enter). Besides the
 * common fields it keeps the members, the current user's membership, the last message, unread
 * counts, who read how far, who is typing, and the range of messages synced to the cache.
 * JSON: {"channel_url", "name", "custom_type", "is_super", "is_broadcast", "is_exclusive",
 * "is_public", "member_count", "joined_member_count", "members": [...], "member_state",
 * "my_role", "invited_at", "joined_ts", "hidden_state", "last_message", "unread_message_count",
 * "unread_mention_count", "read_receipt": {user: ts}, "delivery_receipt": {user: ts}}.
 */
open class GroupChannel internal constructor(
    context: AppContext,
    channelManager: ChannelEventHandler,
    messageManager: ResendMessageHandler,
    obj: JsonObject,
) : BaseChannel(context, messageManager, channelManager, obj) {

    @get:JvmName("isSuperValue") var isSuper: Boolean = false
    @get:JvmName("isBroadcastValue") var isBroadcast: Boolean = false
    var isExclusive: Boolean = false
    @get:JvmName("isPublicValue") var isPublic: Boolean = false
    var isDistinct: Boolean = false
    /** The custom type ("custom_type"). */
    var customType: String = ""
    var memberCount: Int = 0
    var joinedMemberCount: Int = 0
    var myMemberState: MemberState = MemberState.NONE
    var myRole: Role = Role.NONE
    var invitedAt: Long = 0
    var joinedAt: Long = 0
    var hiddenState: HiddenState = HiddenState.UNHIDDEN
    var unreadMessageCount: Int = 0
    var unreadMentionCount: Int = 0
    var isUnreadMentionCountOn: Boolean = true
    /** Limits of the message cache kept for this channel (0 = none kept). */
    var messageLimit: Int = Int.MAX_VALUE
    var queueLimit: Int = Int.MAX_VALUE
    /** The oldest message time the current user may see (after "hide previous messages"). */
    var messageOffsetTimestamp: Long = 0

    /** The last message. */
    var lastMessage: BaseMessage? = null
    private var pendingMessage: BaseMessage? = null

    private val members = ConcurrentHashMap<String, Member>()
    private val readReceipts = ConcurrentHashMap<String, Long>()
    private val deliveryReceipts = ConcurrentHashMap<String, Long>()
    private val typing = ConcurrentHashMap<String, Long>()
    private val blocked = ConcurrentHashMap.newKeySet<String>()

    /** The range of messages synced into the cache. */
    internal var messageChunk: MessageChunk? = null

    /** How many messages of this channel the cache holds (set by the cache). */
    var messageCount: Int = 0

    init {
        updateFromJson(obj)
    }

    override val currentUserRole: MemberRole get() = myRole

    // ---------------------------------------------------------------- JSON

    override fun updateFromJson(obj: JsonObject) {
        super.updateFromJson(obj)
        fun bool(k: String) = obj.get(k)?.takeIf { it.isJsonPrimitive }?.asBoolean
        fun int(k: String) = obj.get(k)?.takeIf { it.isJsonPrimitive }?.asInt
        fun long(k: String) = obj.get(k)?.takeIf { it.isJsonPrimitive }?.asLong
        fun str(k: String) = obj.get(k)?.takeIf { it.isJsonPrimitive }?.asString
        bool("is_super")?.let { isSuper = it }
        bool("is_broadcast")?.let { isBroadcast = it }
        bool("is_exclusive")?.let { isExclusive = it }
        bool("is_public")?.let { isPublic = it }
        bool("is_distinct")?.let { isDistinct = it }
        str("custom_type")?.let { customType = it }
        int("member_count")?.let { memberCount = it }
        int("joined_member_count")?.let { joinedMemberCount = it }
        str("member_state")?.let { myMemberState = MemberState.from(it) }
        str("my_role")?.let { myRole = Role.from(it) }
        long("invited_at")?.let { invitedAt = it }
        long("joined_ts")?.let { joinedAt = it }
        str("hidden_state")?.let { hiddenState = HiddenState.from(it) }
        int("unread_message_count")?.let { unreadMessageCount = it }
        int("unread_mention_count")?.let { unreadMentionCount = it }
        long("ts_message_offset")?.let { messageOffsetTimestamp = it }
        (obj.get("members") as? JsonArray)?.let { arr ->
            members.clear()
            arr.forEach { e -> if (e.isJsonObject) Member(context, e.asJsonObject).let { members[it.userId] = it } }
            if (memberCount == 0) memberCount = members.size
        }
        obj.getAsJsonObject("read_receipt")?.entrySet()?.forEach { (k, v) -> readReceipts[k] = v.asLong }
        obj.getAsJsonObject("delivery_receipt")?.entrySet()?.forEach { (k, v) -> deliveryReceipts[k] = v.asLong }
        obj.getAsJsonObject("last_message")?.let {
            lastMessage = BaseMessage.fromJson(context, channelManager, it, url, ChannelType.GROUP)
        }
    }

    /** Same as [updateFromJson]: the name the leave event uses. */
    fun updateFromJson2(obj: JsonObject) = updateFromJson(obj)

    override fun toJson(obj: JsonObject): JsonObject = super.toJson(obj).apply {
        addProperty("channel_type", channelType.value)
        addProperty("is_super", isSuper)
        addProperty("is_broadcast", isBroadcast)
        addProperty("is_exclusive", isExclusive)
        addProperty("is_public", isPublic)
        addProperty("is_distinct", isDistinct)
        addProperty("custom_type", customType)
        addProperty("member_count", memberCount)
        addProperty("joined_member_count", joinedMemberCount)
        addProperty("member_state", myMemberState.value)
        addProperty("my_role", myRole.value)
        addProperty("invited_at", invitedAt)
        addProperty("joined_ts", joinedAt)
        addProperty("hidden_state", hiddenState.value)
        addProperty("unread_message_count", unreadMessageCount)
        addProperty("unread_mention_count", unreadMentionCount)
        add("members", JsonArray().also { a -> members.values.forEach { a.add(it.toJson()) } })
        add("read_receipt", JsonObject().also { o -> readReceipts.forEach { (k, v) -> o.addProperty(k, v) } })
        add("delivery_receipt", JsonObject().also { o -> deliveryReceipts.forEach { (k, v) -> o.addProperty(k, v) } })
        lastMessage?.let { add("last_message", it.toJson()) }
    }

    // ---------------------------------------------------------------- members

    val memberList: List<Member> get() = members.values.toList()

    fun getMembership(userId: String?): Member? = userId?.let { members[it] }

    fun getMember(userId: String?): Member? = getMembership(userId)

    /** Whether [userId] is a member. */
    fun hasMember(userId: String?): Boolean = userId != null && members.containsKey(userId)

    /** Adds [user] as a member, unless already one; true if added. */
    fun addMember(user: User, ts: Long): Boolean {
        if (members.containsKey(user.userId)) return false
        members[user.userId] = (user as? Member) ?: Member(context, user.toJson())
        memberCount = maxOf(memberCount, members.size)
        return true
    }

    fun removeMember(user: User): Boolean {
        val removed = members.remove(user.userId) != null
        if (removed) memberCount = maxOf(0, memberCount - 1)
        readReceipts.remove(user.userId)
        deliveryReceipts.remove(user.userId)
        typing.remove(user.userId)
        return removed
    }

    /** Recounts the joined members. */
    fun updateJoinedCount() {
        joinedMemberCount = members.values.count { it.memberState == MemberState.JOINED }
    }

    /** Takes the counts an event carries ("member_count", "joined_member_count"); true if they changed. */
    fun applyCountsFromJson(json: JsonObject, ts: Long): Boolean {
        val mc = json.get("member_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: return false
        val jc = json.get("joined_member_count")?.takeIf { it.isJsonPrimitive }?.asInt ?: joinedMemberCount
        return applyCountsFromJson(mc, jc)
    }

    fun applyCountsFromJson(memberCount: Int, joinedMemberCount: Int): Boolean {
        val changed = memberCount != this.memberCount || joinedMemberCount != this.joinedMemberCount
        this.memberCount = memberCount
        this.joinedMemberCount = joinedMemberCount
        return changed
    }

    fun setUserMuted(user: User, muted: Boolean) {
        members[user.userId]?.isMuted = muted
    }

    /** Marks whether the current user blocked [user]; true if that changed. */
    fun updateBlockedState(user: User, isBlocked: Boolean): Boolean =
        if (isBlocked) blocked.add(user.userId) else blocked.remove(user.userId)

    fun setJoinState(state: MemberState) {
        myMemberState = state
    }

    fun setMode(role: Role) {
        myRole = role
    }

    // ---------------------------------------------------------------- messages and reading

    /** The last message under the name the ordering helpers use. */
    val messageCache: BaseMessage? get() = lastMessage
    @JvmName("getMessageCacheFn")
    fun getMessageCache(): BaseMessage? = lastMessage

    /** The last message known, sent or pending. */
    val chunkCache: BaseMessage? get() = pendingMessage ?: lastMessage

    fun setPendingMessage(message: BaseMessage) {
        pendingMessage = message
    }

    /** Makes [message] the last message if it is newer; true if it did. */
    fun updateLastMessage(message: BaseMessage): Boolean {
        val last = lastMessage
        if (last != null && last.createdAt > message.createdAt) return false
        lastMessage = message
        return true
    }

    /**
     * A new message arrived: becomes the last message; from someone else it counts as unread
     * (and as a mention if it mentions the current user). True if the counts changed.
     */
    fun applyNewMessage(message: BaseMessage, cacheExisted: Boolean): Boolean {
        updateLastMessage(message)
        if (hiddenState == HiddenState.HIDDEN_ALLOW_AUTO_UNHIDE) hiddenState = HiddenState.UNHIDDEN
        val mine = context.currentUser?.userId == message.sender?.userId
        if (mine) return false
        unreadMessageCount++
        if (message.mentionsCurrentUser()) unreadMentionCount++
        return true
    }

    /**
     * A message was edited: replaces the last message if it is that one. Answers (count changed,
     * mention changed, channel changed).
     */
    fun applyUpdatedMessage(currentUser: User?, message: BaseMessage, command: Any?, cacheExisted: Boolean): Triple<Boolean, Boolean, Boolean> {
        val last = lastMessage
        val channelChanged = last != null && last.messageId == message.messageId
        if (channelChanged) lastMessage = message
        return Triple(false, false, channelChanged)
    }

    @JvmName("getUnreadMessageCountFn")
    fun getUnreadMessageCount(): Int = unreadMessageCount
    @JvmName("getUnreadMentionCountFn")
    fun getUnreadMentionCount(): Int = unreadMentionCount
    fun isUnreadMentionCountEnabled(): Boolean = isUnreadMentionCountOn

    /** The current user read everything: the counts go to zero. */
    fun markAsRead() {
        unreadMessageCount = 0
        unreadMentionCount = 0
        context.currentUser?.userId?.let { readReceipts[it] = System.currentTimeMillis() }
    }

    /** Someone read the channel up to a time; true if that moved their mark. */
    fun updateReadStatus(receipt: ReadReceipt, cacheExisted: Boolean, isCurrentUser: Boolean): Boolean {
        val userId = receipt.user.userId
        val old = readReceipts[userId] ?: 0L
        if (receipt.timestamp <= old) return false
        readReceipts[userId] = receipt.timestamp
        if (isCurrentUser) {
            unreadMessageCount = 0
            unreadMentionCount = 0
        }
        return true
    }

    /** The time up to which [userId] has read. */
    fun getReadTimestamp(userId: String): Long = readReceipts[userId] ?: 0L

    /** Messages reached [userId]'s device up to [ts]. */
    fun updateUserTimestamp(userId: String, ts: Long) {
        if (ts > (deliveryReceipts[userId] ?: 0L)) deliveryReceipts[userId] = ts
    }

    @JvmName("setMessageLimitFn")
    fun setMessageLimit(limit: Int) {
        messageLimit = limit
    }

    @JvmName("setQueueLimitFn")
    fun setQueueLimit(limit: Int) {
        queueLimit = limit
    }

    @JvmName("setInvitedAtFn")
    fun setInvitedAt(ts: Long) {
        invitedAt = ts
    }

    @JvmName("setJoinedAtFn")
    fun setJoinedAt(ts: Long) {
        joinedAt = ts
    }

    @JvmName("setHiddenStateValue")
    fun setHiddenState(state: HiddenState) {
        hiddenState = state
    }

    /** Hides the messages before [ts] from the current user; done at once (nothing to fetch). */
    fun parseMessageOffset(ts: Long?): Future<Unit> {
        ts?.let { messageOffsetTimestamp = it }
        return CompletableFuture.completedFuture(Unit)
    }

    // ---------------------------------------------------------------- pinned messages

    /** Ids of the channel's pinned messages, as the last pin update event gave them. */
    var pinnedMessageIds: List<Long> = emptyList()
        private set
    private var pinnedMessageUpdatedAt: Long = 0L

    /**
     * Applies a pin update event ([json] = its data, {"pinned_message_ids": [...]}; [ts] = its
     * time). An event older than the last one applied is ignored. True if the pinned messages changed.
     */
    internal fun updatePinnedMessage(json: JsonObject, ts: Long): Boolean {
        if (ts < pinnedMessageUpdatedAt) return false
        val ids = json.get("pinned_message_ids")?.takeIf { it.isJsonArray }?.asJsonArray
            ?.mapNotNull { it.takeIf { e -> e.isJsonPrimitive }?.asLong } ?: return false
        pinnedMessageUpdatedAt = ts
        if (ids == pinnedMessageIds) return false
        pinnedMessageIds = ids
        return true
    }

    // ---------------------------------------------------------------- typing

    /** Starts or ends [user]'s typing; true if that changed. */
    fun updateTypingStatus(user: User, isTyping: Boolean): Boolean =
        if (isTyping) typing.put(user.userId, System.currentTimeMillis()) == null else typing.remove(user.userId) != null

    /** Forgets typing that went quiet for [TYPING_TIMEOUT_MS]; true if anyone stopped. */
    fun invalidateTypingStatus(): Boolean {
        val now = System.currentTimeMillis()
        val stale = typing.filterValues { now - it > TYPING_TIMEOUT_MS }.keys
        stale.forEach { typing.remove(it) }
        return stale.isNotEmpty()
    }

    val typingUsers: List<Member> get() = typing.keys.mapNotNull { members[it] }

    // ---------------------------------------------------------------- sync range

    @JvmName("messageChunkOrNull")
    internal fun getMessageChunk(): MessageChunk? = messageChunk

    /** Merges [chunk] into the synced range; true if the range changed. */
    internal fun cacheChunk(chunk: MessageChunk?): Boolean {
        chunk ?: return false
        val current = messageChunk
        if (current == null) {
            messageChunk = chunk
            return true
        }
        val before = MessageChunk(current.oldestTs, current.latestTs, current.isPrevSyncDone)
        if (!current.mergeWith(chunk)) return false
        return before != current
    }

    internal fun cacheChunks(chunks: List<MessageChunk>): Boolean = chunks.map { cacheChunk(it) }.any { it }

    /** A refresh was asked for: the channel is read again from the server on next use. */
    fun handleCommand(command: RefreshChannelsCommand) {
        isDirty = true
    }

    companion object {
        const val TYPING_TIMEOUT_MS = 10_000L

        /** Orders two group channels by last activity, newest first. */
        @JvmStatic
        fun compareWith(a: GroupChannel, b: GroupChannel): Int =
            compareValues(b.lastMessage?.createdAt ?: b.createdAt, a.lastMessage?.createdAt ?: a.createdAt)

        /** Orders two group channels the way a channel list of [order] lists them. */
        @JvmStatic
        fun compareWith(a: GroupChannel, b: GroupChannel, order: ChannelOrder): Int = when (order) {
            ChannelOrder.CHRONOLOGICAL -> compareValues(b.createdAt, a.createdAt)
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> compareValues(a.name, b.name)
            else -> compareWith(a, b)
        }
    }
}
