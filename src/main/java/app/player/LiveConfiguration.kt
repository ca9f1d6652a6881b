/*
 * Holds the immutable settings for live playback: target offset, DVR start position and clipping.
 */
package app.player

class LiveConfiguration private constructor(private val targetOffsetMs: Long, private val dvrStartPositionMs: Long, private val enableClipping: Boolean) {
    fun getDvrStartPositionMs() = dvrStartPositionMs
    fun isEnableClipping() = enableClipping
    fun getTargetOffsetMs() = targetOffsetMs

    /**
     * The constructor is private, so instances come only from this builder. Its fields start at 0,
     * 0 and false, and build copies whatever values they hold.
     */
    class Builder {
        private var targetOffsetMs: Long = 0
        private var dvrStartPositionMs: Long = 0
        private var enableClipping: Boolean = false

        fun build() = LiveConfiguration(targetOffsetMs, dvrStartPositionMs, enableClipping)
    }
}
