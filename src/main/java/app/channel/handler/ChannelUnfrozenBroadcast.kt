package app.channel.handler

import app.channel.events.ChannelEventHandler
import app.groupchannel.BaseChannel

/**
 * Handler callback that reports the channel through onChannelUnfrozen.
 */
internal class ChannelUnfrozenBroadcast(private val channel: BaseChannel) : Function1<ChannelEventHandler, Unit> {
    override fun invoke(p1: ChannelEventHandler) {
        p1.onChannelUnfrozen(channel)
    }
}
