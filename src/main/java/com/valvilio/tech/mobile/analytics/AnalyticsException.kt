package com.valvilio.tech.mobile.analytics

/**
 * A failure inside the in-house analytics SDK, passed to its error callback.
 */
class AnalyticsException(message: String, cause: Throwable? = null) : Exception(message, cause)
