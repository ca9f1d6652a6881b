package app.favorite

/**
 * Streaming protocol for video playback.
 */
enum class StreamingProtocol(val value: String) {
    /**
     * value is the upper-case name sent as the streaming protocol.
     */
    Dash("DASH"),
    HLS("HLS"),
}
