package app.cast

/**
 * One bitrate the cast receiver offers (notify_bitrate): the bandwidth to send back with
 * change_bitrate and the label to show.
 */
data class BitrateChoice(
    val bandwidth: String? = null,
    val displayName: String? = null,
)
