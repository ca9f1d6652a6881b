package channel.query

import android.content.Context
import app.groupchannel.ChannelType
import app.groupchannel.MessageTypeFilter
import channel.MessageFilter
import config.CacheLimit

/**
 * How the SDK is set up: the app id, the app context, whether messages are cached on the device
 * ([useCaching]) and how big that cache may grow.
 */
data class InitParams @JvmOverloads constructor(
    val appId: String,
    val context: Context,
    val useCaching: Boolean,
    val appVersion: String? = null,
    val logEnabled: Boolean = false,
    val clearOnInit: Boolean = false,
    val localCacheConfig: CacheLimit = CacheLimit(),
)

/** The order a message list comes in. */
enum class MessageSortOrder { OLDEST_FIRST, NEWEST_FIRST }

/** Whether a message list pages by time or by message id. */
enum class MessagePagination { BY_TIMESTAMP, BY_MESSAGE_ID }

/**
 * A query over a channel's messages: pages of [limit] messages before [lastTimestamp] (newest
 * first with [reverse]), of the given types and custom types.
 */
data class ChannelParams(
    var reverse: Boolean = false,
    var limit: Int = 20,
    var channelType: ChannelType = ChannelType.GROUP,
    var channelUrl: String = "",
    var messageTypes: Collection<String> = emptyList(),
    var customTypes: List<String>? = null,
    var lastTimestamp: Long = Long.MAX_VALUE,
    var messageFilter: MessageFilter = MessageFilter(),
    var sortOrder: MessageSortOrder = MessageSortOrder.OLDEST_FIRST,
    var pagination: MessagePagination = MessagePagination.BY_TIMESTAMP,
    var includeMetadata: Boolean = true,
)

/**
 * What to load around a message or a time: up to [previousResultSize] messages before it and
 * [nextResultSize] after it ([isInclusive]: the message itself too), of the given types.
 */
data class MessageListParams(
    var previousResultSize: Int = 20,
    var nextResultSize: Int = 0,
    var messageFilter: MessageFilter = MessageFilter(),
    var messageTypes: Collection<String> = emptyList(),
    var customTypes: List<String>? = null,
    var isInclusive: Boolean = false,
    var reverse: Boolean = false,
    var pagination: MessagePagination = MessagePagination.BY_TIMESTAMP,
    var sortOrder: MessageSortOrder = MessageSortOrder.OLDEST_FIRST,
    var includeMetadata: Boolean = true,
    var messageTypeFilter: MessageTypeFilter = MessageTypeFilter.ALL,
) {
    /** The custom types under the name the live chat uses. */
    var customTypesFilter: List<String>?
        get() = customTypes
        set(value) {
            customTypes = value
        }
}
