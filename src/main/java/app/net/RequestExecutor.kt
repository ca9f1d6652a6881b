/*
 * Declares a suspend contract that turns a Ktor request builder into a client call.
 */
package app.net

import io.ktor.client.call.HttpClientCall
import io.ktor.client.request.HttpRequestBuilder

interface RequestExecutor {

    suspend fun execute(requestBuilder: HttpRequestBuilder): HttpClientCall
}
