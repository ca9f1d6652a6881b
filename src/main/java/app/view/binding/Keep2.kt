package app.view.binding

/**
 * Marks a playback view that stays in its container across a rotation; OrientationController
 * handles rotation only while the container holds such a view.
 */
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class Keep2
