package app.view.binding

/**
 * Marks a playback view whose container follows the device rotation: OrientationController handles
 * rotation only while its container holds a child of an annotated class (read at run time).
 */
@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.RUNTIME)
annotation class FollowsRotation
