package app.analytics

/**
 * The name callers of the trackers use for [AnalyticsEventName]: the same events, one enum.
 */
typealias AnalyticsEvent = AnalyticsEventName
