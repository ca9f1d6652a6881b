package client.core

import app.session.JobHandle

/**
 * The cause is ignored: every invocation disposes the handle.
 */
internal class DisposeOnCancel(private val handle: JobHandle) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        handle.dispose()
    }
}
