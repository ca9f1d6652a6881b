package analytics

import analytics.core.AnalyticsReport
import analytics.core.ConnectionState

/**
 * A destination of the in-house analytics events.
 */
interface Tracker {
    /**
     * Handles [event] with the state in [report]; true when this tracker took the event.
     */
    fun accepts(event: ConnectionState, report: AnalyticsReport): Boolean
}
