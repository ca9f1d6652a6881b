package app.poll

import com.google.gson.JsonObject

/** A poll changed: {"id", "status", "title", ...} (the poll's JSON as the server sends it). */
class PollUpdateEvent(val pollId: Long, val json: JsonObject) {
    companion object {
        @JvmStatic
        fun fromJson(json: JsonObject?): PollUpdateEvent =
            PollUpdateEvent(json?.get("id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L, json ?: JsonObject())
    }
}

/** Someone voted: {"poll_id", "ts", "updated_vote_counts": [...]}. */
class PollVoteEvent(val pollId: Long, val ts: Long, val json: JsonObject) {
    companion object {
        @JvmStatic
        fun fromJson(json: JsonObject?): PollVoteEvent = PollVoteEvent(
            json?.get("poll_id")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L,
            json?.get("ts")?.takeIf { it.isJsonPrimitive }?.asLong ?: 0L,
            json ?: JsonObject(),
        )
    }
}
