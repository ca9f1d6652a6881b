/*
 * Completion handler that disposes the given handle whatever the cause, including normal
 * completion.
 */
package client.core

import kotlinx.coroutines.DisposableHandle as JobHandle

internal class DisposeOnCompletion(private val handle: JobHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }
}
