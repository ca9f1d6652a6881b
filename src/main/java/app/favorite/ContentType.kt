package app.favorite

/**
 * Content types for playback modes.
 */
enum class ContentType(val value: String) {
    /**
     * value is the string sent as the content type.
     */
    Game("game"),
    Video("video"),
    Event("event"),
    NbaTv("nba_tv"),
}
