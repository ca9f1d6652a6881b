package app.channel.model

import app.groupchannel.BaseChannel

/**
 * How a channel list is ordered. [value] is its name in requests and in the stored query;
 * [numValue] the number it is stored under.
 */
enum class ChannelOrder(val value: String, val numValue: Int) {
    LATEST_LAST_MESSAGE("latest_last_message", 0),
    CHRONOLOGICAL("chronological", 1),
    CHANNEL_NAME_ALPHABETICAL("channel_name_alphabetical", 2),
    METADATA_VALUE_ALPHABETICAL("metadata_value_alphabetical", 3);

    companion object {
        @JvmStatic
        fun from(value: String?): ChannelOrder = values().firstOrNull { it.value == value } ?: LATEST_LAST_MESSAGE

        @JvmStatic
        fun fromNumValue(value: Int?): ChannelOrder? = values().firstOrNull { it.numValue == value }
    }
}

/** Which channels lose their cached messages first when the cache is trimmed. */
enum class ChannelSortOrder {
    /** Those whose message lists were opened longest ago. */
    MESSAGE_COLLECTION_ACCESSED_AT,

    /** In the order of the app's own comparator. */
    CUSTOM,
}

/** A channel with the number of its cached messages. */
data class ChannelWithCount(val channel: BaseChannel, val messageCount: Int)

/** Whether a channel list wants channels with unread messages only (the unread filter). */
enum class UnreadChannelFilter(val value: String) {
    ALL("all"),
    UNREAD_MESSAGE("unread_message");

    companion object {
        @JvmStatic
        fun from(value: String?): UnreadChannelFilter = values().firstOrNull { it.value == value } ?: ALL
    }
}

/** How a channel list filters by members. */
enum class FilterMode(val value: String) {
    ALL("all"),
    MEMBERS_ID_EXACTLY_IN("members_exactly_in"),
    MEMBERS_ID_INCLUDE_IN("members_include_in"),
    MEMBERS_NICKNAME_CONTAINS("members_nickname_contains"),
    MEMBERS_NICKNAME_EXACT_MATCH("members_nickname_exact_match"),
    MEMBERS_NICKNAME_STARTS_WITH("members_nickname_startswith");

    companion object {
        @JvmStatic
        fun from(value: String?): FilterMode = values().firstOrNull { it.value == value } ?: ALL
    }
}

/** Whether a channel list wants hidden channels. */
enum class HiddenChannelFilter(val value: String) {
    ALL("all"),
    UNHIDDEN("unhidden_only"),
    HIDDEN("hidden_only"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        @JvmStatic
        fun from(value: String?): HiddenChannelFilter = values().firstOrNull { it.value == value } ?: UNHIDDEN
    }
}

/** Whether a channel list wants public channels, private ones or both. */
enum class PublicChannelFilter(val value: String) {
    ALL("all"),
    PUBLIC("public"),
    PRIVATE("private");

    companion object {
        @JvmStatic
        fun from(value: String?): PublicChannelFilter = values().firstOrNull { it.value == value } ?: ALL
    }
}

/** Whether all member filters must hold (AND) or any (OR). */
enum class QueryType(val value: String) {
    AND("AND"),
    OR("OR");

    companion object {
        @JvmStatic
        fun from(value: String?): QueryType = values().firstOrNull { it.value.equals(value, true) } ?: AND
    }
}

/** Which fields a channel search looks in. */
enum class SearchField(val value: String) {
    MEMBER_NICKNAME("member_nickname"),
    CHANNEL_NAME("channel_name");

    companion object {
        @JvmStatic
        fun from(value: String?): SearchField? = values().firstOrNull { it.value == value }
    }
}
