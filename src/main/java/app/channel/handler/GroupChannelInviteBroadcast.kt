package app.channel.handler

import app.channel.events.GroupChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.user.ChannelMember
import app.user.User

internal class GroupChannelInviteBroadcast(private val channel: BaseChannel, private val inviter: User, private val invitees: List<ChannelMember>) : Function1<GroupChannelEventHandler, Unit> {
    override fun invoke(p1: GroupChannelEventHandler) {
        // channel must be a GroupChannel, or the cast throws before the handler is notified.
        p1.onUsersInvited(channel as GroupChannel, inviter, invitees)
    }
}
