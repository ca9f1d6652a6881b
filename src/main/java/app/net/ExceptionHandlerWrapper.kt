/*
 * Holds a suspend callback taking a Throwable and an HttpRequest, and returns it unchanged from
 * getExceptionHandler.
 */
package app.net

import io.ktor.client.request.HttpRequest

class ExceptionHandlerWrapper(private val handler: suspend (Throwable, HttpRequest) -> Unit) : ExceptionHandler {

    fun getExceptionHandler(): suspend (Throwable, HttpRequest) -> Unit {
        return handler
    }
}
