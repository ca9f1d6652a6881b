package app.channel.events

import com.sendbird.android.exception.SendbirdException

/**
 * The error is nullable, so implementations must handle a null argument.
 */
@JvmSuppressWildcards
fun interface ErrorHandler
{
    /**
     * Occurs when some error occurs in the request. This method provides the [e] to notify of the exception that occurred.
     *
     * @param e Exception that occurred while communicating with Sendbird server
     */
    fun onError(e: SendbirdException?)
}
