package app.groupchannel

import app.user.Role

/** The three kinds of channel. [value] is the "channel_type" of the JSON forms. */
enum class ChannelType(val value: String) {
    OPEN("open"),
    GROUP("group"),
    FEED("feed");

    companion object {
        /** The type a "channel_type" names; GROUP for anything else. */
        @JvmStatic
        fun from(value: String?): ChannelType = values().firstOrNull { it.value == value } ?: GROUP

        @JvmStatic
        fun fromString(value: String?): ChannelType = from(value)
    }
}

/** A member's role, under the name the channels use. */
typealias MemberRole = Role

/** Whether the current user hid a group channel, and whether a new message shows it again. */
enum class HiddenState(val value: String) {
    UNHIDDEN("unhidden"),
    HIDDEN_ALLOW_AUTO_UNHIDE("hidden_allow_auto_unhide"),
    HIDDEN_PREVENT_AUTO_UNHIDE("hidden_prevent_auto_unhide");

    companion object {
        @JvmStatic
        fun from(value: String?): HiddenState = values().firstOrNull { it.value == value } ?: UNHIDDEN
    }
}

/** The kind of a message, as the cache and the message lists name it. */
enum class MessageType(val value: String) {
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM");

    companion object {
        @JvmStatic
        fun from(value: String?): MessageType? = values().firstOrNull { it.value == value }
    }
}

/** Which kinds of message a list asks for; ALL asks for every kind. */
enum class MessageTypeFilter(val value: String) {
    ALL(""),
    USER("MESG"),
    FILE("FILE"),
    ADMIN("ADMM"),
}

/** Whether a channel list wants super channels (very large group channels), others, or both. */
enum class SuperChannelFilter(val value: String) {
    ALL("all"),
    SUPER_CHANNEL_ONLY("super"),
    NONSUPER_CHANNEL_ONLY("nonsuper"),
    BROADCAST_CHANNEL_ONLY("broadcast_only"),
    EXCLUSIVE_CHANNEL_ONLY("exclusive_only");

    companion object {
        @JvmStatic
        fun from(value: String?): SuperChannelFilter = values().firstOrNull { it.value == value } ?: ALL
    }
}
