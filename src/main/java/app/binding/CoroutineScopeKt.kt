package app.binding

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * The returned Job completes normally even when block throws an Exception.
 */
fun CoroutineScope.launchSafely(block: suspend CoroutineScope.() -> Unit) : Job = launch {
    try {
        block()
    } catch (e: Exception) {
        // exceptions thrown by block are ignored
    }
}
