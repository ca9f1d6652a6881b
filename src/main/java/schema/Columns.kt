package schema

/** The columns of the channel table (sendbird_channel_table), in the order the table declares them. */
object Columns {
    private val CHANNEL_COLUMNS = arrayOf(
        "channel_url", "created_at", "channel_type", "has_last_message", "is_frozen", "is_super",
        "is_broadcast", "is_exclusive", "is_public", "custom_type", "member_count", "member_state",
        "channel_name", "last_message_ts", "synced_range_oldest", "synced_range_latest",
        "synced_range_prev_done", "serialized_data"
    )

    fun all(): Array<String> = CHANNEL_COLUMNS.copyOf()
}
