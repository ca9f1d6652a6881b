/*
 * Wraps values and errors as Outcomes and unwraps them: getOrNull maps a failure to null, while
 * getOrThrow rethrows the failure's stored error.
 */
package app.async

import kotlin.coroutines.CoroutineContext as CoroutineContextRef

fun <T> success(value: T): Outcome<T> = Outcome.Success(value)

fun failure(error: Throwable): Outcome<Nothing> = Outcome.Failure(error)

fun <T> Outcome<T>.getOrNull(): T? =
    when (this) {
        is Outcome.Success -> value
        is Outcome.Failure -> null
    }

fun <T> Outcome<T>.getOrThrow(): T =
    when (val result = this) {
        is Outcome.Success -> result.value
        is Outcome.Failure -> throw result.error
    }

/**
 * Returns null rather than an empty coroutine context.
 */
fun emptyContext(): CoroutineContextRef? = null
