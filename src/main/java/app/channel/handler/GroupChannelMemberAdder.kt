package app.channel.handler

import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.user.User

internal class GroupChannelMemberAdder(
    private val mUser: User,
    private val mIsMuted: Boolean,
    private val done: MutableSet<BaseChannel>,
    private val next: BaseChannel
) : Function1<GroupChannel, Boolean?> {
    override fun invoke(p1: GroupChannel): Boolean? {
        // Null if the user has no membership here; otherwise updates it and returns whether next
        // was newly added to done.
        return p1.getMembership(this.mUser.userId)?.run {
            user = mUser
            isMuted = mIsMuted
            return@run done.add(next)
        }
    }
}
