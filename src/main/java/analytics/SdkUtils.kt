package analytics

import android.content.Context
import android.os.SystemClock
import com.google.gson.Gson

/**
 * Shared helpers of the analytics and QoS SDK pieces.
 */
object SdkUtils {

    /**
     * Serializes a map to JSON; null when it cannot be serialized.
     */
    fun toJson(values: Map<*, *>): String? = try {
        Gson().toJson(values)
    } catch (e: RuntimeException) {
        null
    }

    /**
     * The clock of the event timestamps (epoch milliseconds). It is anchored at [initialize], right
     * after the app starts, and then follows the monotonic clock, so a later change of the device
     * clock does not reorder the events.
     */
    object TimestampProvider {
        @Volatile
        private var anchorWall = 0L

        @Volatile
        private var anchorElapsed = 0L

        fun initialize(context: Context) {
            anchorWall = System.currentTimeMillis()
            anchorElapsed = SystemClock.elapsedRealtime()
        }

        fun now(): Long =
            if (anchorWall == 0L) System.currentTimeMillis()
            else anchorWall + (SystemClock.elapsedRealtime() - anchorElapsed)
    }
}
