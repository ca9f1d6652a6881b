package dao

import app.message.BaseMessage
import app.message.MessageStatus
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent

/**
 * The stored messages (sendbird_message_table), keyed by channel url, message id and request id.
 * The database hands it out as its sync-range DAO.
 */
interface MessageDao {
    fun clear()

    /** Messages stored as pending / failed, oldest first. */
    fun loadPendingMessages(): List<BaseMessage>
    fun loadFailedMessages(): List<BaseMessage>

    fun get(channelUrl: String, messageId: Long): BaseMessage?

    fun upsert(channelUrl: String, message: BaseMessage): Boolean

    fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean

    /** Number of the channel's messages; with [sendingStatus] only those in that state. */
    fun count(channelUrl: String, sendingStatus: MessageStatus?): Int

    /** Number of all stored messages. */
    fun countAll(): Int

    fun deleteAllBefore(channelUrl: String, messageOffset: Long): Int

    /** Deletes the messages of the channels (of one state if given): (rows, bytes of their data). */
    fun deleteAllOfChannels(channelUrls: List<String>, sendingStatus: MessageStatus?): Pair<Int, Long>

    fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int

    /** Deletes [messages] (by request id) from [channel]; returns the ones deleted. */
    fun deleteMessages(channel: String, messages: List<BaseMessage>): List<BaseMessage>

    fun updatePoll(channelUrl: String, event: PollUpdateEvent)

    fun updatePollVote(channelUrl: String, event: PollVoteEvent)

    /** A trivial read that throws when the database can't be used. */
    fun ping()
}
