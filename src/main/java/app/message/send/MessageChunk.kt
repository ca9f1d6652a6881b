/*
 * Describes a range of message timestamps from oldestTs to latestTs, plus whether the sync toward
 * older messages is done for it. fromMessages builds a chunk from a message list, and mergeWith
 * grows a chunk in place when another chunk overlaps it or shares an endpoint. intersects and
 * containsTimestamp use inclusive bounds, and isOlderThan orders only chunks that do not overlap.
 */
package app.message.send

import log.LogCategory
import log.Logger
import app.message.BaseMessage

/**
 * The fields are mutable: mergeWith rewrites them, and equals and hashCode read them.
 */
internal class MessageChunk(
    var oldestTs: Long,
    var latestTs: Long,
    var isPrevSyncDone: Boolean
) {

    /**
     * Both bounds are inclusive: a chunk [10-20] contains 10 and 20 but not 21.
     */
    fun containsTimestamp(ts: Long): Boolean {
        return oldestTs <= ts && latestTs >= ts
    }

    val rangeString: String
        get() = "[$oldestTs-$latestTs]"

    private fun intersectsChunk(target: MessageChunk): Boolean {
        return intersects(target.oldestTs, target.latestTs)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessageChunk

        if (oldestTs != other.oldestTs) return false
        if (latestTs != other.latestTs) return false
        if (isPrevSyncDone != other.isPrevSyncDone) return false

        return true
    }

    /**
     * Inclusive overlap test. With this [10-20] and a range [20-30], 10 <= 20 holds, so the check
     * is 20 >= 20, which is true. With this [25-30] and a range [10-20], the check is 25 <= 20,
     * which is false.
     */
    fun intersects(oldestTs: Long, latestTs: Long): Boolean {
        return if (this.oldestTs <= oldestTs) {
            this.latestTs >= oldestTs
        } else {
            this.oldestTs <= latestTs
        }
    }

    /**
     * Overlapping chunks are never older than each other, so [1-10] against [10-20] gives false,
     * while [1-5] against [10-20] gives true.
     */
    fun isOlderThan(target: MessageChunk): Boolean {
        Logger.log(LogCategory.MESSAGE_SYNC, "$this isOlderThan target $target, intersects : ${intersectsChunk(target)}")
        if (intersectsChunk(target)) {
            return false
        }
        return oldestTs < target.oldestTs
    }

    /**
     * Uses the same three fields as equals, so the hash of a chunk changes after a successful
     * mergeWith.
     */
    override fun hashCode(): Int {
        var result = oldestTs.hashCode()
        result = 31 * result + latestTs.hashCode()
        result = 31 * result + isPrevSyncDone.hashCode()
        return result
    }

    /**
     * Mutates this chunk and returns true only when target overlaps it; a null or disjoint target
     * leaves it unchanged and returns false.
     */
    fun mergeWith(target: MessageChunk?): Boolean {
        if (target == null) {
            return false
        }

        Logger.log(LogCategory.MESSAGE_SYNC, "merge $this with target $target, intersects : ${intersectsChunk(target)}")

        if (intersectsChunk(target)) {
            // The flag is taken from the chunk with the older start, because the merged chunk
            // begins there; equal starts combine both flags with OR. Merging [10-20, false] with
            // [5-15, true] gives true.
            isPrevSyncDone = when {
                target.oldestTs < oldestTs -> target.isPrevSyncDone
                target.oldestTs > oldestTs -> isPrevSyncDone
                else -> isPrevSyncDone || target.isPrevSyncDone
            }
            // Takes the union of both ranges, so the example above becomes [5-20].
            oldestTs = oldestTs.coerceAtMost(target.oldestTs)
            latestTs = latestTs.coerceAtLeast(target.latestTs)
            return true
        } else {
            return false
        }
    }

    override fun toString(): String {
        return "MessageChunk(range=$rangeString, prevSyncDone=$isPrevSyncDone)"
    }

    companion object {
        @JvmStatic
        fun fromMessages(messages: List<BaseMessage>, prevSyncDone: Boolean): MessageChunk? {
            Logger.debug("messages count: ${messages.size}, prevSyncDone: $prevSyncDone")
            return if (messages.isEmpty()) {
                null
            } else {
                MessageChunk(
                    oldestTs = minOf(messages.first().createdAt, messages.last().createdAt),
                    latestTs = maxOf(messages.first().createdAt, messages.last().createdAt),
                    isPrevSyncDone = prevSyncDone
                )
            }
        }
    }
}
