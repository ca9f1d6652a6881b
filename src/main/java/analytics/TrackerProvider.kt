package analytics

import android.content.Context

/**
 * Creates a [Tracker]; the analytics manager adds one tracker from each provider it finds.
 */
interface TrackerProvider {
    fun createTracker(context: Context): Tracker
}
