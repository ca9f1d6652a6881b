package app.groupchannel

import app.user.Role

/** Runs code on a channel only when it is a group (or feed) channel. */
object ChannelFilters {
    /** [block]'s result for a group channel; null for any other channel. */
    @JvmStatic
    fun <T> withGroupChannel(channel: BaseChannel, block: (GroupChannel) -> T): T? =
        (channel as? GroupChannel)?.let(block)
}

/** [block]'s result when this is a group channel; null otherwise. */
fun <T> BaseChannel.withGroupChannel(block: (GroupChannel) -> T): T? = ChannelFilters.withGroupChannel(this, block)

/** Applies [filter] to [channel] when it is a group channel; its answer, else null. */
fun <T> applyFilter(channel: BaseChannel, filter: (GroupChannel) -> T): T? = channel.withGroupChannel(filter)

/** The current user's role in the channel. */
val BaseChannel.myRole: Role
    get() = (this as? GroupChannel)?.myRole ?: Role.NONE

/** Whether this is an open channel. */
val BaseChannel.isOpenChannel: Boolean
    get() = this is OpenChannel
