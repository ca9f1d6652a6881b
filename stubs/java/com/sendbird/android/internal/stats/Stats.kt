// Stand-in for the chat SDK's statistics classes (not served; the tree uses them under their
// short names m_2 = the collector, b_2 = one stat, h_2 = the "local cache on/off" stat). The
// collector gathers stats and hands them, in batches, to the flush function the SDK gives it
// (which sends them to the server); q() stops it.
package com.sendbird.android.internal.stats

import app.command.Command
import app.event.EventHandler
import app.sendbird.util.Response
import com.google.gson.JsonObject

/** One statistic; c() is its JSON form. */
abstract class b_2(val type: String) {
    val ts: Long = System.currentTimeMillis()

    open fun c(): JsonObject = JsonObject().apply {
        addProperty("stat_type", type)
        addProperty("ts", ts)
    }
}

/** Whether the app uses the local cache. */
class h_2(private val isCacheEnabled: Boolean) : b_2("feature_local_cache") {
    override fun c(): JsonObject = super.c().apply { addProperty("enabled", isCacheEnabled) }
}

/** How one socket connect attempt went. */
class WebSocketConnectionStat(
    private val host: String?,
    private val success: Boolean,
    private val latencyMs: Long,
    private val errorCode: Int?,
) : b_2("ws:connect") {
    override fun c(): JsonObject = super.c().apply {
        addProperty("host", host ?: "")
        addProperty("success", success)
        addProperty("latency", latencyMs)
        errorCode?.let { addProperty("error_code", it) }
    }
}

/** The collector: batches of [BATCH] stats go to [flusher]; a failed batch is kept for the next try. */
class m_2(
    private val deviceId: String,
    private val flusher: (String, List<b_2>, (Response<JsonObject>) -> Unit) -> Unit,
) : EventHandler {
    private val pending = mutableListOf<b_2>()
    @Volatile
    private var stopped = false

    /** Adds a stat. */
    fun k(stat: b_2) {
        if (stopped) return
        val batch = synchronized(pending) {
            pending.add(stat)
            if (pending.size >= BATCH) pending.toList().also { pending.clear() } else null
        }
        batch?.let { flush(it) }
    }

    private fun flush(batch: List<b_2>) {
        flusher(deviceId, batch) { result ->
            if (result is Response.Failure && !stopped) synchronized(pending) { pending.addAll(0, batch) }
        }
    }

    /** Stops collecting and drops what is left. */
    fun q() {
        stopped = true
        synchronized(pending) { pending.clear() }
    }

    override fun onEvent(command: Command, completionHandler: () -> Unit) = completionHandler()

    private companion object {
        const val BATCH = 20
    }
}
