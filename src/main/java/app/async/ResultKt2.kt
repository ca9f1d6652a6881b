package app.async

import kotlin.coroutines.CoroutineContext as CoroutineContextRef

fun <T> success(value: T): Result2<T> = Result2.Success(value)

fun failure(error: Throwable): Result2<Nothing> = Result2.Failure(error)

fun <T> Result2<T>.getOrNull(): T? =
    when (this) {
        is Result2.Success -> value
        is Result2.Failure -> null
    }

/**
 * Rethrows the stored error unchanged; getOrNull maps a failure to null instead.
 */
fun <T> Result2<T>.getOrThrow(): T =
    when (val result = this) {
        is Result2.Success -> result.value
        is Result2.Failure -> throw result.error
    }

fun emptyContext(): CoroutineContextRef? = null
