package app.channel.handler

import app.channel.events.ChannelEventHandler
import app.groupchannel.BaseChannel

/**
 * Handler callback that reports the channel through onChannelFrozen.
 */
internal class ChannelFrozenBroadcast(private val channel: BaseChannel) : Function1<ChannelEventHandler, Unit> {
    override fun invoke(p1: ChannelEventHandler) {
        p1.onChannelFrozen(channel)
    }
}
