/*
 * Starts the analytics library when the app process starts. onCreate reads flags from the app's
 * manifest meta-data through AnalyticsMetaData and uses them to set debug logging. It then primes
 * the timestamp provider and swaps in an optional list of disabled events. Last, it initializes
 * AnalyticsBase and applies the tracking settings to its instance.
 */
package com.valvilio.tech.mobile.analytics

import analytics.core.AnalyticsBase
import analytics.core.AnalyticsManager
import analytics.AnalyticsUtils
import analytics.SdkUtils
import analytics.AnalyticsLogger

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

/**
 * Content provider to initialize library automatically.
 *
 * The onCreate() function will be called **before** the Application's onCreate() function.
 */
class AnalyticsInitContentProvider : ContentProvider() {

    private val logger = AnalyticsLogger()

    private var initialized = false

    /**
     * Insert and query return null, and update, delete and getType return 0 or null, so the
     * provider serves no data and is used only for its onCreate.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null

    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? = null

    override fun onCreate(): Boolean {
        // Without a context nothing is configured and the library stays uninitialized; the failure
        // is only logged.
        val context = context
        if (context == null) {
            logger.error("Could not initialize: no app context found!")
        } else {
            val metaData = AnalyticsMetaData(context)
            // The shared logger config and this provider's own logger follow the same debug flag,
            // which defaults to off.
            AnalyticsLogger.config.enableDebugLog(metaData.isDebugLogEnabled())
            logger.setDebugEnabled(metaData.isDebugLogEnabled())
            // initiate for the first time here, as right after the App started
            SdkUtils.TimestampProvider.initialize(context)

            // Looks up a string-array resource by name at run time. getIdentifier returns 0 when
            // the app defines no such array, and in that case the existing event list is left
            // untouched.
            val eventsArrayId: Int = context.resources.getIdentifier(
                "RATDisabledEventsList", "array", context.packageName
            )
            if (eventsArrayId != 0) {
                // Array found
                val eventsArray: Array<out String> = context.resources.getStringArray(eventsArrayId)
                AnalyticsManager.replaceEvents(eventsArray.toList())
            }

            // Test mode is on only when the package name matches this exact name.
            val testMode = context.packageName == "com.valvilio.tech.mobile.analytics.rat.test"
            if (!initialized) {
                AnalyticsBase.initialize(context, testMode)
                logger.debug("Initialized")
            }
            // If getInstance returns null, these four settings are skipped without notice.
            AnalyticsBase.getInstance()?.setTrackLocation(metaData.isLocationEnabled())
            AnalyticsBase.getInstance()?.setPageViewTracking(metaData.isPageViewTrackingEnabled())
            AnalyticsBase.getInstance()?.setRatCookiesGlobal(metaData.isSetRatCookiesGlobally())
            AnalyticsBase.getInstance()?.setWebTracking(metaData.isWebTrackingEnabled())
        }
        return false
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?) = 0

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ) = 0

    override fun getType(uri: Uri): String? = null

    /**
     * Analytics meta-data
     */
    class AnalyticsMetaData(context: Context) {
        /**
         * Each getter reads one boolean from the application's manifest meta-data and falls back
         * to a default when the key is absent. Debug logging and web tracking default to off;
         * location, page views and global cookies default to on.
         */
        private val metaData = AnalyticsUtils.instance.getApplicationInfo(context).metaData

        fun isDebugLogEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnableDebugLog",
            false
        )

        fun isLocationEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnableLocation",
            true
        )

        fun isPageViewTrackingEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnablePageViewTracking",
            true
        )

        fun isWebTrackingEnabled(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.EnableWebTracking",
            false
        )

        fun isSetRatCookiesGlobally(): Boolean = metaData.getBoolean(
            "com.valvilio.tech.mobile.analytics.SetRatCookiesGlobally",
            true
        )
    }
}
