package app.message.send

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.groupchannel.BaseChannel
import com.sendbird.android.params.UserMessageCreateParams
import handlers.FileMessageHandler as FileMessageResultHandler
import handlers.MessagesHandler
import app.channel.events.MessagesResultHandler
import handlers.UserMessageHandler as UserMessageResultHandler
import app.message.FileMessage
import app.message.UserMessage
import channel.query.MessageListParams
import app.sendbird.util.Either

/**
 * Resend contract: clearAll and loadPendingMessages run on worker threads, and connection
 * callbacks may come from any thread.
 */
interface ResendMessageHandler {
    // The message sender implements the contract under these names; the ones below lead to them.
    @WorkerThread
    fun loadAutoResendMessages()

    @AnyThread
    fun startAutoResender()

    @AnyThread
    fun stopAutoResender()

    @WorkerThread
    fun clearAutoResendMessages()

    fun loadMessages(channel: BaseChannel, idOrTimestamp: Either<Long, Long>, params: MessageListParams, handler: MessagesHandler?)

    @WorkerThread
    fun clearAll() = clearAutoResendMessages()

    @WorkerThread
    fun loadPendingMessages() = loadAutoResendMessages()

    @AnyThread
    fun onConnected() = startAutoResender()

    @AnyThread
    fun onDisconnected() = stopAutoResender()

    fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageResultHandler?)

    fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, handler: FileMessageResultHandler)

    fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageResultHandler?): UserMessage

    /**
     * Both sides of idOrTimestamp are Long, so only the side used tells id and timestamp apart.
     */
    fun getMessages(channel: BaseChannel, idOrTimestamp: Either<Long, Long>, params: MessageListParams, handler: MessagesResultHandler) =
        loadMessages(channel, idOrTimestamp, params) { messages, e -> handler.onResult(messages, e) }
}

/** The same contract under the name the message sender implements it by. */
typealias MessageManager = ResendMessageHandler

/** The auto-resender under the name the message sender takes it by. */
internal typealias MessageAutoResender = AutoResender
