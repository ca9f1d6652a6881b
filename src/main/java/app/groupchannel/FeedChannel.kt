package app.groupchannel

import app.AppContext
import app.channel.handler.ChannelEventHandler
import app.message.send.ResendMessageHandler
import com.google.gson.JsonObject

/** A group channel the app posts notifications to; members read it but do not write. */
class FeedChannel internal constructor(
    context: AppContext,
    channelManager: ChannelEventHandler,
    messageManager: ResendMessageHandler,
    obj: JsonObject,
) : GroupChannel(context, channelManager, messageManager, obj)
