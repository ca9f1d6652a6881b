package app.cast

/**
 * The event resource the receiver plays, from its notify_resource message
 * (CastMessenger.parseContentSourceData).
 */
data class CastEventData(
    val resourceId: Int = 0,
)
