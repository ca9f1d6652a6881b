/*
 * Holds the state shared by every channel type (address, name, creation time, cover, custom data,
 * frozen and ephemeral flags, a timestamped metadata cache and two bookkeeping times) and hands
 * message sending, resending, loading and querying to the message and channel handlers it is built
 * with. Feed channels are refused by the guarded getters and operations through checkSupported and
 * throwIfFeed. Persistence is a JSON round trip: toJson writes the state with creation time in
 * seconds, and updateFromJson reads it back and turns seconds into milliseconds. The nested
 * Serializer writes through toJson but reads through the channel manager under its cache lock, so
 * a restored channel lands in the in-memory cache. The private JsonObject readers at the end let
 * updateFromJson tolerate missing or wrongly shaped fields.
 */
package app.groupchannel

import app.AppContext
import app.channel.handler.ChannelEventHandler
import chat.ChatManager
import app.channel.events.FileMessageResultHandler
import app.channel.events.MessagesResultHandler
import log.Logger
import app.message.FileMessage
import app.message.UserMessage
import app.message.BaseMessage
import app.message.query.MessageListQuery
import app.message.send.ResendMessageHandler
import app.sendbird.util.Either
import app.sendbird.util.MetaDataCache
import app.sendbird.util.addValue
import app.sendbird.util.hashOf
import app.sendbird.util.invokeHandler
import app.sendbird.util.putIfNotNull
import app.sendbird.util.toJsonObject
import app.serializer.JsonSerializer
import channel.query.ChannelParams
import channel.query.MessageListParams
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNotSupportedException
import com.sendbird.android.params.UserMessageCreateParams
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.user.User
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.withLock

/**
 * Acts as the basis of a channel
 */
abstract class BaseChannel internal constructor(
    internal val context: AppContext,
    internal val messageManager: ResendMessageHandler,
    internal val channelManager: ChannelEventHandler,
    obj: JsonObject
) {
    /**
     * Together with createdAt this value decides equals and hashCode, so two instances with the
     * same address and creation time compare equal.
     */
    open var url: String = ""
    /**
     * updateFromJson assigns the address through this open hook, so a subclass override sees every
     * value read from JSON.
     */
    protected open fun updateUrl(url: String) {
        this.url = url
    }

    open var name: String = ""
    protected open fun updateName(name: String) {
        this.name = name
    }

    /**
     * Retrieves the time that the channel was created, as epoch milliseconds
     */
    open var createdAt: Long = 0

    /**
     * Takes milliseconds; updateFromJson passes seconds times 1000, so a stored 1700 becomes
     * 1,700,000.
     */
    protected open fun updateCreatedAt(timeMillis: Long) {
        createdAt = timeMillis
    }

    /**
     * @throws SendbirdNotSupportedException Thrown if this is a Feed channel.
     */
    var coverUrl: String = ""
        get() {
            // Only reads are guarded; the setter is plain, so updateFromJson can assign this even
            // on a Feed channel.
            checkSupported()
            return field
        }

    /**
     * Retrieves user customized string from `data` field.
     *
     * @throws SendbirdNotSupportedException Thrown if this is a Feed channel.
     */
    var data: String = ""
        get() {
            // Same guard as coverUrl: reading throws on a Feed channel, writing does not.
            checkSupported()
            return field
        }

    /**
     * Checks if the channel is frozen.
     *
     * @throws SendbirdNotSupportedException Thrown if this is a Feed channel.
     */
    var isFrozen: Boolean = false
        get() {
            checkSupported()
            return field
        }
        /**
         * Only code in this module can change the frozen flag; outside callers can read it on
         * non-Feed channels only.
         */
        internal set

    /**
     * Indicates if the channel is ephemeral.
     *
     * @throws SendbirdNotSupportedException Thrown if this is a Feed channel.
     */
    var isEphemeral: Boolean = false
        get() {
            checkSupported()
            return field
        }
        internal set

    /**
     * These flags come from the runtime subclass, not from any stored field.
     */
    val isGroup:Boolean
        get() = this is GroupChannel

    val isOpen:Boolean
        get() = this is OpenChannel

    val isFeed:Boolean
        get() = this is FeedChannel

    val isGroupOrFeed: Boolean
        get() = isGroup || isFeed

    /**
     * For a Feed channel isFeed short-circuits, so the guarded isEphemeral getter is never read
     * and nothing throws; a group channel counts only when it is not ephemeral, and an open
     * channel never counts.
     */
    val isListable:Boolean
        get() = isGroupOrFeed && (isFeed || !isEphemeral)


    /**
     * Indicates if the channel instance is marked as dirty.
     */
    open var isDirty:Boolean = false

    /**
     * Filled by cacheMetaData and pruned by deleteMetaData, each call carrying an update time that
     * toJson later writes out as "ts".
     */
    private val cachedMetaData = MetaDataCache<String, String>()
    /**
     * Zero means never set; toJson writes it only when it is greater than zero.
     */
    private var messageCollectionLastAccessedAt: Long = 0
    /**
     * Read and written only inside the synchronized updateOperatorsUpdatedAt, apart from toString.
     */
    private var operatorsUpdatedAt: Long = 0

    /**
     * Throws if the operation is not supported by this channel's type.
     */
    @Throws(SendbirdNotSupportedException::class)
    private fun checkSupported() {
        // Goes by channelType, so every Feed subclass instance is refused here.
        throwIfFeed(channelType)
    }

    fun deleteMetaData(keys: List<String>, updatedAt: Long) {
        // An empty key list returns before the cache is touched, so it passes on no update time.
        if (keys.isEmpty()) return
        cachedMetaData.removeAll(keys, updatedAt)
    }

    /**
     * Sends the given message again and blocks until the result arrives.
     */
    fun sendMessageSync(baseMessage: BaseMessage): Pair<BaseMessage?, SendbirdException?> {
        // The calling thread blocks on this one-count latch with no timeout until the resend
        // callback counts it down.
        val latch = CountDownLatch(1)
        var result: Pair<BaseMessage?, SendbirdException?>? = null
        if (baseMessage is UserMessage) {
            messageManager.resendUserMessage(this, baseMessage) { message, e ->
                result = Pair(message, e)
                latch.countDown()
            }
        } else if (baseMessage is FileMessage) {
            messageManager.resendFileMessage(this, baseMessage) { message, e ->
                result = Pair(message, e)
                latch.countDown()
            }
        } else {
            // Any other message type gets this error pair at once, and nothing is resent.
            return Pair(null, SendbirdException("Only user and file messages can be resent."))
        }
        latch.await()
        // The callback sets result before counting down, so result is already assigned once await
        // returns.
        return result!!
    }

    /**
     * Sends a text message to the channel.
     * If `handler` is specified, the result of sending the message will be delivered
     * via [FileMessageResultHandler.onFileMessageResult].
     *
     * @param params A [UserMessageCreateParams] instance to create a text message.
     * @param handler A [FileMessageResultHandler] callback to get the result of sending a user message.
     * @return Instance of the [UserMessage] which was sent.
     * @see UserMessageCreateParams
     */
    fun sendUserMessage(
        params: UserMessageCreateParams,
        handler: FileMessageResultHandler?
    ): UserMessage {
        // On a Feed channel this throws before anything is sent; the manager gets a copy of
        // params, not the caller's instance.
        checkSupported()
        return messageManager.sendUserMessage(this, params.copy()) { message, e ->
            invokeHandler(handler) { it.onFileMessageResult(message, e) }
        }
    }

    /**
     * Serialized for persisting the instance to disk.
     *
     * @return A byte array of data that represents the receiver.
     */
    fun toBytes(): ByteArray =
        serializer.toBytes(this)

    /**
     * Returns the type of this channel.
     */
    val channelType:ChannelType
        get() = when(this) {
            is OpenChannel -> ChannelType.OPEN
            is FeedChannel -> ChannelType.FEED
            else -> ChannelType.GROUP
        }

    /**
     * Defaults to NONE; a subclass can override it to report a real role.
     */
    open val currentUserRole: MemberRole
        get() = MemberRole.NONE

    override fun toString(): String {
        // The Feed branch leaves out cover, data, frozen and ephemeral, since reading those
        // getters would throw.
        return if (!isFeed) {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", data='" + data + '\'' +
                    ", isFrozen=" + isFrozen +
                    ", isEphemeral=" + isEphemeral +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", operatorsUpdatedAt='" + operatorsUpdatedAt + '\'' +
                    ", messageCollectionLastAccessedAt='" + messageCollectionLastAccessedAt + '\'' +
                    '}'
        } else {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", messageCollectionLastAccessedAt='" + messageCollectionLastAccessedAt + '\'' +
                    '}'
        }
    }

    /**
     * Unlike toString this includes the channel type and leaves out operatorsUpdatedAt, and it
     * uses the same Feed split to avoid the guarded getters.
     */
    open fun debugString(): String {
        return if (isFeed) {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", type=" + channelType +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", messageCollectionLastAccessedAt=" + messageCollectionLastAccessedAt +
                    '}'
        } else {
            "BaseChannel{" +
                    "createdAt=" + createdAt +
                    ", type=" + channelType +
                    ", url='" + url + '\'' +
                    ", name='" + name + '\'' +
                    ", coverUrl='" + coverUrl + '\'' +
                    ", data='" + data + '\'' +
                    ", isFrozen=" + isFrozen +
                    ", isEphemeral=" + isEphemeral +
                    ", isDirty=" + isDirty +
                    ", _cachedMetaData=" + cachedMetaData +
                    ", messageCollectionLastAccessedAt=" + messageCollectionLastAccessedAt +
                    '}'
        }
    }

    /**
     * Subclasses can pass in their own object to extend it; creation time is written in whole
     * seconds by integer division, so 1,700,999 ms is written as 1700.
     */
    open fun toJson(obj: JsonObject = JsonObject()): JsonObject {
        obj.addProperty("channel_url", url)
        obj.addProperty("name", name)
        obj.addProperty("created_at", createdAt / 1000L)

        val metaData = cachedMetaData.toMap()
        // Metadata is written only when the cache holds entries, and "ts" goes with it.
        if (metaData.isNotEmpty()) {
            obj.add("metadata", toJsonObject(metaData))
            cachedMetaData.latestUpdatedAt().also { ts ->
                obj.addProperty("ts", ts)
            }
        }

        // A value of zero or less counts as unset and is left out.
        messageCollectionLastAccessedAt.takeIf { it > 0 }?.also {
            obj.addValue("message_collection_last_accessed_at", it)
        }

        // Feed channels leave out the guarded fields, because their getters would throw.
        if (!isFeed) {
            obj.addProperty("cover_url", coverUrl)
            obj.addProperty("data", data)
            obj.addProperty("freeze", isFrozen)
            obj.addProperty("is_ephemeral", isEphemeral)
        }

        return obj
    }

    open fun updateFromJson(obj: JsonObject) {
        // A missing or unreadable key resets the field to its default ("", 0 or false), so a
        // partial object clears fields instead of keeping them.
        updateUrl(obj.stringOrNull("channel_url") ?: "")
        updateName(obj.stringOrNull("name") ?: "")
        // JSON holds seconds, so 1700 becomes 1,700,000 ms here.
        updateCreatedAt((obj.longOrNull("created_at") ?: 0L) * 1000)

        coverUrl = obj.stringOrNull("cover_url") ?: ""
        data = obj.stringOrNull("data") ?: ""
        isFrozen = obj.booleanOrNull("freeze") ?: false
        isEphemeral = obj.booleanOrNull("is_ephemeral") ?: false

        // Metadata is merged only when both "metadata" and "ts" are present; an unreadable "ts" is
        // cached as 0.
        if (obj.has("metadata") && obj.has("ts")) {
            val metaData = mutableMapOf<String, String>()
            for (entry in (obj.objOrNull("metadata") ?: JsonObject()).entrySet()) {
                // Entries that are not readable as strings are skipped.
                val value: String? = try {
                    entry.value.asString
                } catch (e: Exception) {
                    // JSON nulls are dropped without a log line; other shapes, such as nested
                    // objects, log a warning first.
                    if (entry.value !is JsonNull) {
                        Logger.warn("Json parse expected : " + String::class.java.simpleName + ", actual: " + entry.value)
                    }
                    null
                }
                metaData.putIfNotNull(entry.key, value)
            }
            // An empty result, for example when every entry was null, is ignored by cacheMetaData.
            cacheMetaData(metaData, obj.longOrNull("ts") ?: 0L)
        }

        // Unlike the fields above, a missing key leaves the current value as it is.
        obj.longOrNull("message_collection_last_accessed_at")?.also {
            setMessageCollectionLastAccessedAt(it)
        }
    }

    @Synchronized
    open fun updateOperatorsUpdatedAt(operators: List<User>, updateTs: Long): Boolean {
        // Only a strictly newer time is accepted: with 500 stored, 500 returns false and 501
        // stores it and returns true.
        if (updateTs <= operatorsUpdatedAt) return false
        operatorsUpdatedAt = updateTs
        return true
    }

    fun getMessageCollectionLastAccessedAt() = messageCollectionLastAccessedAt

    fun setMessageCollectionLastAccessedAt(messageCollectionLastAccessedAt: Long) {
        this.messageCollectionLastAccessedAt = messageCollectionLastAccessedAt
    }

    /**
     * An empty map returns early, so the cache records no update time for it.
     */
    fun cacheMetaData(metaDataMap: Map<String, String>, updatedAt: Long) {
        if (metaDataMap.isEmpty()) return
        cachedMetaData.putAll(metaDataMap, updatedAt)
    }

    class Serializer : JsonSerializer<BaseChannel>() {
        override fun deserialize(jsonObject: JsonObject): BaseChannel? {
            // JSON without a readable "channel_type" yields null instead of a channel.
            val channelTypeOrNull = jsonObject.stringOrNull("channel_type") ?: return null

            val channelManager = ChatManager.getMain(false).channelManager
            val channelType = ChannelType.fromString(channelTypeOrNull)
            // Creating the channel and upserting it into the local cache both run under the cache
            // lock; insertToDb = false is passed to the upsert.
            return channelManager.cacheLock.withLock {
                try {
                    channelManager
                        .createOrUpdateChannel(channelType, jsonObject, true)
                        .let { createdChannel ->
                            channelManager.localCache.upsertChannel(createdChannel, insertToDb = false)
                        } as BaseChannel
                } catch (e: Exception) {
                    // Any failure during creation, the upsert or the cast is rethrown wrapped in a
                    // SendbirdException.
                    throw SendbirdException(e)
                }
            }
        }

        override fun serialize(instance: BaseChannel): JsonObject =
            instance.toJson()
    }

    /**
     * Only address and creation time are compared, and hashCode hashes the same two fields, so
     * equal channels hash alike.
     */
    override fun equals(other: Any?): Boolean =
        other is BaseChannel && url == other.url && createdAt == other.createdAt

    override fun hashCode(): Int =
        hashOf(url, createdAt)

    fun createQuery(params: ChannelParams): MessageListQuery {
        // Refuses Feed channels before the query is built, then links the new query back to this
        // channel.
        checkSupported()
        return newChannelQuery(
            channelType,
            url,
            params.copy()
        ).apply { channel = this@BaseChannel }
    }

    fun getChannelManager() = channelManager

    /**
     * Get the messages which were sent or updated
     * before or after the reference message (depending on your setting) by Message ID.
     *
     * @param messageId  Set the reference message ID. The SDK will retrieve messages near the ref message.
     * @param params     Set Params to customize the query.
     * @param handler A [MessagesResultHandler] callback to get the result of retrieving messages.
     */
    fun loadMessages(
        messageId: Long,
        params: MessageListParams,
        handler: MessagesResultHandler?
    ) {
        // The message ID goes in as Either.Left together with a copy of params, and the callback's
        // list and error are passed to the handler.
        messageManager.getMessages(this, Either.Left(messageId), params.copy()) { list, e ->
            invokeHandler(handler) { it.onResult(list, e) }
        }
    }

    companion object {

        @JvmStatic
        fun fromBytes(data: ByteArray?): BaseChannel? =
            serializer.fromBytes(data)

        @JvmStatic
        @Throws(SendbirdNotSupportedException::class)
        fun newChannelQuery(
            channelType: ChannelType,
            channelUrl: String,
            params: ChannelParams
        ): MessageListQuery {
            // The check runs first, so a Feed type throws before the main manager is looked up.
            throwIfFeed(channelType)
            val main = ChatManager.getMain()
            return MessageListQuery(
                main.appContext,
                main.channelManager,
                params.copy().apply {
                    this.channelType = channelType
                    this.channelUrl = channelUrl
                }
            )
        }

        @Throws(SendbirdNotSupportedException::class)
        private fun throwIfFeed(channelType: ChannelType) {
            if (channelType == ChannelType.FEED) {
                throw SendbirdNotSupportedException("The Feed Channel doesn't support this.")
            }
        }
        /**
         * One instance serves both toBytes and fromBytes.
         */
        private val serializer = Serializer()
    }

    fun getContext(): AppContext = context

}


/**
 * Reads [key] and converts a primitive value with [convert]; values of an unexpected shape
 * are logged and yield null.
 */
private inline fun <reified T : Any> JsonObject.valueOrNull(key: String, convert: (JsonElement) -> T): T? {
    // A missing key returns null at once, with no log line.
    if (!has(key)) return null
    return try {
        // Primitives go through convert, objects and arrays are cast straight to T, and JsonNull
        // yields null.
        when (val element = get(key)) {
            is JsonPrimitive -> try {
                // A primitive that does not convert logs a warning and gives null.
                convert(element)
            } catch (e: Exception) {
                Logger.warn("Json parse expected : " + T::class.java.simpleName + ", actual: " + element)
                null
            }
            is JsonObject, is JsonArray -> element as T
            else -> null
        }
    } catch (e: Exception) {
        // A bad cast lands here: stringOrNull on a key that holds an object logs an error and
        // returns null.
        Logger.error(e)
        null
    }
}

private fun JsonObject.stringOrNull(key:String): String? =
    valueOrNull(key) { it.asString }

/**
 * A numeric string parses, so "12" gives 12, while "abc" logs a warning and gives null.
 */
private fun JsonObject.longOrNull(key:String): Long? =
    valueOrNull(key) { it.asLong }

/**
 * A string primitive does not fail here: "true" gives true, and any other text such as "yes" gives
 * false with no warning.
 */
private fun JsonObject.booleanOrNull(key:String): Boolean? =
    valueOrNull(key) { it.asBoolean }

/**
 * A primitive under this key fails asJsonObject, logs a warning and gives null, while an object is
 * returned as it is.
 */
private fun JsonObject.objOrNull(key:String): JsonObject? =
    valueOrNull(key) { it.asJsonObject }
