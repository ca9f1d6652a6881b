package channel.cache

import app.groupchannel.BaseChannel
import app.message.BaseMessage
import app.message.ThreadInfoUpdateEvent
import app.message.MessageStatus
import app.message.ReactionEvent
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent

/**
 * The cache of messages: pending and failed ones in memory, and every message of a listable
 * channel in the local database while caching is on. MessageDataSource implements it.
 */
internal interface MessageCache {
    fun clearDb(): Boolean

    fun clearMemoryCache()

    fun loadAllLocalMessages()

    fun loadAllPendingMessages(): List<BaseMessage>

    /** (whether the database took them, the pending/failed state changes they make). */
    fun upsertMessages(channel: BaseChannel, messages: List<BaseMessage>): Pair<Boolean, List<UpsertResult>>

    fun getMessageCount(channelUrl: String, sendingStatus: MessageStatus? = null): Int

    fun updateThreadInfo(channelUrl: String, event: ThreadInfoUpdateEvent): BaseMessage?

    fun pingDb(): Boolean

    fun updateReaction(channelUrl: String, event: ReactionEvent): BaseMessage?

    fun updatePollVoteEvent(channelUrl: String, pollVoteEvent: PollVoteEvent)

    fun updatePollUpdateEvent(channelUrl: String, pollUpdateEvent: PollUpdateEvent)

    /** (rows deleted, bytes of their stored data). */
    fun deleteMessagesOfChannels(channelUrls: List<String>, sendingStatus: MessageStatus? = null): Pair<Int, Long>

    fun cancelMessage(message: BaseMessage)

    fun resendMessagesAutomatically(autoResendMessages: List<BaseMessage>): List<UpsertResult>

    fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int

    fun deleteAllBefore(channelUrl: String, messageOffset: Long): Int

    /** Whether the database holds any message. */
    fun hasMessages(): Boolean

    fun isEmpty(): Boolean
}
