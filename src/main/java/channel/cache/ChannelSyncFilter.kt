/*
 * Predicate over group channels that builds a new MessageChunk from the configured start and end
 * timestamps and hidden flag on each call, and returns whatever cacheChunk reports for it.
 */
package channel.cache

import app.groupchannel.GroupChannel
import app.message.send.MessageChunk

internal class ChannelSyncFilter(
    private val startTs: Long,
    private val endTs: Long,
    private val includeHidden: Boolean
) : (GroupChannel) -> Boolean {
    override fun invoke(channel: GroupChannel): Boolean {
        val messageChunk = MessageChunk(startTs, endTs, includeHidden)
        return channel.cacheChunk(messageChunk)
    }
}
