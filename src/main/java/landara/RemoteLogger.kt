package landara

import applog.QosLog
import org.json.JSONArray
import org.json.JSONObject

/**
 * Collects the QoS log lines while remote monitoring runs, for RemoteMonitor to send in batches.
 */
class RemoteLogger : QosLog.LogSink {

    private val entries = ArrayDeque<JSONObject>()

    @Synchronized
    override fun onLog(level: QosLog.Level, message: String) {
        entries.addLast(
            JSONObject()
                .put("timestamp", System.currentTimeMillis())
                .put("level", level.name)
                .put("message", message)
        )
    }

    @Synchronized
    fun entryCount(): Int = entries.size

    /**
     * Removes up to [max] of the oldest entries and returns them as a JSON array.
     */
    @Synchronized
    fun takeLogs(max: Int): String {
        val batch = JSONArray()
        while (batch.length() < max && entries.isNotEmpty()) batch.put(entries.removeFirst())
        return batch.toString()
    }

    @Synchronized
    fun reset() {
        entries.clear()
    }
}
