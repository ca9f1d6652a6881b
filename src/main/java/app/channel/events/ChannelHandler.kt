package app.channel.events

/** A channel handler of any kind (open, group or feed): the base [ChannelEventHandler]. */
typealias ChannelHandler = ChannelEventHandler

/** Told when a disconnect has finished. */
fun interface DisconnectHandler {
    fun onDisconnected()
}
