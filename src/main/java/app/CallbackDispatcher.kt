package app

import android.os.Handler
import chat.ThreadOption
import app.sendbird.util.ExecutorProvider
import app.sendbird.util.FileUtils

class CallbackDispatcher {
    val isEnabled = true

    /**
     * Callback thread mode.
     *
     * NEW_THREAD runs the callback on the executor, HANDLER posts it to the handler.
     * UI_THREAD runs the callback on the UI thread.
     */
    private val threadMode = ThreadOption.UI_THREAD

    val retryCount = 10

    private val intervalMs = 1000

    /**
     * Timeout in seconds.
     */
    val timeoutSeconds = 30

    val syncIntervalSeconds = 60
    /**
     * Derived on each read with Long arithmetic: 30 seconds gives 30000 ms.
     */
    val timeoutMillis
        get() = timeoutSeconds * 1000L

    private val executor = ExecutorProvider.create("o-toe")
    private var handler: Handler? = null

    fun dispatch(runnable: Runnable) {
        // threadMode is fixed at construction, so every call takes the same branch.
        when (threadMode) {
            ThreadOption.UI_THREAD -> FileUtils.runOnUiThread(runnable) { it.run() }
            ThreadOption.NEW_THREAD -> executor.execute(runnable)
            // With no handler set, the runnable is dropped without running.
            ThreadOption.HANDLER -> handler?.post(runnable) ?: return
        }
    }
}
