package app.channel.sync

import app.groupchannel.BaseChannel
import app.message.send.MessageChunk

/** What started a message sync: a message list being built, a fetch, or a list being disposed. */
enum class MessageSyncType { CONSTRUCTOR, FETCH, DISPOSE }

/** One request to sync a channel's messages; the runner of [channel] works through them in order. */
abstract class MessageSyncParams(
    val channel: BaseChannel,
    val type: MessageSyncType
) {
    override fun toString(): String = "${javaClass.simpleName}(channel=${channel.url}, type=$type)"
}

/** Extend the channel's synced chunk to cover [minTs]..[maxTs]. */
internal class ExtendChunkParams(
    channel: BaseChannel,
    type: MessageSyncType,
    val minTs: Long,
    val maxTs: Long
) : MessageSyncParams(channel, type) {
    override fun toString(): String = "ExtendChunkParams(channel=${channel.url}, type=$type, minTs=$minTs, maxTs=$maxTs)"
}

/** Chunks the app already fetched: they are merged into the channel's synced chunk. */
internal class FetchedParams(
    channel: BaseChannel,
    val chunks: List<MessageChunk>
) : MessageSyncParams(channel, MessageSyncType.FETCH) {
    override fun toString(): String = "FetchedParams(channel=${channel.url}, chunks=$chunks)"
}
