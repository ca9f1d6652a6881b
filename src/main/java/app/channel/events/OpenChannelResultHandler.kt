package app.channel.events

import app.groupchannel.OpenChannel
import com.sendbird.android.exception.SendbirdException

/**
 * Channel and error are both nullable, so implementations must null-check each before using it.
 */
@JvmSuppressWildcards
fun interface OpenChannelResultHandler
{
    /**
     * This callback is called with the result of an open channel request.
     *
     * @param channel An open channel object
     * @param e  error is thrown when the Sendbird server parses the HTTP request/respond if there is an error returned from the Sendbird server
     */
    fun onOpenChannelResult(channel: OpenChannel?, e: SendbirdException?)
}
