package analytics

import analytics.core.AnalyticsReport
import analytics.core.TrackedEvent
import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONObject

/**
 * The in-house analytics tracker: each event goes to the endpoint as one JSON object, the event
 * ("etype" and its parameters) together with the report's state, by HTTP POST off the calling
 * thread. A failed send is logged and dropped.
 */
class SdkTracker private constructor(
    private val endpoint: String,
    private val executor: ExecutorService
) : Tracker {

    private val logger = AnalyticsLogger()

    override fun accepts(event: TrackedEvent, report: AnalyticsReport): Boolean {
        val body = JSONObject(report.toMap())
        body.put("etype", event.name())
        event.analyticsName?.let { body.put("name", it) }
        for ((key, value) in event.parameters) body.put(key, value)
        executor.execute { post(body.toString()) }
        return true
    }

    private fun post(json: String) {
        try {
            val connection = URL(endpoint).openConnection() as HttpURLConnection
            try {
                connection.requestMethod = "POST"
                connection.doOutput = true
                connection.connectTimeout = TIMEOUT_MILLIS
                connection.readTimeout = TIMEOUT_MILLIS
                connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
                connection.outputStream.use { it.write(json.toByteArray(Charsets.UTF_8)) }
                val code = connection.responseCode
                if (code !in 200..299) logger.warn(null, "Event not accepted by %s: HTTP %d", endpoint, code)
            } finally {
                connection.disconnect()
            }
        } catch (e: Exception) {
            logger.warn(e, "Sending an event to %s failed", endpoint)
        }
    }

    /** Creates the trackers; one background sender is shared by all of them. */
    class Factory {
        private val executor: ExecutorService by lazy { Executors.newSingleThreadExecutor() }

        fun create(context: Context, endpoint: String): Tracker = SdkTracker(endpoint, executor)
    }

    companion object {
        private const val TIMEOUT_MILLIS = 10_000

        val instance = Factory()
    }
}
