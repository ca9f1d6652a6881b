package app.sendbird.util

import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.ScheduledFuture
import java.util.concurrent.TimeUnit

/**
 * A one-shot (or, with [repeat], fixed-rate) timer on its own named daemon thread. [start] arms it;
 * after [delay] ms [action] runs. [cancel] stops it (interrupting a running action if asked) and
 * then calls [onCancelled].
 */
class Timer(
    private val name: String,
    private val delay: Long,
    private val repeat: Boolean,
    private val action: () -> Unit,
    private val onCancelled: (() -> Unit)?,
) {
    constructor(name: String, delay: Long, action: () -> Unit) : this(name, delay, false, action, null)

    private var scheduler: ScheduledExecutorService? = null
    private var future: ScheduledFuture<*>? = null

    @Synchronized
    fun start() {
        if (future != null) return
        val executor = Executors.newSingleThreadScheduledExecutor { r ->
            Thread(r, name).apply { isDaemon = true }
        }
        scheduler = executor
        future = if (repeat) {
            executor.scheduleAtFixedRate({ action() }, delay, delay, TimeUnit.MILLISECONDS)
        } else {
            executor.schedule({
                action()
                executor.shutdown()
            }, delay, TimeUnit.MILLISECONDS)
        }
    }

    @Synchronized
    fun cancel(mayInterruptIfRunning: Boolean = false) {
        future?.cancel(mayInterruptIfRunning)
        future = null
        if (mayInterruptIfRunning) scheduler?.shutdownNow() else scheduler?.shutdown()
        scheduler = null
        onCancelled?.invoke()
    }

    val isRunning: Boolean
        @Synchronized get() = future?.let { !it.isDone } ?: false
}
