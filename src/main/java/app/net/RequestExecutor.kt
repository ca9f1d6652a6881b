package app.net

import app.call.ApplicationCall
import app.request.HttpRequestBuilder

interface RequestExecutor {

    /**
     * Suspends until the request from the builder has run, then returns its call.
     */
    suspend fun execute(requestBuilder: HttpRequestBuilder): ApplicationCall
}
