package media

/**
 * The stream formats the API's manifest calls ask for (distribution_type) and the players load.
 * apiKey/format is the API value; mimeType (also read as value and type) is the MIME type the
 * player and the download requests take.
 */
enum class StreamType(val apiKey: String, val mimeType: String) {
    Dash("dash", "application/dash+xml"),
    Hls("hls", "application/x-mpegURL");

    val format: String get() = apiKey
    val value: String get() = mimeType
    val type: String get() = mimeType
}
