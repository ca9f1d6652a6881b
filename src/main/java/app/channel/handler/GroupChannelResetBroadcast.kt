package app.channel.handler

import app.channel.events.GroupChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel

internal class GroupChannelResetBroadcast(private val next: BaseChannel) : Function1<GroupChannelEventHandler, Unit> {
    override fun invoke(p1: GroupChannelEventHandler) {
        // next must be a GroupChannel, or this cast throws ClassCastException.
        p1.onChannelReset(next as GroupChannel)
    }
}
