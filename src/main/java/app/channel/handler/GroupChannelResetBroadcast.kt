package app.channel.handler

import app.channel.events.GroupChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel

internal class GroupChannelResetBroadcast(private val channel: BaseChannel) : Function1<GroupChannelEventHandler, Unit> {
    override fun invoke(p1: GroupChannelEventHandler) {
        // channel must be a GroupChannel, or this cast throws ClassCastException.
        p1.onChannelReset(channel as GroupChannel)
    }
}
