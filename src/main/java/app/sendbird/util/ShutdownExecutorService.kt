package app.sendbird.util

import java.util.concurrent.ExecutorService

/**
 * An executor that can be shut down either gently (queued tasks still run) or at once
 * (running tasks are interrupted, queued ones dropped).
 */
class ShutdownExecutorService(private val delegate: ExecutorService) : ExecutorService by delegate {
    fun shutdown(mayInterruptIfRunning: Boolean) {
        if (mayInterruptIfRunning) delegate.shutdownNow() else delegate.shutdown()
    }
}
