package app.net

import io.ktor.client.request.HttpRequest as CallContext

class ExceptionHandlerWrapper(private val handler: suspend (Throwable, CallContext) -> Unit) : ExceptionHandler {

    /**
     * Returns the wrapped handler itself, so callers can invoke it directly.
     */
    fun getExceptionHandler(): suspend (Throwable, CallContext) -> Unit {
        return handler
    }
}
