/*
 * Callbacks for reconnection, cache refresh and updates to channel URLs.
 */
package app.message.send

interface ChannelEventListener {
    fun onReconnected()

    fun onCacheRefreshed()

    fun onChannelsUpdated(channelUrls: Collection<String>)
}
