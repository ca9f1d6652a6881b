/*
 * Wraps a lambda as a job node that calls it with the completion cause.
 */
package app.session

private class InvokeOnCompletionHandler(
    private val handler: (Throwable?) -> Unit
) : JobNode() {
    public override fun invoke(cause: Throwable?) {
        handle(cause)
    }

    override fun handle(cause: Throwable?) {
        handler.invoke(cause)
    }
}
