package common

/**
 * The custom types the game's live chat puts on its chat messages: plain text comments, and
 * emoticons (which the live chat ignores).
 */
enum class CustomMessageType(val type: String) {
    NormalMessage("normal"),
    EmoticonMessage("emoticon"),
}
