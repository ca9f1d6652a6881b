/*
 * Holds the player's buffering thresholds in milliseconds as a serializable value, so it can be
 * passed between components.
 */
package app.player

import java.io.Serializable
import java.util.concurrent.TimeUnit

/**
 * The defaults work out to 15000 ms minimum and 50000 ms maximum buffer. Playback starts after
 * 2500 ms, or after 5000 ms following a rebuffer.
 */
data class BufferingSettings(
    private val minBufferMs: Int = TimeUnit.SECONDS.toMillis(15).toInt(),

    private val maxBufferMs: Int = TimeUnit.SECONDS.toMillis(50).toInt(),

    private val bufferForPlaybackMs: Int = 2500,

    private val bufferForPlaybackAfterReBufferMs: Int = 5000
) : Serializable {
    fun getBufferForPlaybackAfterReBufferMs(): Int {
        return bufferForPlaybackAfterReBufferMs
    }

    fun getBufferForPlaybackMs(): Int {
        return bufferForPlaybackMs
    }

    fun getMaxBufferMs(): Int {
        return maxBufferMs
    }

    fun getMinBufferMs(): Int {
        return minBufferMs
    }
}
