/*
 * Application subclass that sets up the process at startup and tracks its lifecycle. onCreate
 * first publishes itself through the companion. It then registers as a process lifecycle observer
 * and as activity callbacks, and starts analytics, diagnostics, network monitoring, preferences,
 * remote config, cast and the review prompt. Process events move appState, while the activity
 * callbacks fix each activity's orientation, count started activities and remember the resumed
 * one. The companion getters and remoteConfig work only after onCreate has assigned them.
 */
package jp.co.valvilio.nba

import app.analytics.Analytics
import app.analytics.CdmDiagnostics
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.api.ReviewPromptRepository
import app.cast2.CastSessionHolder
import errors.RxErrorHandler
import app.favorite.ActivityCallbacks
import app.favorite.AppPreferences
import app.favorite.FavoritesCache.FavoriteEntry
import app.favorite.ReviewManager
import app.favorite.TokenStore
import ids.BaseApplication
import init.AppInit
import io.reactivex.exceptions.UndeliverableException
import java.util.Date
import java.util.UUID
import javax.inject.Inject
import jp.co.valvilio.nba.db.DownloadDatabase
import jp.co.valvilio.nba.db.NbaDatabase
import jp.co.valvilio.nba.screen.download.DownloadPlayerActivity
import jp.co.valvilio.nba.util.LoginHelper
import network.NetworkMonitor
import app.remoteconfig.RemoteConfigHelper
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import startup.StartupTasks

class NbaApplication : BaseApplication(), LifecycleObserver {

    companion object {
        /**
         * Assigned at the start of onCreate; reading it, or appContext or nbaApplication, before
         * then throws UninitializedPropertyAccessException.
         */
        lateinit var application: Application

        val appContext: Context
            get() = application.applicationContext

        val nbaApplication: NbaApplication
            get() = application as NbaApplication
    }

    /**
     * Recomputed on each activity start: false when that activity is the only started one, true
     * when another is already started.
     */
    var isReturningFromBackground = false

    @Inject
    lateinit var inAppReviewRepository: ReviewPromptRepository

    lateinit var preferences: AppPreferences
    lateinit var encryptedPreference: TokenStore
    lateinit var remoteConfig: RemoteConfigHelper

    var currentActivity: Activity? = null

    /**
     * Lazy, so the download database is created on first access rather than in onCreate.
     */
    val downloadDatabase by lazy { DownloadDatabase.create(this) }

    /**
     * Starts as Destroyed and changes only through the four process lifecycle handlers below.
     */
    var appState: AppState = AppState.Destroyed
        private set

    private val disposables = DisposableBag()


    /**
     * Only this class can replace the list, but callers holding it can still change its contents.
     */
    var entries: MutableList<FavoriteEntry> = mutableListOf()
        private set
    var pendingEntries: MutableList<FavoriteEntry> = mutableListOf()
        private set

    /**
     * Writes an ID only while the stored one is empty, so later launches keep the first value: a
     * fixed prefix, a random UUID and the current epoch milliseconds joined by underscores.
     */
    private fun ensureInstallationId() {
        val prefs = AppPreferences(this)
        if (prefs.deviceUniqueId.isEmpty()) {
            val newId = "android_${UUID.randomUUID()}_${Date().time}"
            AppPreferences(this).deviceUniqueId = newId
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onAppBackgrounded() {
        appState = AppState.Background
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onAppForegrounded() {
        appState = AppState.Foreground
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onApplicationResumed() {
        appState = AppState.Resumed
    }

    override fun onCreate() {
        super.onCreate()

        application = this
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)

        this.registerActivityLifecycleCallbacks(object : ActivityCallbacks {
            // Activities that are started and not yet stopped
            private var startedActivityCount = 0
            @SuppressLint("SourceLockedOrientationActivity")
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                // The download player is locked to landscape with the user free to flip sides.
                // Other activities rotate freely when the isTablet resource is true and are held
                // in portrait otherwise.
                if (activity is DownloadPlayerActivity) {
                    activity.requestedOrientation =
                        ActivityInfo.SCREEN_ORIENTATION_USER_LANDSCAPE
                } else {
                    val boolean = appContext.resources.getBoolean(R.bool.isTablet)
                    if (boolean)
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
                    else
                        activity.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
                }
            }

            override fun onActivityResumed(activity: Activity) {
                // Holds the most recently resumed activity.
                currentActivity = activity
            }

            override fun onActivityStarted(activity: Activity) {
                // Example: the first start makes the count 1, the flag false, and analytics is
                // initialized. Opening a second activity before the first stops makes it 2 and
                // skips initialization. Remote config is fetched on every start either way.
                startedActivityCount++
                if (startedActivityCount == 1) {
                    isReturningFromBackground = false
                } else if (startedActivityCount > 1) {
                    isReturningFromBackground = true
                }
                if (!isReturningFromBackground) {
                    Analytics.initialize(this@NbaApplication)
                }
                remoteConfig.fetchAndActivate()
            }

            override fun onActivityStopped(activity: Activity) {
                // Only the count changes here; the flag waits for the next start.
                startedActivityCount--
                if (activity == currentActivity) {
                    currentActivity = null
                }
            }
        })

        StartupTasks(this).start()
        CdmDiagnostics.setUserIdentifier(this)
        Analytics.onApplicationCreate(this)
        // This handler records only UndeliverableException; it takes no action on any other error
        // it receives.
        RxErrorHandler.register { e ->
            if (e is UndeliverableException) {
                CdmDiagnostics.recordException(e)
            }
        }
        NetworkMonitor.startMonitoring()
        AppInit.start(this)

        // Must come before the repository below, which is built with these preferences.
        preferences = AppPreferences(appContext)
        encryptedPreference = TokenStore(appContext)
        LoginHelper.initialize(this)
        // Must be set before any activity starts, since onActivityStarted calls fetchAndActivate
        // on it.
        remoteConfig = RemoteConfigHelper
        CastSessionHolder.init(this.applicationContext)

        ensureInstallationId()

        // inAppReviewRepository is lateinit and has no injector: it is built here from the app's
        // own review table before this line, or access throws.
        inAppReviewRepository = ReviewPromptRepository(preferences, NbaDatabase.create(this).getNbaDao())
        ReviewManager.init(this, inAppReviewRepository)
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    fun onDestroyApplication() {
        appState = AppState.Destroyed
    }

    /**
     * Android calls onTerminate only in emulated processes, so this cleanup does not run on real
     * devices.
     */
    override fun onTerminate() {
        super.onTerminate()
        CastSessionHolder.unregisterListener()
        NetworkMonitor.stopMonitoring()
        disposables.dispose()
    }
}
