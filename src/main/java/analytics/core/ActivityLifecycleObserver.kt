/*
 * Keeps track of the resumed activity so analytics events can describe the current page. After
 * register adds this object to the Application's lifecycle callbacks, onActivityResumed stores a
 * weak reference to the activity in a process-wide field and records its class name.
 * onActivityPaused clears that field, but only if the paused activity is still the one it holds.
 * While page view tracking is off, PageViewState is built without an activity, so all its page
 * values are null.
 */
package analytics.core

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import java.lang.ref.WeakReference

/**
 * Follows the app's activities: the one in the foreground and the last one resumed, which give
 * the page values of the events.
 */
class ActivityLifecycleObserver(context: Context) : Application.ActivityLifecycleCallbacks {

    /** The page the events are reported from. */
    class PageViewState(private val activity: Activity?) {
        fun pageName(): String? = activity?.javaClass?.simpleName
        fun pageCategory(): String? = activity?.javaClass?.`package`?.name
        fun pageSection(): String? = null
        fun pageType(): String? = if (activity != null) "activity" else null
        fun pageUrl(): String? = activity?.intent?.dataString
        fun pageTitle(): String? = activity?.title?.toString()
    }

    @Volatile
    private var pageViewTracking = true

    @Volatile
    private var lastActivityName = ""

    private var registered = false

    fun register(context: Context) {
        // If the application context is not an Application, this returns before registered is set,
        // so a later call can try again.
        if (registered) return
        (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(this) ?: return
        registered = true
    }

    fun setPageViewTracking(enabled: Boolean) {
        pageViewTracking = enabled
    }

    /** True while page view tracking is on and an activity is in the foreground. */
    fun isPageTracked(): Boolean = pageViewTracking && currentActivity?.get() != null

    fun pageViewState(): PageViewState =
        PageViewState(if (pageViewTracking) currentActivity?.get() else null)

    fun lastActivityName(): String = lastActivityName

    override fun onActivityResumed(activity: Activity) {
        currentActivity = WeakReference(activity)
        lastActivityName = activity.javaClass.name
    }

    override fun onActivityPaused(activity: Activity) {
        // This identity check means the pause of an activity that is no longer current cannot drop
        // the reference to a newer one.
        if (currentActivity?.get() === activity) currentActivity = null
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}

    companion object {
        /**
         * Kept in the companion so AnalyticsBase can read it; it is weak so a finished activity
         * can still be garbage-collected.
         */
        @Volatile
        var currentActivity: WeakReference<Activity>? = null
            private set
    }
}
