/*
 * Maps each ChannelOrder to the SharedPrefs key names for its changelogs sync token, last synced
 * query token and synced URL set. LATEST_LAST_MESSAGE and CHANNEL_NAME_ALPHABETICAL get their own
 * keys, and every other order falls back to the chronological key, so those orders share one
 * stored value.
 */
package app.channel.handler

import app.channel.model.ChannelOrder

val ChannelOrder.changelogsSyncTokenKey: String
    get() =
        when (this) {
            ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_LASTMESSAGE"
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_ALPHABETICAL"
            else -> "KEY_LAST_CHANNEL_CHANGELOGS_SYNC_TOKEN_BY_CHRONOLOGICAL"
        }

/**
 * buildChannelQuery reads this key as the starting token, and startQuerySync writes it after each
 * non-empty page.
 */
val ChannelOrder.syncedTokenKey: String
    get() =
        when (this) {
            ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_LASTMESSAGE"
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_ALPHABETICAL"
            else -> "KEY_LAST_CHANNEL_SYNCED_TOKEN_FROM_CHRONOLOGICAL"
        }

/**
 * These strings must match the literal keys in loadSyncedChannelUrls and setSyncCompleted.
 */
val ChannelOrder.syncedUrlsKey: String
    get() =
        when (this) {
            ChannelOrder.LATEST_LAST_MESSAGE -> "KEY_SYNCED_CHANNEL_URLS_BY_LASTMESSAGE"
            ChannelOrder.CHANNEL_NAME_ALPHABETICAL -> "KEY_SYNCED_CHANNEL_URLS_BY_ALPHABETICAL"
            else -> "KEY_SYNCED_CHANNEL_URLS_BY_CHRONOLOGICAL"
        }
