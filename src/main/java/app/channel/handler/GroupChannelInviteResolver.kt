/*
 * Applies one invitation event to a group channel and returns the invitee's resulting membership,
 * first updating the channel's own hidden, member and invite-time state when the invitee is the
 * current user.
 */
package app.channel.handler

import app.groupchannel.GroupChannel
import app.groupchannel.HiddenState
import app.user.ChannelMember
import app.user.MemberState

internal class GroupChannelInviteResolver(private val invitee: ChannelMember, private val channelManager: ChannelManager, private val event: ChannelEvent) : Function1<GroupChannel, ChannelMember> {
    override fun invoke(p1: GroupChannel): ChannelMember {
        val next = this.invitee.userId
        // The current user was invited: unhide the channel and mark it as invited
        if (channelManager.context.currentUser?.userId == next) {
            p1.hiddenState = HiddenState.UNHIDDEN
            if (p1.myMemberState != MemberState.JOINED) {
                p1.myMemberState = MemberState.INVITED
            }
            event.invitedAt?.toLong()?.also {
                p1.invitedAt = it
            }
        }
        // Members already present, and invitees of a super channel, are never added; only a
        // membership still in state NONE is promoted to INVITED.
        if (p1.hasMember(next) || p1.isSuper) {
            p1.getMembership(next)?.run {
                val pending = if (this.state == MemberState.NONE) this else null
                pending?.state = MemberState.INVITED
            }
        } else {
            p1.addMember(this.invitee, this.event.receivedAt)
        }
        // Falls back to the invitee itself when no membership is stored.
        return p1.getMembership(next) ?: this.invitee
    }
}
