package channel

/**
 * Which messages a message list keeps, besides type and custom type: all of them, or only those
 * of the given senders.
 */
data class MessageFilter(
    val senderUserIds: List<String>? = null,
    val includeReactions: Boolean = false,
    val includeThreadInfo: Boolean = false,
)
