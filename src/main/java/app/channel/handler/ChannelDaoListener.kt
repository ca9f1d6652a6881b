/*
 * Declares callbacks that report upsert results, canceled messages and changed channels to whoever
 * implements them.
 */
package app.channel.handler

import app.groupchannel.BaseChannel
import app.message.BaseMessage
import channel.cache.UpsertResult

interface ChannelDaoListener {

    fun onUpserted(upsertResult: UpsertResult)

    fun onMessageCanceled(canceledMessage: BaseMessage)

    fun onChannelChanged2(channel: BaseChannel)
}
