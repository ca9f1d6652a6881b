package app.channel.handler

import app.channel.events.GroupChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.user.ChannelMember

internal class GroupChannelLeaveBroadcast(private val channel: BaseChannel, private val member: ChannelMember) : Function1<GroupChannelEventHandler, Unit> {
    override fun invoke(p1: GroupChannelEventHandler) {
        // Reports member leaving; channel must be a GroupChannel or the cast throws.
        p1.onUserLeft(this.channel as GroupChannel, this.member)
    }
}
