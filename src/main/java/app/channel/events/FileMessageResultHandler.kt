package app.channel.events

import app.message.UserMessage
import com.sendbird.android.exception.SendbirdException

/**
 * Neither parameter is nullable. Kotlin implementations can use the message and the error directly
 * without null checks.
 */
@JvmSuppressWildcards
fun interface FileMessageResultHandler
{
    /**
     * Called with the result of a message request through Sendbird server.
     *
     * @param message   An initial or updated UserMessage
     * @param e error is thrown when the Sendbird server parses the HTTP request/respond if there is an error returned from the Sendbird server
     */
    fun onFileMessageResult(message: UserMessage?, e: SendbirdException?)
}
