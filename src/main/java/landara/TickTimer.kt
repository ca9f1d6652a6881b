/*
 * Runs the listener on a single scheduler thread at a fixed rate and measures the real gap between
 * runs with nanoTime. A start while running is ignored; stop cancels the task and shuts the
 * executor down, so the next start makes a new one.
 */
package landara

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * The remote monitor's repeating timer: between [start] and [stop] it calls the listener every
 * interval with the milliseconds since the previous tick.
 */
open class TickTimer(private val listener: TickListener, private val interval: Long) {

    fun interface TickListener {
        fun onTick(delta: Long)
    }

    private var executor: ScheduledExecutorService? = null
    private var task: ScheduledFuture<*>? = null
    private var lastTick = 0L

    @Synchronized
    fun isRunning(): Boolean = task != null

    @Synchronized
    fun start() {
        if (task != null) return
        val service = executor ?: Executors.newSingleThreadScheduledExecutor().also { executor = it }
        // Set before scheduling, so the first delta is about one interval, e.g. about 1000 for an
        // interval of 1000.
        lastTick = System.nanoTime()
        task = service.scheduleAtFixedRate({
            val now = System.nanoTime()
            val delta = TimeUnit.NANOSECONDS.toMillis(now - lastTick)
            lastTick = now
            listener.onTick(delta)
        }, interval, interval, TimeUnit.MILLISECONDS)
    }

    @Synchronized
    fun stop() {
        // cancel(false) does not interrupt a tick already running.
        task?.cancel(false)
        task = null
        executor?.shutdown()
        executor = null
    }
}
