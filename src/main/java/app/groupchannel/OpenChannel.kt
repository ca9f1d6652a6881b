package app.groupchannel

import app.AppContext
import app.channel.events.ErrorHandler
import app.channel.events.OpenChannelResultHandler
import app.channel.handler.ChannelEventHandler
import app.command.EnterChannelCommand
import app.command.ExitChannelCommand
import app.message.send.ResendMessageHandler
import app.sendbird.util.Response
import app.sendbird.util.postToHandler
import chat.ChatManager
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import request.OpenChannelRequest
import java.util.concurrent.ConcurrentHashMap

/**
 * A channel anyone may enter, like a game's live chat. Messages reach those who entered it
 * ([enter]); JSON adds "participant_count" and "operators".
 */
open class OpenChannel internal constructor(
    context: AppContext,
    channelManager: ChannelEventHandler,
    messageManager: ResendMessageHandler,
    obj: JsonObject,
) : BaseChannel(context, messageManager, channelManager, obj) {

    /** How many users are in the channel now. */
    var participantCount: Int = 0
        private set

    var customType: String = ""
        private set

    init {
        updateFromJson(obj)
    }

    override fun updateFromJson(obj: JsonObject) {
        super.updateFromJson(obj)
        obj.get("participant_count")?.takeIf { it.isJsonPrimitive }?.let { participantCount = it.asInt }
        obj.get("custom_type")?.takeIf { it.isJsonPrimitive }?.let { customType = it.asString }
    }

    override fun toJson(obj: JsonObject): JsonObject = super.toJson(obj).apply {
        addProperty("channel_type", channelType.value)
        addProperty("participant_count", participantCount)
        addProperty("custom_type", customType)
    }

    fun setParticipantCount(count: Int) {
        participantCount = count
    }

    /**
     * Enters the channel: from then on its messages arrive here. [handler] gets null on success,
     * else the error (e.g. the user is banned), on the main thread.
     */
    fun enter(handler: ErrorHandler?) {
        val queue = channelManager.requestQueue
        queue.sendCommand(true, EnterChannelCommand(url)) { result ->
            when (result) {
                is Response.Success -> {
                    result.value.payload.get("participant_count")?.takeIf { it.isJsonPrimitive }?.let {
                        participantCount = it.asInt
                    }
                    entered[url] = this
                    postToHandler(handler) { it.onError(null) }
                }
                is Response.Failure -> postToHandler(handler) { it.onError(result.e) }
            }
        }
    }

    /** Leaves the channel; [handler] gets null on success, else the error. */
    fun exit(handler: ErrorHandler?) {
        val queue = channelManager.requestQueue
        queue.sendCommand(true, ExitChannelCommand(url)) { result ->
            when (result) {
                is Response.Success -> {
                    result.value.payload.get("participant_count")?.takeIf { it.isJsonPrimitive }?.let {
                        participantCount = it.asInt
                    }
                    entered.remove(url)
                    postToHandler(handler) { it.onError(null) }
                }
                is Response.Failure -> postToHandler(handler) { it.onError(result.e) }
            }
        }
    }

    companion object {
        /** The channels the current user entered, by URL. */
        private val entered = ConcurrentHashMap<String, OpenChannel>()

        @JvmStatic
        fun isEntered(channelUrl: String): Boolean = entered.containsKey(channelUrl)

        @JvmStatic
        fun removeEnteredChannel(channelUrl: String) {
            entered.remove(channelUrl)
        }

        /** Forgets the entered channels (on logout). */
        @JvmStatic
        fun clearCache() {
            entered.clear()
        }

        /**
         * Gets the channel at [channelUrl]: from the cache when it is there and up to date, else
         * from the server. [handler] gets the channel or the error, on the main thread.
         */
        @JvmStatic
        fun getChannel(channelUrl: String, handler: OpenChannelResultHandler?) {
            val main = try {
                ChatManager.getMain()
            } catch (e: RuntimeException) {
                postToHandler(handler) { it.onOpenChannelResult(null, SendbirdException(e, SendbirdConnectionRequiredException.CODE)) }
                return
            }
            val manager = main.channelManager
            val cached = manager.localCache.getChannel(channelUrl) as? OpenChannel
            if (cached != null && !cached.isDirty) {
                postToHandler(handler) { it.onOpenChannelResult(cached, null) }
                return
            }
            manager.requestQueue.send(OpenChannelRequest(channelUrl, false)) { response ->
                when (response) {
                    is Response.Success -> {
                        val channel = try {
                            manager.localCache.upsertChannel(
                                manager.createOrUpdateChannel(ChannelType.OPEN, response.value, false), true
                            ) as OpenChannel
                        } catch (e: Exception) {
                            postToHandler(handler) { it.onOpenChannelResult(null, SendbirdException(e)) }
                            return@send
                        }
                        postToHandler(handler) { it.onOpenChannelResult(channel, null) }
                    }
                    is Response.Failure -> postToHandler(handler) { it.onOpenChannelResult(null, response.e) }
                }
            }
        }
    }
}
