/*
 * Wraps executor submission so that work is handed over only while the executor is neither shut
 * down nor terminated. Rejections and other submission exceptions are swallowed, so callers get
 * null or no effect instead. A shutdown helper stops the executor at once and waits briefly for it
 * to end.
 */
package app.sendbird.util

import log.Logger
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit

/**
 * Logs only when the executor is inactive; an active executor returns true silently.
 */
fun ExecutorService.isActive(): Boolean {
    if (isShutdown || isTerminated) {
        Logger.debug("isEnabled $this: shutdown=$isShutdown, terminated=$isTerminated")
    }

    return !isShutdown && !isTerminated
}

/**
 * The check and the execute call are separate steps, so a shutdown in between can make execute
 * throw. That exception, like any other, is swallowed and the runnable silently never runs.
 */
fun ExecutorService.executeIfActive(runnable: Runnable) {
    try {
        if(isActive()) {
            execute(runnable)
        }
    } catch (ignored: Exception) {}
}

/**
 * Returns null both when the executor is inactive and when submit throws, so a null Future does
 * not say which case happened.
 */
fun <T> ExecutorService.submitIfActive(task: Callable<T>): Future<T>? {
    return try {
        if(isActive()) {
            submit(task)
        } else {
            null
        }
    } catch (ignored: Exception) {
        null
    }
}

/**
 * shutdownNow interrupts running tasks and returns the queued tasks that never started. The wait
 * is bounded by timeout milliseconds, 100 by default. Neither a timeout nor an interrupt stops the
 * returned list from being handed back.
 */
fun ExecutorService.shutdownAndAwait(timeout: Long = 100) : MutableList<Runnable> {
    val incompleteTasks =  shutdownNow()
    try {
        if (!awaitTermination(timeout, TimeUnit.MILLISECONDS)) {
            Logger.debug("Timeout elapsed before termination. timeout: $timeout ms")
        }
    } catch (e: InterruptedException) {
        Logger.error(e)
    }

    return incompleteTasks
}

/**
 * Follows the same null-on-inactive-or-failure rule as submitIfActive, with the task delayed by
 * delay in the given unit.
 */
fun <T> ScheduledExecutorService.scheduleIfActive(task: Callable<T>, delay: Long, unit: TimeUnit): Future<T>? {
    return try {
        if (isActive()) {
            schedule(task, delay, unit)
        } else {
            null
        }
    } catch (ignored: Exception) {
        null
    }
}

/**
 * Follows the same null-on-inactive-or-failure rule as submitIfActive, for a
 * ShutdownExecutorService receiver.
 */
fun <T> ShutdownExecutorService.submitIfActiveService(task: Callable<T>): Future<T>? {
    return try {
        if (isActive()) {
            submit(task)
        } else {
            null
        }
    } catch (ignored: Exception) {
        null
    }
}

/** [submitIfActive] in the call form `submitIfActive(executor) { ... }`. */
@JvmName("submitIfActiveOn")
fun <T> submitIfActive(executor: ExecutorService, task: Callable<T>): Future<T>? = executor.submitIfActive(task)

/** [executeIfActive] in the call form `executeIfActive(executor) { ... }`. */
@JvmName("executeIfActiveOn")
fun executeIfActive(executor: ExecutorService, runnable: Runnable) = executor.executeIfActive(runnable)
