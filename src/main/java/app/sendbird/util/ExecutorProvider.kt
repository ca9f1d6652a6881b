package app.sendbird.util

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.ThreadFactory
import java.util.concurrent.atomic.AtomicInteger

/**
 * Creates the SDK's executors. Each gets daemon threads named after [name] ("<name>-<n>"), so a
 * thread dump shows which part of the SDK a thread belongs to. create / newExecutor /
 * createExecutor give a single-thread executor; createExecutor(n, name) a fixed pool of n.
 */
object ExecutorProvider {
    private fun factory(name: String): ThreadFactory {
        val count = AtomicInteger()
        return ThreadFactory { r -> Thread(r, "$name-${count.incrementAndGet()}").apply { isDaemon = true } }
    }

    @JvmStatic
    fun create(name: String): ExecutorService = Executors.newSingleThreadExecutor(factory(name))

    @JvmStatic
    fun newExecutor(name: String): ExecutorService = create(name)

    @JvmStatic
    fun createExecutor(name: String): ExecutorService = create(name)

    @JvmStatic
    fun createExecutor(threads: Int, name: String): ExecutorService =
        Executors.newFixedThreadPool(threads.coerceAtLeast(1), factory(name))
}

/** The same provider under the name the message sender uses. */
typealias NamedExecutors = ExecutorProvider
