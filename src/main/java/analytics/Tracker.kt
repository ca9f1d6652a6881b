package analytics

import analytics.core.AnalyticsReport
import analytics.core.TrackedEvent

/**
 * A destination of the in-house analytics events.
 */
interface Tracker {
    /**
     * Handles [event] with the state in [report]; true when this tracker took the event.
     */
    fun accepts(event: TrackedEvent, report: AnalyticsReport): Boolean
}
