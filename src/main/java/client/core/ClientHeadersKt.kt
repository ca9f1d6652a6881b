/*
 * Flattens request headers and content.status headers into key-value pairs passed to a callback,
 * in the shape an engine writes them. Content-Length and Content-Type are skipped in the merged
 * pass and emitted last, once each, with content values preferred over request ones. Also reads
 * the current call's context from the coroutine context.
 */
package client.core

import app.content.OutgoingContent
import io.ktor.client.utils.buildHeaders
import io.ktor.http.Headers as HeadersView
import io.ktor.http.HttpHeaders
import io.ktor.util.PlatformUtils
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext

private val clientName = "Ktor client"

private val dateHeaders = setOf(
    HttpHeaders.Date,
    HttpHeaders.Expires,
    HttpHeaders.LastModified,
    HttpHeaders.IfModifiedSince,
    HttpHeaders.IfUnmodifiedSince
)

internal suspend fun getCurrentCallContext(): CoroutineContext {
    val callContext = coroutineContext[CallContext]
    // Requires a CallContext element; if none is present, the !! throws NullPointerException.
    return callContext!!.callContext
}

internal fun forEachHeader(requestHeaders: HeadersView, content: OutgoingContent, block: (String, String) -> Unit) {
    buildHeaders {
        appendAll(requestHeaders)
        appendAll(content.status)
    }.forEach { key, values ->
        if (HttpHeaders.ContentLength == key) return@forEach
        if (HttpHeaders.ContentType == key) return@forEach

        // These headers are sent once per value instead of being joined.
        if (dateHeaders.contains(key)) {
            values.forEach { value -> block(key, value) }
        } else {
            // E.g. Cookie values a=1 and b=2 become "a=1; b=2", while two values of another header
            // are joined with a bare comma.
            val separator = if (HttpHeaders.Cookie == key) "; " else ","
            block(key, values.joinToString(separator))
        }
    }

    // The default User-Agent is added only when neither the request nor the content sets one.
    if (requestHeaders[HttpHeaders.UserAgent] == null &&
        content.status[HttpHeaders.UserAgent] == null &&
        needUserAgent()
    ) {
        block(HttpHeaders.UserAgent, clientName)
    }

    // Precedence is the content's contentType, then content.status, then request headers; e.g. if
    // only the request sets it, the request value is sent.
    val contentType: String? = content.contentType?.toString()
        ?: content.status[HttpHeaders.ContentType] ?: requestHeaders[HttpHeaders.ContentType]

    val contentLength: String? = content.contentLength?.toString()
        ?: content.status[HttpHeaders.ContentLength] ?: requestHeaders[HttpHeaders.ContentLength]

    if (contentType != null) {
        block(HttpHeaders.ContentType, contentType)
    }

    if (contentLength != null) {
        block(HttpHeaders.ContentLength, contentLength)
    }
}

private fun needUserAgent(): Boolean =
    !PlatformUtils.IS_BROWSER
