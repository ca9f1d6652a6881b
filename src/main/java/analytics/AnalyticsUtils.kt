package analytics

import android.content.Context
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.os.Bundle

/**
 * Helpers of the in-house analytics SDK.
 */
class AnalyticsUtils {

    /**
     * The app's ApplicationInfo with its manifest meta-data; an app without meta-data gets an
     * empty Bundle, so flags fall back to their defaults.
     */
    fun getApplicationInfo(context: Context): ApplicationInfo {
        val info = context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
        if (info.metaData == null) info.metaData = Bundle()
        return info
    }

    companion object {
        val instance = AnalyticsUtils()

        /** The tracker providers the SDK is built with, found by class name. */
        private val PROVIDER_CLASSES = listOf("com.valvilio.tech.mobile.analytics.SdkTrackerFactory")

        /**
         * The intent's data URI as a string, "" when it has none.
         */
        fun getIntentData(intent: Intent): String = intent.dataString.orEmpty()

        /**
         * One instance of each tracker provider present in [classLoader]; absent ones are skipped.
         */
        fun loadProviders(classLoader: ClassLoader): List<TrackerProvider> =
            PROVIDER_CLASSES.mapNotNull { name ->
                try {
                    Class.forName(name, true, classLoader).getDeclaredConstructor().newInstance() as? TrackerProvider
                } catch (e: ReflectiveOperationException) {
                    null
                }
            }
    }
}
