package app.player

/**
 * One selectable video or audio track of the current item, as the player reports it; id is the
 * format id that PlaybackAction.ChangeVideoTrack / ChangeAudioTrack select.
 */
data class MediaTrack(
    val id: String,
    val label: String?,
    val bitrate: Int,
    val width: Int = 0,
    val height: Int = 0,
)
