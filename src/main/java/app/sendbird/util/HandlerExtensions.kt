package app.sendbird.util

import android.os.Handler
import android.os.Looper
import log.Logger

private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

/**
 * Runs [block] with [handler] on the main thread, where the SDK calls its callbacks; a null
 * handler is skipped. Already on the main thread, it still posts, so the caller finishes first.
 */
fun <T> postToHandler(handler: T?, block: (T) -> Unit) {
    handler ?: return
    mainHandler.post { block(handler) }
}

/** Same as [postToHandler]; the name the queries use. */
fun <T> dispatch(handler: T?, block: (T) -> Unit) = postToHandler(handler, block)

/** Calls [block] for every handler of the collection, each on the main thread. */
fun <T> Iterable<T>.notifyHandlers(block: (T) -> Unit) {
    toList().forEach { postToHandler(it, block) }
}

/** Logs a warning when the SDK's public entry points are called off the main thread. */
fun checkSendbirdMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
        Logger.warning("SendbirdChat should be called on the main thread. thread: ${Thread.currentThread().name}")
    }
}

/** Runs [block] on the main thread, where the SDK delivers results. */
fun dispatch(block: () -> Unit) {
    mainHandler.post { block() }
}
