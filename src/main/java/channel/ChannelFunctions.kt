package channel

import app.groupchannel.BaseChannel
import app.groupchannel.GroupChannel

/** [block]'s result when the channel is a group or feed channel (a feed channel is a group channel); null otherwise. */
fun <T> eitherGroupOrFeed(channel: BaseChannel, block: (GroupChannel) -> T): T? = (channel as? GroupChannel)?.let(block)
