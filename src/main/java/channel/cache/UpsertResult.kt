package channel.cache

import app.message.BaseMessage

/**
 * The result of an upsert operation.
 */
class UpsertResult(
    private val deletedMessage: BaseMessage?,
    private val upsertedMessage: BaseMessage,
    val type: UpsertType
) {
    /**
     * The type of upsert operation
     */
    enum class UpsertType {
        /**
         * The message is a pending message
         */
        PENDING_CREATED,
        /**
         * When a pending message fails, the replaced message is a failed message
         */
        PENDING_TO_FAILED,
        /**
         * When a pending message succeeds, the replaced message is a succeeded message
         */
        PENDING_TO_SUCCEEDED,
        /**
         * When a failed message succeeds, the replaced message is a succeeded message
         */
        FAILED_TO_SUCCEEDED,
        /**
         * When a failed message is resent, the replaced message is a pending message
         */
        FAILED_TO_PENDING,
        /**
         * The message was translated
         */
        TRANSLATED,
        /**
         * The message should be ignored
         */
        NOTHING,
    }

    override fun toString(): String {
        // Prints null for the id and status when no message was replaced.
        return "[$type] ${deletedMessage?.requestId}[${deletedMessage?.sendingStatus}] -> "+
                "${upsertedMessage.requestId}[${upsertedMessage.sendingStatus}]"
    }

    /**
     * Equal when both messages and the type match. hashCode below combines the same three fields,
     * so equal results hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !is UpsertResult) {
            return false
        }

        if (deletedMessage != other.deletedMessage) return false
        if (upsertedMessage != other.upsertedMessage) return false
        if (type != other.type) return false

        return true
    }

    override fun hashCode(): Int {
        // No replaced message counts as 0. For example, upserted hash 5 and type hash 7 give
        // (31*0+5)*31+7 = 162.
        var result = deletedMessage?.hashCode() ?: 0
        result = 31 * result + upsertedMessage.hashCode()
        result = 31 * result + type.hashCode()

        return result
    }
}
