/*
 * Builds the tracker for a context. It reads the endpoint from ConfigReader, saves it in
 * AnalyticsStorage under a key formed from the package name, then creates the SdkTracker with that
 * same endpoint.
 */
package com.valvilio.tech.mobile.analytics

import storage.AnalyticsStorage

import analytics.ConfigReader
import analytics.SdkTracker
import analytics.Tracker
import analytics.TrackerProvider

import android.content.Context

import androidx.annotation.RestrictTo

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
class SdkTrackerFactory : TrackerProvider {
    override fun createTracker(context: Context): Tracker {
        val endpoint = ConfigReader.instance.readEndpoint(context)
        // store the resolved endpoint under the package's sdk endpoint key
        AnalyticsStorage.instance.putValue(
            context,
            "${context.packageName}.sdk.endpoint",
            "default_endpoint",
            endpoint
        )

        // The tracker gets the freshly read endpoint, not a copy read back from storage.
        return SdkTracker.instance.create(
            context,
            endpoint
        )
    }
}
