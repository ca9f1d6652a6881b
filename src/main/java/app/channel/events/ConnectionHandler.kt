package app.channel.events

import com.sendbird.android.exception.SendbirdException

/**
 * All three callbacks are abstract. The failure exception is nullable and must be null-checked.
 */
@JvmSuppressWildcards
interface ConnectionHandler
{
    /**
     * Occurs when connection starts.
     */
    fun onStarted()

    /**
     * Occurs when connection finishes.
     */
    fun onFinished()

    /**
     * Occurs when connection failed.
     *
     * @param e Exception that occurred while communicating with Sendbird server
     */
    fun onFailed(e: SendbirdException?)
}
