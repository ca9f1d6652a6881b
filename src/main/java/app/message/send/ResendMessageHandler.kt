package app.message.send

import androidx.annotation.AnyThread
import androidx.annotation.WorkerThread
import app.groupchannel.BaseChannel
import com.sendbird.android.params.UserMessageCreateParams
import app.channel.events.FileMessageResultHandler
import app.channel.events.MessagesResultHandler
import events.UserMessageResultHandler
import app.message.FileMessage
import app.message.UserMessage
import channel.query.MessageListParams
import app.sendbird.util.Either

/**
 * Resend contract: clearAll and loadPendingMessages run on worker threads, and connection
 * callbacks may come from any thread.
 */
interface ResendMessageHandler {
    @WorkerThread
    fun clearAll()

    @WorkerThread
    fun loadPendingMessages()

    @AnyThread
    fun onConnected()

    @AnyThread
    fun onDisconnected()

    fun resendUserMessage(channel: BaseChannel, userMessage: UserMessage, handler: UserMessageResultHandler?)

    fun resendFileMessage(channel: BaseChannel, fileMessage: FileMessage, handler: FileMessageResultHandler?)

    fun sendUserMessage(channel: BaseChannel, params: UserMessageCreateParams, handler: UserMessageResultHandler?): UserMessage

    /**
     * Both sides of idOrTimestamp are Long, so only the side used tells id and timestamp apart.
     */
    fun getMessages(channel: BaseChannel, idOrTimestamp: Either<Long, Long>, params: MessageListParams, handler: MessagesResultHandler)
}
