package app.channel.handler

import app.channel.events.ChannelEventHandler
import app.groupchannel.BaseChannel

/**
 * Handler callback that reports next through onChannelUnfrozen.
 */
internal class ChannelUnfrozenBroadcast(private val next: BaseChannel) : Function1<ChannelEventHandler, Unit> {
    override fun invoke(p1: ChannelEventHandler) {
        p1.onChannelUnfrozen(next)
    }
}
