package query

/** What the message syncs ask the server to include with each message. */
class MessageQuery(
    val includeMetaArray: Boolean = true,
    val includeReactions: Boolean = true,
    val includeThreadInfo: Boolean = true,
    val includeParentMessageInfo: Boolean = true,
) {
    companion object {
        /** Everything the cached messages keep. */
        @JvmStatic
        fun create(): MessageQuery = MessageQuery()
    }

    override fun toString(): String =
        "MessageQuery(metaArray=$includeMetaArray, reactions=$includeReactions, threadInfo=$includeThreadInfo, parent=$includeParentMessageInfo)"
}
