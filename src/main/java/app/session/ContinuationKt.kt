/*
 * Creates a CancellableContinuationImpl, with no parent unless one is given.
 */
package app.session

public fun <T> createCancellable(parent: Job? = null): CancellableContinuation<T> = CancellableContinuationImpl(parent)
