/*
 * Completion handler that cancels the given job with the cause's message when a cause is present;
 * normal completion is ignored.
 */
package client.core

import kotlinx.coroutines.Job
import java.util.concurrent.CancellationException

internal class CancelJobHandler(private val job: Job) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (cause == null) return

        job.cancel(CancellationException(cause.message))
    }
}
