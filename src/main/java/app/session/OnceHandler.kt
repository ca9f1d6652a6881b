/*
 * Wraps a lambda as a job node that runs it at most once, even if invoked repeatedly or from
 * several threads.
 */
package app.session

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater

private class OnceHandler(
    private val handler: (Throwable?) -> Unit
) : JobNode() {

    @Volatile
    private var _invoked = 0

    public override fun invoke(cause: Throwable?) {
        handle(cause)
    }

    /**
     * Only the caller that changes _invoked from 0 to 1 runs the handler. Later or concurrent
     * calls fail the compare-and-set and do nothing.
     */
    override fun handle(cause: Throwable?) {
        // operation with volatile field
        if (invokedUpdater.compareAndSet(this, 0, 1)) {
            handler.invoke(cause)
        }
    }

    companion object {
        private val invokedUpdater = AtomicIntegerFieldUpdater.newUpdater(OnceHandler::class.java, "_invoked")
    }
}
