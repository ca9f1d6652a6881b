package errors

import io.reactivex.plugins.RxJavaPlugins

/**
 * Global RxJava error handler: errors that reach no subscriber (for example
 * UndeliverableException after a disposal) go to the given handler instead of crashing the app.
 */
object RxErrorHandler {
    fun register(handler: (Throwable) -> Unit) {
        RxJavaPlugins.setErrorHandler { handler(it) }
    }
}
