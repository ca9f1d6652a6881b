package app.session

/**
 * Callers receive the interface type, never CancellableContinuationImpl directly.
 */
public fun <T> createCancellable(parent: CoroutineJobs? = null): CancellableContinuation<T> = CancellableContinuationImpl(parent)
