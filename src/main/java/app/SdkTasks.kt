package app

import prefs.SharedPrefs
import java.util.concurrent.CopyOnWriteArrayList

/** Forgets what the SDK keeps on the device for the logged-out user. */
object CacheCleaner {
    @JvmStatic
    fun clear() {
        SharedPrefs.clear()
    }
}

/** Work waiting for a good moment to be sent (e.g. after reconnecting); [flush] runs it. */
object FlushManager {
    private val tasks = CopyOnWriteArrayList<() -> Unit>()

    @JvmStatic
    fun register(task: () -> Unit) {
        tasks.add(task)
    }

    @JvmStatic
    fun flush() {
        tasks.forEach { runCatching { it() } }
    }
}

/** Reports that wait for a connection (e.g. crash or stats summaries); [report] sends them. */
object Reporter {
    private val reports = CopyOnWriteArrayList<() -> Unit>()

    @JvmStatic
    fun add(report: () -> Unit) {
        reports.add(report)
    }

    @JvmStatic
    fun report() {
        val pending = reports.toList()
        reports.clear()
        pending.forEach { runCatching { it() } }
    }
}
