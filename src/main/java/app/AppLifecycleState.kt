package app

/**
 * Represents the lifecycle state of a host application (FOREGROUND/BACKGROUND).
 */
enum class AppLifecycleState {

    /** The app is in the foreground */
    FOREGROUND,

    /** The app is in the background */
    BACKGROUND
}
