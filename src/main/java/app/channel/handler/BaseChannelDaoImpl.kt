/*
 * Persists channels as rows of one SQLite table and reads them back. Writes go through the writer
 * database and reads through the reader. Batch upserts and deletes are each wrapped in
 * runInTransaction, so a whole batch runs as one transaction. On write, toContentValues turns a
 * channel into columns plus its serialized bytes. On read, readChannel rebuilds the channel from
 * those bytes and reattaches any stored sync range.
 */
package app.channel.handler

import dao.BaseDao
import dao.ChannelDao
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import app.groupchannel.BaseChannel
import app.groupchannel.FeedChannel
import app.groupchannel.GroupChannel
import app.groupchannel.MessageType
import app.groupchannel.OpenChannel
import app.groupchannel.applyFilter
import app.message.AdminMessage
import app.message.BaseMessage
import app.message.FileMessage
import app.message.UserMessage
import log.LogCategory
import log.Logger
import schema.Columns
import channel.cache.ChannelSyncFilter
import channel.cache.ChannelValuesMapper
import channel.cache.runInTransaction
import kotlin.reflect.KClass

internal class BaseChannelDaoImpl(
    writer: SQLiteDatabase,
    reader: SQLiteDatabase
) : BaseDao<BaseChannel>(writer, reader), ChannelDao {

    private val tableName: String = "sendbird_channel_table"

    /**
     * Open channels are not stored and yield 0L. Any other channel is converted by toContentValues
     * and handed to insert, whose result is returned unchanged.
     */
    fun upsert(channel: BaseChannel): Long {
        Logger.wt(LogCategory.DB, ">> BaseChannelDaoImpl::upsert() ${channel.url}")
        return when (channel) {
            is OpenChannel -> 0L
            else -> return insert(tableName, toContentValues(channel))
        }
    }

    /**
     * Removes every row of the table, since no selection is given.
     */
    override fun clear() {
        delete(tableName, null, null)
    }

    /**
     * An empty collection returns false without opening a transaction. Otherwise every channel is
     * upserted inside one writer transaction and true is returned; toList makes the loop iterate a
     * copy rather than the caller's collection.
     */
    override fun upsertAll(channels: Collection<BaseChannel>): Boolean {
        if (channels.isEmpty()) return false
        Logger.wt(LogCategory.DB, ">> BaseChannelDaoImpl::upsertAll(). channels: ${channels.size}")
        return runInTransaction(writer) {
            channels.toList().forEach { upsert(it) }
            true
        }
    }

    override fun fetchAll(): List<BaseChannel> {
        Logger.wt(LogCategory.DB, ">> BaseChannelDaoImpl::fetchAll()")
        val channels = mutableListOf<BaseChannel>()

        // A null cursor or one with zero rows gives an empty list. The zero-row branch closes the
        // cursor itself because it skips the use block.
        return runInTransaction(reader) {
            query(tableName, Columns.all(), null, null, null)?.let { cursor ->
                when (cursor.count) {
                    0 -> {
                        cursor.close()
                        emptyList()
                    }
                    else -> {
                        cursor.use { c ->
                            c.moveToFirst()
                            while (!c.isAfterLast) {
                                // Rows whose blob does not deserialize make readChannel return
                                // null and are dropped, so the result can be shorter than
                                // cursor.count.
                                readChannel(c)?.let { channels.add(it) }
                                c.moveToNext()
                            }
                        }
                        channels
                    }
                }
            } ?: emptyList()
        }
    }

    override fun deleteAll(channelUrls: List<String>): Int {
        Logger.wt(LogCategory.DB, ">> BaseChannelDaoImpl::deleteAll(), size=${channelUrls.size}")
        // Returns 0 before any transaction when there is nothing to delete.
        if (channelUrls.isEmpty()) return 0
        var deletedCount = 0

        // Per-URL counts are summed inside one writer transaction; three URLs matching 1, 0 and 1
        // rows return 2.
        return runInTransaction(writer) {
            channelUrls.forEach {
                deletedCount += delete(it)
            }

            deletedCount
        }
    }


    /**
     * Returns null when BaseChannel.fromBytes does. The column lookups throw if the cursor lacks
     * the named columns.
     */
    fun readChannel(cursor: Cursor): BaseChannel? {
        val column = cursor.getColumnIndexOrThrow("serialized_data")
        val blob = cursor.getBlob(column)
        // The mapping is chosen by the stored entity type; this DAO stores channels.
        return when (BaseChannel::class as KClass<*>) {
            GroupChannel::class,
            FeedChannel::class,
            BaseChannel::class -> {
                BaseChannel.fromBytes(blob)?.also { channel ->
                    val oldestIndex = cursor.getColumnIndexOrThrow("synced_range_oldest")
                    val oldest = cursor.getLong(oldestIndex)
                    // A positive oldest value marks a stored sync range; with 0 the channel comes
                    // back without a filter. Oldest 100, latest 200 and prev_done 1 give
                    // ChannelSyncFilter(100, 200, true); any prev_done other than 1 reads as
                    // false.
                    if (oldest > 0) {
                        val latestIndex = cursor.getColumnIndexOrThrow("synced_range_latest")
                        val latest = cursor.getLong(latestIndex)
                        val prevDoneIndex = cursor.getColumnIndexOrThrow("synced_range_prev_done")
                        val prevDone = cursor.getInt(prevDoneIndex) == 1

                        applyFilter(
                            channel,
                            ChannelSyncFilter(oldest, latest, prevDone)
                        )
                    }
                }
            }

            UserMessage::class,
            FileMessage::class,
            AdminMessage::class,
            BaseMessage::class -> {
                BaseMessage.deserialize(blob)
                null
            }

            else -> null
        }
    }

    /**
     * The URL is bound as a selection argument, not concatenated into the where clause.
     */
    fun delete(channelUrl: String): Int {
        Logger.wt(LogCategory.DB, ">> BaseChannelDaoImpl::delete(), channelUrl=$channelUrl}")
        return delete(tableName, "channel_url = ?", arrayOf(channelUrl))
    }

    /**
     * The mapper fills its columns first; serialized_data and channel_type are put afterwards, so
     * they replace any values the mapper wrote under those keys.
     */
    fun toContentValues(content: BaseChannel): ContentValues = ContentValues().apply {
        when (BaseChannel::class as KClass<*>) {
            GroupChannel::class,
            FeedChannel::class,
            BaseChannel::class -> {
                applyFilter(content, ChannelValuesMapper(this))
                // readChannel decodes these bytes with BaseChannel.fromBytes, so the two formats
                // must stay in step.
                put("serialized_data", content.toBytes())
                put("channel_type", content.channelType.value)
            }

            UserMessage::class,
            FileMessage::class,
            AdminMessage::class,
            BaseMessage::class -> {
                val message = (content as Any) as BaseMessage
                put("channel_url", message.channelUrl)
                put("channel_type", message.channelType.value)
                put("message_id", message.messageId)
                put("request_id", message.requestId)
                put("created_at", message.createdAt)
                put("updated_at", message.updatedAt)
                put("sending_status", message.sendingStatus.value)
                put("custom_type", message.customType)
                put("sender_user_id", message.sender?.userId ?: "")
                val messageType = when (message) {
                    is UserMessage -> MessageType.USER.value
                    is FileMessage -> MessageType.FILE.value
                    is AdminMessage -> MessageType.ADMIN.value
                    else -> ""
                }
                put("message_type", messageType)
                put("parent_message_id", message.parentMessageId)
                put("is_reply_to_channel", message.isReplyToChannel)
                if (message is UserMessage) {
                    put("poll_id", message.poll?.id ?: 0L)
                } else {
                    put("poll_id", 0)
                }
                put("serialized_data", message.serialize())
                put("auto_resend_registered", message.autoResendRegistered)
            }
        }
    }

}
