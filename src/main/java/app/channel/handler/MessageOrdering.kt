/*
 * Compares a message with a group channel's cached message, either by creation time or by message
 * id within one channel URL.
 */
package app.channel.handler

import app.groupchannel.GroupChannel
import app.message.BaseMessage

internal fun BaseMessage.isNewerThanLastMessage(next: GroupChannel) = next.messageCache.let { cache ->
    cache == null || cache.createdAt < createdAt
}

internal fun BaseMessage.isLaterInSameChannelAlias(next: GroupChannel) = next.messageCache.let { cache ->
    cache != null && channelUrl == cache.channelUrl && messageId > cache.messageId
}

/**
 * With a cached id of 10 on the same URL, id 11 becomes the pending message and yields true, while
 * id 10 yields false.
 */
internal fun GroupChannel.updateLastMessageIfNewer(next: BaseMessage): Boolean = chunkCache.let { cache ->
    if (cache == null || cache.channelUrl != next.channelUrl || next.messageId <= cache.messageId) return@let false

    this.setPendingMessage(next)
    true
}
