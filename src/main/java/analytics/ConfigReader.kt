package analytics

import android.content.Context
import android.os.Bundle

/**
 * Reads the in-house analytics settings. The endpoint the events are sent to is the setting
 * "nba.analytics.endpoint" (a system property, which tests and the start command point at the
 * stand-in server), else the manifest meta-data "com.valvilio.tech.mobile.analytics.Endpoint",
 * else [DEFAULT_ENDPOINT].
 */
class ConfigReader {

    fun readEndpoint(context: Context): String =
        System.getProperty(ENDPOINT_PROPERTY)
            ?: read(context).getString(ENDPOINT_META_DATA)
            ?: DEFAULT_ENDPOINT

    companion object {
        const val ENDPOINT_PROPERTY = "nba.analytics.endpoint"
        const val ENDPOINT_META_DATA = "com.valvilio.tech.mobile.analytics.Endpoint"
        const val DEFAULT_ENDPOINT = "https://rat.analytics.example/"

        val instance = ConfigReader()

        /** The app's manifest meta-data, which carries the SDK's settings. */
        fun read(context: Context): Bundle = AnalyticsUtils.instance.getApplicationInfo(context).metaData
    }
}
