/*
 * Polls a remote configuration and, when it enables logging, gathers QosLog output in a
 * RemoteLogger and hands batches to the listener. start() sends a request to the plugin's host at
 * "/configuration", and a reply whose "enabledLogs" is true starts a repeating TickTimer. Any
 * other reply, or a failed request, leads to stopMonitoring. Each tick adds to elapsedMillis until
 * the entry or time limit is reached, then flushes a batch. The flags monitoringEnabled and
 * timerPending, shared by all paths, decide whether a stop happens at once or waits for the next
 * flush.
 */
package landara

import applog.QosLog
import java.net.HttpURLConnection
import org.json.JSONException
import org.json.JSONObject
import app.playback.PlaybackSession

/*
* Main Controller Class for the remote monitoring service
* */

open class RemoteMonitor(
    private val listener: RemoteDataListener,
    private val plugin: PlaybackSession
) {

    private val intervalMillis: Long = 5000 //time interval for checking if the app should start log reporting
    /**
     * 5000 × 12 = 60000 ms of accumulated ticks before a flush is forced.
     */
    private val maxDurationMillis: Long = intervalMillis * 12
    private val maxEntries = 400
    private val batchSize = 2000

    private var elapsedMillis: Long = 0
    private var monitoringEnabled: Boolean = false
    /**
     * True when a stop was requested while the timer ran; the timer then stops only at its next
     * flush, and startMonitoring clears it again.
     */
    private var timerPending: Boolean = false
    private lateinit var remoteLogger: RemoteLogger
    private lateinit var landaRaTimer: TickTimer
    private lateinit var landaRaInterceptorRequestSuccessListener: RemoteRequest.SuccessListener
    private lateinit var landaRaInterceptorRequestErrorListener: RemoteRequest.ErrorListener

    init {
        initialize()
    }

    /**
     * Must run before any other member, since every lateinit field used elsewhere is assigned
     * here.
     */
    private fun initialize() {
        ensureRemoteLogger()
        landaRaTimer = createTimer(object : TickTimer.TickListener {
            override fun onTick(delta: Long) {
                // From 0, ticks 1 to 12 raise elapsed to 60000, so tick 13 flushes; more than 400
                // entries flushes sooner.
                if (remoteLogger.entryCount() <= maxEntries && elapsedMillis < maxDurationMillis) {
                    elapsedMillis += intervalMillis
                } else {
                    sendBatch()
                    // Stops and resets only if a stop is pending; otherwise the timer keeps
                    // running and a new 60 s window begins.
                    cancelTimer()
                    elapsedMillis = 0
                }
            }
        }, intervalMillis)
        landaRaInterceptorRequestSuccessListener =
            RemoteRequest.SuccessListener { _, s, _, _ -> handleRemoteConfig(s) }
        landaRaInterceptorRequestErrorListener = object : RemoteRequest.ErrorListener {
            override fun onError(connection: HttpURLConnection?) = stopMonitoring()
            override fun onFailure() = stopMonitoring()
        }
    }

    private fun applyEnabled(enabled: Boolean) {
        setMonitoringEnabled(enabled)
        if (!monitoringEnabled) {
            stopMonitoring()
        } else {
            startMonitoring()
        }
    }

    private fun cancelTimer() {
        if (timerPending) {
            resetRemoteLogger()
            landaRaTimer.stop()
            timerPending = false
        }
    }

    private fun handleRemoteConfig(content: String?) {
        // A null or empty reply disables nothing directly but stops monitoring.
        if (content.isNullOrEmpty()) {
            stopMonitoring()
            return
        } else {
            try {
                val response = parseJson(content)
                if (response.has("enabledLogs")) {
                    val enabledLogs = response.getBoolean("enabledLogs")
                    // Only true enables monitoring; false, a missing key or a parse error all fall
                    // through to stopMonitoring below.
                    if (enabledLogs) {
                        applyEnabled(enabledLogs)
                        return
                    }
                }
            } catch (e: JSONException) {
                QosLog.slack("Internal Error remote monitoring.... JSONException")
            } catch (e: StringIndexOutOfBoundsException) {
                QosLog.slack("Internal Error remote monitoring... StringIndexOutOfBoundsException")
            }
        }
        stopMonitoring()
    }

    private fun sendBatch() {
        val logJson = remoteLogger.takeLogs(batchSize)
        listener.onData(logJson)
    }

    private fun ensureRemoteLogger() {
        // Reuses an existing logger and registers it with QosLog only once.
        if (!this::remoteLogger.isInitialized) {
            remoteLogger = RemoteLogger()
        }
        if (!QosLog.hasLogger(remoteLogger)) {
            QosLog.addLogger(remoteLogger)
        }
    }

    private fun requestConfiguration() {
        val values = mutableMapOf<String, String>()
        val parameters = plugin.getRequestBuilder().buildParams(values, "/configuration").toMutableMap()
        val systemKey = "system"
        val system = parameters[systemKey]
        if ("nicetest" == system) {
            stopMonitoring()
            return
        }

        RemoteRequest(plugin.getHost(), "/configuration").apply {
            // Keys are turned into strings with toString before the parameters are attached.
            setParams(parameters.map { (key, value) -> key.toString() to (value as Any) }.toMap())
            addOnSuccessListener(landaRaInterceptorRequestSuccessListener)
            addOnErrorListener(landaRaInterceptorRequestErrorListener)
            send()
        }
    }

    private fun setMonitoringEnabled(enabled: Boolean) {
        monitoringEnabled = enabled
    }

    private fun resetRemoteLogger() {
        if (QosLog.hasLogger(remoteLogger)) {
            QosLog.removeLogger(remoteLogger)
        }
        remoteLogger.reset()
    }

    /**
     * Open so a subclass can swap parsing; malformed content throws JSONException, which
     * handleRemoteConfig catches.
     */
    @Throws(JSONException::class)
    protected open fun parseJson(content: String): JSONObject = JSONObject(content)

    protected open fun createTimer(listener: TickTimer.TickListener, interval: Long): TickTimer =
        TickTimer(listener, interval)

    fun getErrorListener(): RemoteRequest.ErrorListener = landaRaInterceptorRequestErrorListener

    fun getSuccessListener(): RemoteRequest.SuccessListener = landaRaInterceptorRequestSuccessListener

    fun start() = requestConfiguration()

    /**
     * Starts an idle timer, or cancels a pending stop on a running one; the call is ignored while
     * monitoring is disabled.
     */
    fun startMonitoring() {
        if (!monitoringEnabled) return
        ensureRemoteLogger()
        QosLog.setDebugLevel(QosLog.Level.VERBOSE)
        if (!landaRaTimer.isRunning() && monitoringEnabled) {
            landaRaTimer.start()
        } else if (landaRaTimer.isRunning() && monitoringEnabled && timerPending) {
            timerPending = false
        }
    }

    /**
     * A running timer is only marked pending. An idle one resets the logger at once, but only when
     * monitoring is disabled and no stop is pending.
     */
    fun stopMonitoring() {
        if (landaRaTimer.isRunning()) {
            timerPending = true
        } else if (!monitoringEnabled && !timerPending) {
            resetRemoteLogger()
        }
    }
}
