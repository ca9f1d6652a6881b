/*
 * Callback that receives a channel whenever the data source reports a change to it.
 */
package channel.cache

import app.groupchannel.BaseChannel

internal interface ChannelListener {
    fun onChannelChanged(channel: BaseChannel)
}
