/*
 * Implements the cancellable continuation on top of CancellableBase, storing its outcome in the
 * shared internal state.
 */
package app.session

internal class CancellableContinuationImpl<T>(
    parent: Job?
) : CancellableBase(true), CancellableContinuation<T> {

    /**
     * Links this continuation to the optional parent job when it is created.
     */
    init {
        initParent(parent)
    }

    override val isResumable: Boolean
        get() = true

    /**
     * The stored state is cast straight to T.
     */
    @Suppress("UNCHECKED_CAST")
    override val result: T
        get() = getStateInternal() as T

    @Suppress("UNCHECKED_CAST")
    override suspend fun awaitResult(): T = awaitInternal() as T

    override fun tryResume(value: T): Boolean = tryResumeInternal(value)

    /**
     * The exception is wrapped in CompletedExceptionally, so both value and failure outcomes go
     * through the same tryResumeInternal path and its returned flag.
     */
    override fun tryResumeWithException(exception: Throwable): Boolean =
        tryResumeInternal(CompletedExceptionally(exception))

}
