package app.cast

/**
 * The receiver's bitrate choices, from its notify_bitrate message (CastMessenger.parseBitrateList).
 */
data class DeviceList(
    val devices: List<BitrateChoice>? = null,
)
