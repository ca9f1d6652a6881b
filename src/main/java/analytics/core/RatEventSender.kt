package analytics.core

/**
 * Sends an event to the in-house analytics SDK; nothing is sent before the SDK is initialized.
 */
object RatEventSender {
    fun send(eventName: String, parameters: Map<String, Any?>) {
        AnalyticsBase.getInstance()?.trackEvent(TrackedEvent(eventName, null, parameters))
    }
}
