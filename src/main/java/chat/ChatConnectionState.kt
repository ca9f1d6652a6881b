package chat

/** The chat connection as the app sees it. */
enum class ChatConnectionState {
    CONNECTING,
    OPEN,
    CLOSED,
}
