/*
 * Copies a GroupChannel's creation time, last message, name and URL into a data class. The FACTORY
 * companion builds it, and equality then compares only those four fields.
 */
package app.channel.handler

import app.groupchannel.GroupChannel
import app.message.BaseMessage

internal data class GroupChannelSortData(
    val createdAt: Long,
    val lastMessage: BaseMessage?,
    val name: String,
    val url: String,
) {
    companion object FACTORY {
        fun fromGroupChannel(groupChannel: GroupChannel) =
            GroupChannelSortData(
                groupChannel.createdAt,
                groupChannel.lastMessage,
                groupChannel.name,
                groupChannel.url,
            )
    }
}
