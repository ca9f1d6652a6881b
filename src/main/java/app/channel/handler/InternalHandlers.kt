package app.channel.handler

import app.channel.events.GroupChannelEventHandler

/** The SDK's own listeners of cache changes (the cache manager's broadcasts). */
typealias InternalChannelHandler = ChannelDaoListener

/**
 * An SDK-internal handler of open and group channel events that also listens to cache changes
 * (message collections and the like register these).
 */
internal abstract class InternalGroupChannelHandler : GroupChannelEventHandler(), ChannelDaoListener
