package app.binding

import java.util.concurrent.Executors

/**
 * One shared thread, so submitted blocks run one at a time in submission order.
 */
private val executor = Executors.newSingleThreadExecutor()

/**
 * Runs [f] on a single-threaded background executor.
 */
fun runInBackground(f: () -> Unit) {
    executor.execute { invokeAction(f) }
}

private fun invokeAction(action: () -> Unit){
    action.invoke()
}

/**
 * The same runner for callers that name it as `BackgroundRunner.runInBackground { }`.
 */
object BackgroundRunner {
    fun runInBackground(f: () -> Unit) = app.binding.runInBackground(f)
}
