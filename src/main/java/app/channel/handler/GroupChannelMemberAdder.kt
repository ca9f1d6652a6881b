package app.channel.handler

import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel
import app.user.User

internal class GroupChannelMemberAdder(
    private val mUser: User,
    private val mIsMuted: Boolean,
    private val updatedChannels: MutableSet<BaseChannel>,
    private val channel: BaseChannel
) : Function1<GroupChannel, Boolean?> {
    override fun invoke(p1: GroupChannel): Boolean? {
        // Null if the user has no membership here; otherwise updates it and returns whether channel
        // was newly added to updatedChannels.
        return p1.getMembership(this.mUser.userId)?.run {
            user = mUser
            isMuted = mIsMuted
            return@run updatedChannels.add(channel)
        }
    }
}
