package app.network

import io.ktor.client.plugins.ClientRequestException
import io.ktor.client.plugins.RedirectResponseException
import io.ktor.client.plugins.ResponseException
import io.ktor.client.plugins.ServerResponseException
import io.ktor.client.statement.HttpResponse
import io.ktor.client.statement.bodyAsText
import io.ktor.http.isSuccess

/**
 * Checks the status of a response of the sign-in library's HTTP client (which does not check it
 * itself): a success is returned, any other status is thrown as the matching ktor ResponseException
 * (3xx redirect, 4xx client, 5xx server) carrying the body text.
 */
object ResponseMapper {
    suspend fun map(response: HttpResponse): HttpResponse {
        if (response.status.isSuccess()) return response
        throwResponseException(response)
    }

    /** Throws the ResponseException for the (failed) status of [response]. */
    suspend fun throwResponseException(response: HttpResponse): Nothing {
        val text = runCatching { response.bodyAsText() }.getOrDefault("")
        throw when (response.status.value) {
            in 300..399 -> RedirectResponseException(response, text)
            in 400..499 -> ClientRequestException(response, text)
            in 500..599 -> ServerResponseException(response, text)
            else -> ResponseException(response, text)
        }
    }
}

/** The response when it succeeded; otherwise throws its ResponseException (see ResponseMapper). */
suspend fun ensureSuccess(response: HttpResponse): HttpResponse = ResponseMapper.map(response)

/** This response when it succeeded; otherwise throws its ResponseException (see ResponseMapper). */
suspend fun HttpResponse.validateResponse(): HttpResponse = ResponseMapper.map(this)
