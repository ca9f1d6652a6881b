/*
 * Reports each listed member through its own onUserJoined call, in list order; an empty list sends
 * nothing, and the channel must be a GroupChannel.
 */
package app.channel.handler

import app.channel.events.GroupChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.user.ChannelMember

internal class GroupChannelMembersBroadcast(private val members: List<ChannelMember>, private val channel: BaseChannel) : Function1<GroupChannelEventHandler, Unit> {
    override fun invoke(p1: GroupChannelEventHandler) {
        for (first in this.members) {
            p1.onUserJoined(this.channel as GroupChannel, first)
        }
    }
}
