package chat

/** Where the SDK runs the app's callbacks: on the UI thread, on a new thread, or on a given handler. */
enum class ThreadOption {
    UI_THREAD,
    NEW_THREAD,
    HANDLER,
}
