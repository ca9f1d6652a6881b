/*
 * Fetches a channel's message history one page per call. load sends a LoadMessagesRequest anchored
 * at lastTimestamp, and handleResponse parses the JSON reply into messages, lowers lastTimestamp
 * to the oldest createdAt seen, stores the messages in the channel's local cache and passes them
 * to the handler. loading and hasMore are read and written by both load and the response callback
 * under this instance's lock. A load made while a request is pending, or after a short page, is
 * answered without contacting the server.
 */
package app.message.query

import app.groupchannel.BaseChannel
import app.groupchannel.ChannelType
import channel.MessageFilter
import com.sendbird.android.exception.SendbirdException
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import app.AppContext
import app.channel.events.MessagesResultHandler
import log.Logger
import app.channel.handler.ChannelEventHandler
import app.message.BaseMessage
import channel.query.ChannelParams
import channel.query.MessageListParams
import request.LoadMessagesRequest
import app.sendbird.util.Either
import app.sendbird.util.Response
import app.sendbird.util.dispatch

class MessageListQuery internal constructor(private val context: AppContext, private val channelManager: ChannelEventHandler, params: ChannelParams) {
    var channel: BaseChannel? = null
    val channelType: ChannelType = params.channelType
    val channelUrl: String = params.channelUrl
    private var loading = false
    private var hasMore = true
    private val messageTypes: Collection<String> = params.messageTypes
    /**
     * Starts from the params value and is only ever lowered, so each request is anchored at the
     * earliest message already returned.
     */
    private var lastTimestamp = params.lastTimestamp
    private val limit: Int = params.limit

    // params
    private val reverse = params.reverse
    private val messageFilter: MessageFilter = params.messageFilter
    val customTypes: List<String>? = params.customTypes
        get() = field?.toList()
    private val sortOrder = params.sortOrder
    private val pagination = params.pagination
    private val includeMetadata = params.includeMetadata
    /**
     * Never blocks on the network: it either reports immediately through one of the two callback
     * objects or sends a request whose reply arrives in handleResponse.
     */
    fun load(handler: MessagesResultHandler) {
        synchronized(this) {
            if (loading) {
                dispatch(handler, QueryInProgressCallback)
                return@synchronized
            }
            if (!hasMore) {
                dispatch(handler, EmptyResultCallback)
                return@synchronized
            }
            // Set under the lock before sending, so a concurrent load sees the pending request and
            // gets the in-progress error.
            loading = true
            val messageListParams = MessageListParams(limit,
                    0,
                    messageFilter, messageTypes, customTypes,
                    false, reverse, pagination, sortOrder, includeMetadata)
            val request = LoadMessagesRequest(
                    channelType == ChannelType.OPEN,
                    channelUrl,
                    0L,
                    Either.Right(lastTimestamp),
                    messageListParams)
            // loading stays true until handleResponse clears it, which serialises requests from
            // one query.
            context.session.send(request) { response: Response<JsonObject> -> handleResponse(handler, response) }
        }
    }

    /**
     * Success and Failure both clear loading before the handler is called, so the handler may call
     * load again at once.
     */
    private fun handleResponse(handler: MessagesResultHandler, response: Response<JsonObject>) {
        if (response is Response.Success) {
            val json = response.value as JsonObject
            val messages = run {
                // Entries of an unexpected type are logged and skipped
                val jsonArray: JsonArray? = if (json.has("messages")) {
                    try {
                        // A primitive fails asJsonArray and is logged here, while a JsonObject
                        // fails the cast and reaches the outer catch; either way the page is
                        // treated as empty.
                        when (val element = json.get("messages")) {
                            is JsonPrimitive -> try {
                                element.asJsonArray
                            } catch (e: Exception) {
                                Logger.debug("Json parse expected : " + JsonArray::class.java.simpleName + ", actual: " + element)
                                null
                            }
                            is JsonObject -> json.get("messages") as JsonArray
                            is JsonArray -> json.get("messages") as JsonArray
                            else -> null
                        }
                    } catch (e: Exception) {
                        Logger.error(e)
                        null
                    }
                } else null
                // Entries that are not objects are dropped, and JsonNull entries are dropped
                // without logging.
                jsonArray?.mapNotNull { element ->
                    try {
                        element.asJsonObject
                    } catch (e: Exception) {
                        if (element !is JsonNull) {
                            Logger.debug("Json parse expected : " + JsonObject::class.java.simpleName + ", actual: " + element)
                        }
                        null
                    }
                }
            } ?: emptyList()
            // Entries for which BaseMessage.create returns null are left out of the result.
            val messageList = messages.mapNotNull { map ->
                BaseMessage.create(context, channelManager, map, channelUrl, channelType)
            }
            synchronized(this) {
                // With lastTimestamp 1000 and messages created at 950 and 900, the new value is
                // 900. An empty page leaves it unchanged.
                lastTimestamp = messageList.fold(lastTimestamp) { acc, message ->
                    minOf(acc, message.createdAt)
                }
                // A short page ends paging; with a limit of 20, a page of 15 sets hasMore to false.
                // The count is taken before entries that BaseMessage.create rejects are dropped.
                if (messages.size < limit) {
                    hasMore = false
                }
            }
            try {
                // The channel is looked up only once and then reused. A SendbirdException from the
                // lookup or the cache write is ignored, and the messages are still reported.
                if (channel == null) {
                    channel = channelManager.getChannel(channelType, channelUrl)
                }
                if (messageList.isNotEmpty()) {
                    channel?.let {
                        channelManager.localCache.upsertMessages(it, messageList)
                    }
                }
            } catch (e: SendbirdException) {
            }
            synchronized(this) { loading = false }
            dispatch(handler) { it: MessagesResultHandler ->
                it.onResult(messageList, null)
            }
            return
        }
        if (response is Response.Failure) {
            synchronized(this) { loading = false }
            dispatch(handler) { it: MessagesResultHandler ->
                it.onResult(null, response.error)
            }
        }
    }

    /**
     * Reports error code 800170 to the handler in place of starting a second concurrent request.
     */
    private object QueryInProgressCallback : (MessagesResultHandler) -> Unit {
        override fun invoke(it: MessagesResultHandler) {
            it.onResult(null, SendbirdException("Query in progress.", 800170))
        }
    }

    /**
     * Reports an empty list with no error once hasMore is false.
     */
    private object EmptyResultCallback : (MessagesResultHandler) -> Unit {
        override fun invoke(it: MessagesResultHandler) {
            it.onResult(emptyList(), null)
        }
    }
}
