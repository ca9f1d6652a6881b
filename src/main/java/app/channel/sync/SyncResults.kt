package app.channel.sync

import app.groupchannel.GroupChannel
import app.message.BaseMessage

/** One page of the channel sync: its channels, the token of the next page, and whether there is one. */
class SyncResult(
    val channels: List<GroupChannel>,
    val token: String,
    val hasNext: Boolean
) {
    override fun toString(): String = "SyncResult(channels=${channels.size}, token='$token', hasNext=$hasNext)"
}

/** One page of channel changelogs: channels changed, urls of channels deleted, the next token. */
class ChannelChangelogsSyncResult(
    val updatedChannels: List<GroupChannel>,
    val deletedChannelUrls: List<String>,
    val token: String?,
    val hasMore: Boolean
) {
    override fun toString(): String =
        "ChannelChangelogsSyncResult(updated=${updatedChannels.size}, deleted=${deletedChannelUrls.size}, token=$token, hasMore=$hasMore)"
}

/** One page of a channel's message changelogs: messages changed, ids of messages deleted, the next token. */
class MessageChangelogsSyncResult(
    val updatedMessages: List<BaseMessage>,
    val deletedMessageIds: List<Long>,
    val token: String,
    val hasMore: Boolean
) {
    override fun toString(): String =
        "MessageChangelogsSyncResult(updated=${updatedMessages.size}, deleted=${deletedMessageIds.size}, token='$token', hasMore=$hasMore)"
}
