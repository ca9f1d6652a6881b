package handlers

import app.message.BaseMessage
import app.message.FileMessage
import app.message.UserMessage
import com.sendbird.android.exception.SendbirdException

/** Gets the result of sending a file message: the message (sent, or failed) or the error. */
fun interface FileMessageHandler {
    fun onResult(message: FileMessage?, e: SendbirdException?)

    /** Same as [onResult]: the name the send queue calls. */
    fun onMessageResult(message: FileMessage?, e: SendbirdException?) = onResult(message, e)
}

/** A [FileMessageHandler] that also hears the upload's progress. */
interface FileMessageWithProgressHandler : FileMessageHandler {
    fun onProgress(bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}

/** A [FileMessageHandler] that hears the upload's progress with the message's request id. */
interface RequestIdProgressHandler : FileMessageHandler {
    fun onProgress(requestId: String?, bytesSent: Int, totalBytesSent: Int, totalBytesToSend: Int)
}

/** Gets the result of sending a text message. */
fun interface UserMessageHandler {
    fun onResult(message: UserMessage?, e: SendbirdException?)

    /** Same as [onResult]: the name the send results call. */
    fun onMessageResult(message: UserMessage?, e: SendbirdException?) = onResult(message, e)
}

/** Gets a list of messages or the error. */
fun interface MessagesHandler {
    fun onResult(messages: List<BaseMessage>?, e: SendbirdException?)
}
