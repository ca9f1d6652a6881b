package analytics.core

import android.app.Activity
import android.content.Context
import java.lang.ref.WeakReference

/**
 * The in-house analytics SDK's entry point: one instance per process, created by
 * AnalyticsInitContentProvider before the Application starts.
 */
abstract class AnalyticsBase {

    abstract fun syncWebCookie()

    abstract fun setTrackLocation(isEnabled: Boolean)

    abstract fun setPageViewTracking(isEnabled: Boolean)

    abstract fun setWebTracking(isEnabled: Boolean)

    abstract fun resetSessionId()

    abstract fun trackEvent(event: TrackedEvent)

    abstract fun setRatCookiesGlobal(enabled: Boolean)

    /** The activity in the foreground, if any. */
    protected fun activityReference(): WeakReference<Activity>? = ActivityLifecycleObserver.currentActivity

    companion object {
        @Volatile
        private var instance: AnalyticsBase? = null

        /**
         * Creates the SDK instance once; later calls keep the first one.
         */
        @Synchronized
        fun initialize(context: Context, isTest: Boolean) {
            if (instance == null) {
                instance = AnalyticsManager(context, isTest)
            }
        }

        fun getInstance(): AnalyticsBase? = instance
    }
}
