/*
 * Adapts a plain lambda into a CancelHandler that runs it on cancellation with the cause.
 */
package app.session

private class InvokeOnCancelHandler(
    private val handler: (Throwable?) -> Unit
) : CancelHandler() {
    public override fun invoke(cause: Throwable?) {
        onCancel(cause)
    }

    override fun onCancel(cause: Throwable?) {
        handler.invoke(cause)
    }

    /**
     * Includes the lambda's simple class name and this handler's hex address for debugging.
     */
    override fun toString(): String = "InvokeOnCancel[${handler.classSimpleName}@$hexAddress]"
}
