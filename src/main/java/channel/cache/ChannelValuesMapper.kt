/*
 * Writes a group channel's fields into a shared ContentValues under column-named keys, storing
 * each boolean as 1 or 0. invoke and fillContentValues do the same thing, and each call overwrites
 * the same values object.
 */
package channel.cache

import android.content.ContentValues
import app.groupchannel.GroupChannel

internal class ChannelValuesMapper(
    private val values: ContentValues
) : (GroupChannel) -> Unit {
    override fun invoke(channel: GroupChannel) {
        values.put("channel_url", channel.url)
        values.put("created_at", channel.createdAt)
        values.put("has_last_message", if (channel.lastMessage != null) 1 else 0)
        values.put("is_frozen", if (channel.isFrozen) 1 else 0)
        values.put("is_super", if (channel.isSuper) 1 else 0)
        values.put("is_broadcast", if (channel.isBroadcast) 1 else 0)
        values.put("is_exclusive", if (channel.isExclusive) 1 else 0)
        values.put("is_public", if (channel.isPublic) 1 else 0)
        values.put("custom_type", channel.customType)
        values.put("member_count", channel.memberCount)
        values.put("member_state", channel.myMemberState.value)
        values.put("channel_name", channel.name)
        // Falls back to createdAt when there is no last message, so this column always receives a
        // timestamp.
        values.put("last_message_ts", channel.lastMessage?.createdAt ?: channel.createdAt)
        // Sync Range
        values.put("synced_range_oldest", channel.messageChunk?.oldestTs ?: 0L)
        values.put("synced_range_latest", channel.messageChunk?.latestTs ?: 0L)
        values.put("synced_range_prev_done", if (channel.messageChunk?.isPrevSyncDone == true) 1 else 0)
    }

    fun fillContentValues(channel: GroupChannel) {
        invoke(channel)
    }
}
