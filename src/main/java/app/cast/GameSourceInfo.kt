package app.cast

/**
 * The game sources the receiver plays, from its notify_source message (CastMessenger.parseSourceData):
 * the source type now playing and the sources it can switch to (cueItems).
 */
data class GameSourceInfo(
    val currentSourceType: String? = null,
    val cueItems: List<CueItem>? = null,
) {
    data class CueItem(val sourceType: String? = null)
}
