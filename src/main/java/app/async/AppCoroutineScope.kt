/*
 * Provides one app-wide coroutine scope that runs work on Dispatchers.Default under a
 * SupervisorJob, so a failing child does not cancel its siblings or the scope. Uncaught exceptions
 * from launched jobs reach a handler that only logs a warning.
 */
package app.async

import android.util.Log
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineExceptionHandler.Key as ExceptionHandlerKey
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

object AppCoroutineScope : CoroutineScope {
    override val coroutineContext: CoroutineContext =
        Dispatchers.Default +
                SupervisorJob() +
                LoggingExceptionHandler(CoroutineExceptionHandler)

    /**
     * Passing the standard handler key makes the coroutine machinery find this element when it
     * looks up an exception handler.
     */
    private class LoggingExceptionHandler(
        key: ExceptionHandlerKey
    ) : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {

        override fun handleException(
            context: CoroutineContext,
            exception: Throwable
        ) {
            Log.w(
                "r10.one.auth.core",
                "Non-critical background job failed with exception",
                exception
            )
        }
    }
}
