/*
 * Runs callables on a wrapped ExecutorService and exposes its shutdown steps. submit refuses work
 * once the service reports it is not active, shutdown reaches only services that are
 * ShutdownExecutorService, and tasks shuts an active service down through shutdownAndAwait and
 * returns the runnables it yields. The companion hands out futures that are already complete.
 */
package app.sendbird.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import java.util.concurrent.TimeUnit

class TaskExecutor(
    private val executorService: ExecutorService
) {
    fun <T> submit(task: ResultCallable<T>): Future<T> {
        if(!executorService.isActive())
            throw RuntimeException("Task has been terminated")

        return executorService.submit(task.getCallable())
    }

    @JvmOverloads
    fun shutdown(mayInterruptIfRunning: Boolean = false) {
        (executorService as? ShutdownExecutorService)?.shutdown(mayInterruptIfRunning)
    }

    fun tasks(): List<Runnable> {
        return if(!executorService.isActive())
            emptyList()
        else
            executorService.shutdownAndAwait()
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun <T> completedFuture(def: T? = null): Future<T?> = CompletedFuture(def)

        /**
         * Never blocks and can't be cancelled: both get overloads return the stored value at once
         * and ignore the timeout.
         */
        private class CompletedFuture<T>(private val value: T?) : Future<T?> {

            override fun cancel(mayInterruptIfRunning: Boolean) = false

            override fun isCancelled() = false

            override fun isDone() = true

            override fun get() = value

            override fun get(timeout: Long, unit: TimeUnit) = value
        }
    }
}
