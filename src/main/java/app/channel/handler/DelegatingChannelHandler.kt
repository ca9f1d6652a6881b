/*
 * Forwards upsert, message-cancel and channel-change events to an optional ChannelDaoListener, so
 * a FeedChannelEventHandler subclass can hand these DAO callbacks to another object. With no
 * delegate set, these three calls do nothing.
 */
package app.channel.handler

import app.channel.events.FeedChannelEventHandler
import app.groupchannel.BaseChannel
import app.message.BaseMessage
import channel.cache.UpsertResult

/**
 * Abstract class with ChannelHandler support
 */
internal abstract class DelegatingChannelHandler : FeedChannelEventHandler(),
    ChannelDaoListener {
    var delegate: ChannelDaoListener? = null

    override fun onUpserted(upsertResult: UpsertResult) {
        delegate?.onUpserted(upsertResult)
    }

    override fun onMessageCanceled(canceledMessage: BaseMessage) {
        delegate?.onMessageCanceled(canceledMessage)
    }

    override fun onChannelChanged2(channel: BaseChannel) {
        delegate?.onChannelChanged2(channel)
    }
}
