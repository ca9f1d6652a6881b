/*
 * Collects analytics events, builds a report for each from cached device data, identifiers,
 * session values, page state and optional location, and offers the event with that report to every
 * registered tracker. Construction registers observers, creates the session ID, reads config,
 * loads trackers from providers, and starts the App Set ID request, which raises the processing
 * flag. While the flag is up, trackEvent only queues events. When the App Set lookup completes,
 * the advertising ID lookup runs on the executor, then the flag is cleared and queued events are
 * replayed under the pendingEvents lock. The filter, name list and error callback live in the
 * companion, so all instances share them.
 */
package analytics.core

import analytics.AnalyticsUtils
import analytics.SdkUtils.TimestampProvider
import analytics.ConfigReader
import analytics.AnalyticsLogger
import analytics.Tracker
import android.content.Context
import android.content.Intent
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.appset.AppSet
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.tasks.Task
import com.valvilio.tech.mobile.analytics.AnalyticsException
import identity.IdentifierSource
import java.util.Date
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Each nullable collaborator falls back to a default instance when omitted; isTest switches
 * coroutines to Dispatchers.Unconfined and seeds one pending event.
 */
class AnalyticsManager(
    ctx: Context,
    webCookie: WebCookieManager? = null,
    private val cache: EventCache = EventCache.create(ctx),
    private val executor: ExecutorService = Executors.newSingleThreadExecutor(),
    isTest: Boolean = false,
    private val appSetClient: AppSetIdClient? = null,
    actLifecycleObserver: ActivityLifecycleObserver? = null,
    locManager: DeviceLocation? = null
) : AnalyticsBase() {

    /**
     * Keeping the application context means later registrations and lookups do not retain the
     * Context passed in.
     */
    private val context: Context = ctx.applicationContext
    private val logger = AnalyticsLogger()
    /**
     * addTracker allows at most one tracker per concrete class in this list.
     */
    private val trackers: ArrayList<Tracker> = ArrayList()
    private val activityObserver: ActivityLifecycleObserver =
        actLifecycleObserver ?: ActivityLifecycleObserver(context)
    /**
     * Built on first use only; buildReport touches it only after trackLocation and isPageTracked()
     * are both true, because && short-circuits.
     */
    private val locationManager: DeviceLocation by lazy {
        locManager ?: DeviceLocation(context)
    }
    private val webCookieManager: WebCookieManager by lazy {
        webCookie ?: WebCookieManager()
    }
    var advertisingId: String? = null
        private set
    var appSetId: String? = null
        private set
    /**
     * Stays empty until init assigns a UUID; resetSessionId replaces it later.
     */
    private var sessionId: String = ""
    /**
     * Fixed at construction; resetSessionId does not move it.
     */
    private val sessionStart: Date = Date()
    private var trackLocation = true
    val pendingEvents: ArrayList<TrackedEvent> = ArrayList(10)

    // While set, incoming events are queued in pendingEvents until the device IDs have been looked up.
    private val processing = AtomicBoolean(false)
    /**
     * Read after the ID fetch to decide whether the web cookie gets the new advertising ID.
     */
    private val trackWeb = AtomicBoolean(false)
    var coroutineContext: CoroutineContext = Dispatchers.Default
        private set

    /**
     * All values are read when the coroutine runs, not when trackEvent was called, so IDs and page
     * state reflect that later moment.
     */
    private suspend fun buildReport(): AnalyticsReport {
        return withContext(coroutineContext) {
            val pageInfo = activityObserver.pageViewState()
            AnalyticsReport().apply {
                setAdTracking(AnalyticsReport.AdTrackingMapper.map(cache.adTracking()))
                setAppTracking(AnalyticsReport.AppTrackingMapper.map(cache.appTracking()))
                setDeviceInfo(cache.deviceInfo())
                setDeviceProfile(cache.deviceProfile())
                setAdvertisingId(advertisingId)
                setSessionId(sessionId)
                setSessionStart(sessionStart)
                setTimestamp(TimestampProvider.now())
                setAppSetId(appSetId)
                setLocation(
                    if (trackLocation && activityObserver.isPageTracked() && locationManager.isLocationEnabled()) {
                        locationManager.currentLocation().coordinates()
                    } else null
                )
                setDeviceId(getDeviceId())
                setPageName(pageInfo.pageName())
                setPageCategory(pageInfo.pageCategory())
                setPageSection(pageInfo.pageSection())
                setPageType(pageInfo.pageType())
                setPageUrl(pageInfo.pageUrl())
                setPageTitle(pageInfo.pageTitle())
                setSource("")
                // A launcher intent carrying data that differs from the last activity name counts as an external source.
                val activity = activityReference()?.get()
                val intent = activity?.intent
                // Example: MAIN action, intent data "promo", last activity name "Home" gives
                // "external"; empty data, equal names, another action or no activity give
                // "internal".
                val source = if (activity == null || intent == null) {
                    "internal"
                } else {
                    val currentActivityName = activityObserver.lastActivityName()
                    val intentData = AnalyticsUtils.getIntentData(intent)
                    if (intentData.isNotEmpty() && currentActivityName != intentData
                        && Intent.ACTION_MAIN == intent.action
                    ) {
                        "external"
                    } else {
                        "internal"
                    }
                }
                setSource(source)
                setUserData(cache.userData())
            }
        }
    }

    private fun generateSessionId(): String = UUID.randomUUID().toString()

    /**
     * A null identifier value becomes an empty string.
     */
    private fun getDeviceId(): String = IdentifierSource.identifier().value().orEmpty()

    /**
     * The blocking advertising ID call runs on the executor, and with the default single thread,
     * submissions run one after another.
     */
    private fun scheduleIdFetch() {
        executor.submit { fetchIdsAndFlush() }
    }

    /**
     * advertisingId stays null when the info is null or the lookup throws; the failure is logged
     * and sent to errorCallback.
     */
    private fun fetchIdsAndFlush() {
        try {
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                if (adInfo != null) {
                    advertisingId = adInfo.id
                }
            } catch (e: Exception) {
                logger.error(e, "Retrieving Google advertising ID failed")
                errorCallback?.invoke(AnalyticsException("Retrieving Google advertising ID failed", e))
            }
        } finally {
            // Pending events are flushed whether or not the advertising ID lookup succeeded.
            synchronized(pendingEvents) {
                // The flag is cleared inside the same lock trackEvent takes, so no event can be
                // queued after this flush has drained the list.
                processing.set(false)
                logger.info("Processing %d Pending Events \uD83C\uDF89!", pendingEvents.size)
                try {
                    // Replayed events go through trackEvent again, so the filter applies once
                    // more; the JVM monitor is reentrant, so re-entering the lock is allowed.
                    // Because processing is now false, each replayed event launches its own
                    // coroutine.
                    pendingEvents.forEach {
                        trackEvent(event = it)
                    }
                } catch (e: Exception) {
                    logger.warn(
                        e,
                        "\uD83D\uDCA5 %d pending events were dropped from processing. This should not happen, please report it to the analytics SDK team https://wiki.example/x/Aw_JqQ",
                        pendingEvents.size
                    )
                    errorCallback?.invoke(
                        AnalyticsException(
                            "Pending ${pendingEvents.size} events were dropped from processing",
                            e
                        )
                    )
                }
                // If a replay throws, the events not yet replayed are cleared along with the rest.
                pendingEvents.clear()
            }
            // The cookie update runs after the flush and outside the lock, using the advertising
            // ID just looked up, or null.
            if (trackWeb.get()) {
                webCookieManager.update(null, TimestampProvider.now(), advertisingId)
            }
        }
    }

    private fun requestAppSetId() {
        // The flag is raised before the request, so events arriving while the IDs load are queued.
        processing.set(true)
        val client: AppSetIdClient = appSetClient ?: AppSet.getClient(context)
        val task: Task<AppSetIdInfo> = client.appSetIdInfo
        task.addOnCompleteListener { currTask: Task<AppSetIdInfo> ->
            onAppSetIdComplete(currTask)
        }
    }

    /**
     * On failure appSetId stays null; either way the advertising ID fetch and flush are scheduled,
     * so queued events are always released.
     */
    private fun onAppSetIdComplete(currTask: Task<AppSetIdInfo>) {
        if (currTask.isSuccessful) {
            appSetId = currTask.result.id
        } else {
            logger.error(currTask.exception, "Retrieving Google App Set ID failed")
            val exception = currTask.exception
            val message = "Retrieving Google App Set ID failed"
            errorCallback?.invoke(AnalyticsException(message, exception))
        }
        scheduleIdFetch()
    }

    private suspend fun isAcceptedByTrackers(event: TrackedEvent, report: AnalyticsReport): Boolean =
        withContext(coroutineContext) {
            var result = false
            // accepts is evaluated before || so every tracker sees the event. Example: A returns
            // true, B returns false, B is still called and the result is true.
            trackers.forEach { result = it.accepts(event, report) || result }
            result
        }

    override fun syncWebCookie() = webCookieManager.sync(value = webCookieManager.state().value())

    override fun setTrackLocation(isEnabled: Boolean) {
        trackLocation = isEnabled
    }

    override fun setPageViewTracking(isEnabled: Boolean) {
        activityObserver.setPageViewTracking(enabled = isEnabled)
    }

    /**
     * Enabling while processing defers the cookie update to the end of fetchIdsAndFlush; disabling
     * syncs the cookie.
     */
    override fun setWebTracking(isEnabled: Boolean) {
        trackWeb.set(isEnabled)
        when {
            trackWeb.get() && !processing.get() -> {
                webCookieManager.update(null, TimestampProvider.now(), advertisingId)
            }
            !trackWeb.get() -> syncWebCookie()
            else -> Unit
        }
    }

    override fun resetSessionId() {
        sessionId = generateSessionId()
    }

    override fun trackEvent(event: TrackedEvent) {
        // With a filter set it decides; without one, events named in the list are dropped.
        if (eventFilter?.invoke(event.name()) == false || eventFilter == null && eventWhitelist.contains(
                event.name()
            )
        ) {
            return
        }
        // The lock pairs with the flush: an event is either queued before the flush drains the
        // list or launched after the flag clears.
        synchronized(pendingEvents) {
            if (processing.get()) {
                pendingEvents.add(event)
            } else {
                // A new scope per event means reports for separate events are not ordered relative
                // to each other on Dispatchers.Default.
                CoroutineScope(coroutineContext).launch {
                    val report = buildReport()
                    logger.info("⚙️ Processing event %s", event.name())
                    val accepted = isAcceptedByTrackers(event, report)
                    if (!accepted) {
                        logger.info("No tracker processed event: %s", event.name())
                    }
                }
            }
        }
    }

    override fun setRatCookiesGlobal(enabled: Boolean) {
        sdkConfig.config().setRatCookiesGlobal(enabled)
    }

    fun addTracker(tracker: Tracker) {
        for (tck in trackers) {
            // Duplicates are judged by runtime class, so a second instance of the same class
            // throws IllegalArgumentException even when it is a distinct object.
            if (tracker::class.java == tck::class.java) {
                throw IllegalArgumentException("Tracker is already added.")
            }
        }
        trackers.add(tracker)
    }

    /**
     * Assigned in init after the session ID and before the App Set request.
     */
    private val sdkConfig: SdkConfig

    /**
     * This constructor always supplies a new WebCookieManager.
     */
    constructor(ctx: Context, isTest: Boolean) : this(ctx, WebCookieManager(), isTest = isTest)

    init {

        // Runs before anything launches, so test coroutines already use Unconfined. The seeded
        // event is replayed when the first ID fetch completes.
        if (isTest) {
            coroutineContext = Dispatchers.Unconfined
            pendingEvents.add(
                TrackedEvent(
                    name = "test",
                    analyticsName = null
                )
            )
        }
        AppTrackingStorage(cache).register(context)
        activityObserver.register(context)
        DeviceInfoStorage().setup(context)
        sessionId = generateSessionId()
        sdkConfig = SdkConfig.create(context, ConfigReader.read(context))
        // Trackers load after this call, so events queued meanwhile reach them on replay. A
        // tracker class that repeats one already added makes addTracker throw out of construction.
        requestAppSetId()
        // The !! throws NullPointerException if the class has no class loader.
        AnalyticsUtils.loadProviders(AnalyticsManager::class.java.classLoader!!).forEach { d ->
            val t: Tracker = d.createTracker(context)
            addTracker(t)
        }
    }

    companion object SharedState {
        /**
         * When eventFilter is null, events whose names appear here are dropped.
         */
        private val eventWhitelist = ArrayList<String>()

        private var eventFilter: ((String) -> Boolean)? = null

        private var errorCallback: ((Exception) -> Unit)? = null

        /**
         * Returns the live list, so changes the caller makes immediately affect filtering in every
         * instance.
         */
        fun getEvents(): ArrayList<String> {
            return eventWhitelist
        }

        fun getErrorCallback(): ((Exception) -> Unit)? {
            return errorCallback
        }

        /**
         * Clears the list, then adds the new names; the two steps are not under one lock.
         */
        fun replaceEvents(events: List<String>) {
            getEvents().clear()
            getEvents().addAll(events)
        }
    }
}
