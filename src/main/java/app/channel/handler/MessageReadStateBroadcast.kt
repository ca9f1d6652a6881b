/*
 * Copies a read receipt's timestamp into the reader's membership as both read and delivered time,
 * returning null when the reader has no membership.
 */
package app.channel.handler

import app.command.ReadStateEvent
import app.groupchannel.GroupChannel
import app.command.ReadReceipt

internal class MessageReadStateBroadcast(private val readState: ReadStateEvent) : Function1<GroupChannel, Unit?> {
    override fun invoke(p1: GroupChannel): Unit? {
        // readState must be a ReadReceipt, or this cast throws.
        val next = readState as ReadReceipt
        return p1.getMembership(next.user.userId)?.let {
            it.setReadAt(next.timestamp)
            it.setDeliveredAt(next.timestamp)
        }
    }
}
