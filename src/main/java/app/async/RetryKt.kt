package app.async

import android.util.Log
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/** Called before each attempt of a retry loop: stops the loop when its coroutine was cancelled. */
suspend fun beforeAttempt() {
    coroutineContext.ensureActive()
}

/** Ends a background job with its result: a failure is logged, a success needs nothing more. */
fun consume(outcome: Outcome<*>) {
    if (outcome is Outcome.Failure) {
        Log.w("r10.one.auth.core", "Background job ended with a failure", outcome.error)
    }
}
