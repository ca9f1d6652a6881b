package app.channel.events

import app.message.FileMessage
import com.sendbird.android.exception.SendbirdException

/**
 * Both parameters are declared nullable. Kotlin implementations must check the file message and
 * the error for null before using them.
 */
@JvmSuppressWildcards
fun interface MessageResultHandler
{
    /**
     * This callback is called with the result of a message request.
     *
     * @param message A message to be sent or updated
     * @param e       error is thrown when the Sendbird server parses the HTTP request/respond if there is an error returned from the Sendbird server
     */
    fun onMessageResult(message: FileMessage?, e: SendbirdException?)
}
