/*
 * Defines the allowed playback speed steps from 0.25x to 2x and maps a raw speed back to a step.
 */
package app.player

enum class PlaybackSpeed(private val speed: Float) {
    SPEED_0_25(0.25f),
    SPEED_0_50(0.5f),
    SPEED_0_75(0.75f),
    SPEED_1_00(1.0f),
    SPEED_1_25(1.25f),
    SPEED_1_50(1.5f),
    SPEED_1_75(1.75f),
    SPEED_2_00(2f);

    fun getSpeed() = speed

    companion object {
        fun fromSpeed(speed: Float): PlaybackSpeed {
            // Uses exact float equality, so any value that is not one of the listed speeds, such
            // as 1.1f, falls back to SPEED_1_00.
            return values().firstOrNull { it.speed == speed } ?: SPEED_1_00
        }
    }
}
