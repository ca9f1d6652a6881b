/*
 * Stores chat messages in one SQLite table through the BaseDao helpers, with each row holding the
 * whole message as serialized bytes plus the columns that queries filter on: channel, ids, status,
 * timestamps and poll id. Reads go through the reader connection and writes through the writer.
 * Multi-row changes run inside one runInTransaction on the writer. An upsert first removes the
 * pending row that has the same request id, and poll events edit the stored JSON of matching rows
 * in place rather than rebuilding message objects.
 */
package sync

import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.message.AdminMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.MessageStatus
import app.message.UserMessage
import app.groupchannel.MessageType
import app.poll.PollUpdateEvent
import app.poll.PollVoteEvent
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import dao.BaseDao
import dao.MessageDao
import log.LogCategory
import log.Logger

/**
 * The message DAO on the local database (sendbird_message_table). A message is stored whole as
 * its serialized JSON (serialized_data) next to the columns the queries select on.
 */
internal class MessageDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : BaseDao<BaseMessage>(writer, reader), MessageDao {

    /**
     * Every statement here targets this table, and its column names are the keys written in
     * toContentValues.
     */
    private val tableName: String = "sendbird_message_table"

    override fun clear() {
        delete(tableName, null, null)
    }

    /**
     * Returned oldest first, since select orders by created_at. A row whose blob does not
     * deserialize is skipped.
     */
    override fun loadPendingMessages(): List<BaseMessage> =
        select("sending_status = ?", arrayOf(MessageStatus.PENDING.value))

    override fun loadFailedMessages(): List<BaseMessage> =
        select("sending_status = ?", arrayOf(MessageStatus.FAILED.value))

    /**
     * Returns the first matching row, or null when none matches.
     */
    override fun get(channelUrl: String, messageId: Long): BaseMessage? =
        select("channel_url = ? AND message_id = ?", arrayOf(channelUrl, messageId.toString())).firstOrNull()

    override fun upsert(channelUrl: String, message: BaseMessage): Boolean {
        Logger.wt(LogCategory.DB, ">> MessageDaoImpl::upsert() $channelUrl, ${message.requestId}")
        // A message sent from here was stored under its request id with message id 0 while
        // pending; that row is replaced by the one the server answered with.
        if (message.messageId > 0 && message.requestId.isNotEmpty()) {
            delete(tableName, "channel_url = ? AND request_id = ? AND message_id = 0", arrayOf(channelUrl, message.requestId))
        }
        // Counts as stored when insert returns any row id other than -1.
        return insert(tableName, toContentValues(channelUrl, message)) != -1L
    }

    /**
     * An empty list returns false without opening a transaction. Otherwise the result is true,
     * whatever the individual upserts returned.
     */
    override fun upsertAll(channelUrl: String, messages: List<BaseMessage>): Boolean {
        if (messages.isEmpty()) return false
        return runInTransaction(writer) {
            // Iterates a copy of the list made by toList.
            messages.toList().forEach { upsert(channelUrl, it) }
            true
        }
    }

    /**
     * A null status counts every message of the channel. For example, passing FAILED counts only
     * that channel's failed sends.
     */
    override fun count(channelUrl: String, sendingStatus: MessageStatus?): Int {
        val (selection, args) = if (sendingStatus == null) {
            "channel_url = ?" to arrayOf(channelUrl)
        } else {
            "channel_url = ? AND sending_status = ?" to arrayOf(channelUrl, sendingStatus.value)
        }
        // An empty cursor yields 0.
        return reader.rawQuery("SELECT COUNT(*) FROM $tableName WHERE $selection", args).use { c ->
            if (c.moveToFirst()) c.getInt(0) else 0
        }
    }

    override fun countAll(): Int =
        reader.rawQuery("SELECT COUNT(*) FROM $tableName", null).use { c -> if (c.moveToFirst()) c.getInt(0) else 0 }

    /**
     * The comparison is strict, so a message whose created_at equals messageOffset is kept. The
     * result is the number of rows deleted.
     */
    override fun deleteAllBefore(channelUrl: String, messageOffset: Long): Int =
        delete(tableName, "channel_url = ? AND created_at < ?", arrayOf(channelUrl, messageOffset.toString()))

    /**
     * Returns the deleted row count and the total size of their serialized data. An empty list
     * returns 0 and 0 without a transaction.
     */
    override fun deleteAllOfChannels(channelUrls: List<String>, sendingStatus: MessageStatus?): Pair<Int, Long> {
        if (channelUrls.isEmpty()) return 0 to 0L
        return runInTransaction(writer) {
            var rows = 0
            var bytes = 0L
            channelUrls.forEach { url ->
                val (selection, args) = if (sendingStatus == null) {
                    "channel_url = ?" to arrayOf(url)
                } else {
                    "channel_url = ? AND sending_status = ?" to arrayOf(url, sendingStatus.value)
                }
                // The byte sum is read with the same selection just before the delete, so it
                // measures exactly the rows removed. It uses the writer so it runs inside the
                // transaction. SUM over no rows is NULL, hence the isNull check.
                bytes += writer.rawQuery("SELECT SUM(LENGTH(serialized_data)) FROM $tableName WHERE $selection", args).use { c ->
                    if (c.moveToFirst() && !c.isNull(0)) c.getLong(0) else 0L
                }
                // The deleted count is added per channel, so two channels with 3 and 5 matches
                // give 8.
                rows += delete(tableName, selection, args)
            }
            rows to bytes
        }
    }

    override fun deleteAllByIds(channelUrl: String, messageIds: List<Long>): Int {
        if (messageIds.isEmpty()) return 0
        return runInTransaction(writer) {
            // One delete runs per id and the counts are summed. A repeated id adds 0 the second
            // time because its row is already gone.
            messageIds.sumOf { id ->
                delete(tableName, "channel_url = ? AND message_id = ?", arrayOf(channelUrl, id.toString()))
            }
        }
    }

    override fun deleteMessages(channel: String, messages: List<BaseMessage>): List<BaseMessage> {
        if (messages.isEmpty()) return emptyList()
        return runInTransaction(writer) {
            // Matches on request id, not message id. Only the messages whose delete removed at
            // least one row are returned.
            messages.filter { message ->
                delete(tableName, "channel_url = ? AND request_id = ?", arrayOf(channel, message.requestId)) > 0
            }
        }
    }

    override fun updatePoll(channelUrl: String, event: PollUpdateEvent) {
        // Replaces the stored poll object wholesale with a copy of the event's JSON.
        rewritePollMessages(channelUrl, event.pollId) { json ->
            json.add("poll", event.json.deepCopy())
        }
    }

    override fun updatePollVote(channelUrl: String, event: PollVoteEvent) {
        rewritePollMessages(channelUrl, event.pollId) { json ->
            // The vote event carries the poll's changed fields; they are laid over the stored poll.
            val poll = json.getAsJsonObject("poll") ?: JsonObject().also { json.add("poll", it) }
            event.json.entrySet().forEach { (key, value) -> poll.add(key, value.deepCopy()) }
        }
    }

    override fun ping() {
        // Runs a trivial query on the reader connection.
        reader.rawQuery("SELECT 1", null).use { it.moveToFirst() }
    }

    /** Reads the stored JSON of the channel's messages of [pollId], lets [change] edit it, and writes it back. */
    private fun rewritePollMessages(channelUrl: String, pollId: Long, change: (JsonObject) -> Unit) {
        runInTransaction(writer) {
            // Reads rowid so that each rewrite can target exactly the row it came from.
            query(tableName, arrayOf("rowid", "serialized_data"), "channel_url = ? AND poll_id = ?", arrayOf(channelUrl, pollId.toString()), null)?.use { c ->
                while (c.moveToNext()) {
                    // A row with a null blob is left untouched.
                    val json = c.getBlob(1)?.let { JsonParser.parseString(String(it, Charsets.UTF_8)).asJsonObject } ?: continue
                    change(json)
                    val values = ContentValues().apply { put("serialized_data", json.toString().toByteArray(Charsets.UTF_8)) }
                    // Only serialized_data changes; the poll_id and other query columns keep their
                    // values.
                    update(tableName, values, "rowid = ?", arrayOf(c.getLong(0).toString()))
                }
            }
        }
    }

    private fun select(selection: String, args: Array<String>): List<BaseMessage> {
        val messages = mutableListOf<BaseMessage>()
        // Only the blob is selected, and readMessage finds it by column name.
        query(tableName, arrayOf("serialized_data"), selection, args, "created_at ASC")?.use { c ->
            while (c.moveToNext()) {
                readMessage(c)?.let { messages.add(it) }
            }
        }
        return messages
    }

    private fun readMessage(cursor: Cursor): BaseMessage? =
        BaseMessage.deserialize(cursor.getBlob(cursor.getColumnIndexOrThrow("serialized_data")))

    private fun toContentValues(channelUrl: String, message: BaseMessage): ContentValues = ContentValues().apply {
        put("channel_url", channelUrl)
        put("channel_type", message.channelType.value)
        put("message_id", message.messageId)
        put("request_id", message.requestId)
        put("created_at", message.createdAt)
        put("updated_at", message.updatedAt)
        put("sending_status", message.sendingStatus.value)
        put("custom_type", message.customType)
        // An empty string stands for "no sender", so the column is never null.
        put("sender_user_id", message.sender?.userId ?: "")
        // Subclasses other than user, file and admin are stored with an empty type.
        put("message_type", when (message) {
            is UserMessage -> MessageType.USER.value
            is FileMessage -> MessageType.FILE.value
            is AdminMessage -> MessageType.ADMIN.value
            else -> ""
        })
        put("parent_message_id", message.parentMessageId)
        // Booleans are stored as 1 or 0.
        put("is_reply_to_channel", if (message.isReplyToChannel) 1 else 0)
        // A message without a poll gets poll_id 0, which rewritePollMessages never matches for a
        // real poll id.
        put("poll_id", message.poll?.id ?: 0L)
        put("serialized_data", message.serialize())
        put("auto_resend_registered", if (message.autoResendRegistered) 1 else 0)
    }
}
