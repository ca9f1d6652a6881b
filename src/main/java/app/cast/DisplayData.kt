package app.cast

/**
 * Whether the receiver hides the VOD duration (spoiler setting), from its
 * notify_vod_duration_display message (CastMessenger.parseDisplayData).
 */
data class DisplayData(
    val hideVodDuration: Boolean = false,
)
