/*
 * Sends the channel, cast to GroupChannel, to onChannelsUpdated as a single-element list; a
 * non-group channel makes the cast throw.
 */
package app.channel.handler

import app.channel.events.GroupChannelEventHandler
import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel

internal class GroupChannelRemoveBroadcast(private val channel: BaseChannel) : Function1<GroupChannelEventHandler, Unit> {
    override fun invoke(p1: GroupChannelEventHandler) {
        p1.onChannelsUpdated(mutableListOf(this.channel as GroupChannel))
    }
}
