/*
 * Passes the channel, cast to OpenChannel, to onOpenChannelsChanged as a one-element list; other
 * channel types make the cast throw.
 */
package app.channel.handler

import app.channel.events.OpenChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.OpenChannel

internal class OpenChannelEnterBroadcast(private val channel: BaseChannel) : Function1<OpenChannelEventHandler, Unit> {
    override fun invoke(p1: OpenChannelEventHandler) {
        p1.onOpenChannelsChanged(mutableListOf(this.channel as OpenChannel))
    }
}
