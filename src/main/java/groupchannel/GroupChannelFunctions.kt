package groupchannel

import app.groupchannel.BaseChannel
import app.groupchannel.withGroupChannel

/** [block]'s result when the channel is a group channel; null otherwise (the message sync's name). */
fun <T> BaseChannel.map(block: (app.groupchannel.GroupChannel) -> T): T? = withGroupChannel(block)
