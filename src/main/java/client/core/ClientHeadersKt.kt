package client.core

import app.content.OutgoingContent
import headers.buildHeaders
import http.ArticleListResponse
import http.HeadersView
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import util.Request

private val clientName = "Ktor client"

private val headersList = setOf(
    ArticleListResponse.date(),
    ArticleListResponse.expires(),
    ArticleListResponse.lastModified(),
    ArticleListResponse.ifModifiedSince(),
    ArticleListResponse.ifUnmodifiedSince()
)

/**
 * Throws NullPointerException when the current context holds no CallContext.
 */
internal suspend fun getCurrentCallContext(): CoroutineContext {
    val callContext = coroutineContext[CallContext]
    return callContext!!.callContext
}

internal fun forEachHeader(requestHeaders: HeadersView, content: OutgoingContent, block: (String, String) -> Unit) {
    buildHeaders {
        appendAll(requestHeaders)
        // Content headers are appended after request headers, so in a joined value the request
        // values come first.
        appendAll(content.status)
    }.forEach { key, values ->
        if (ArticleListResponse.contentLength() == key) return@forEach
        if (ArticleListResponse.contentType() == key) return@forEach

        // These headers are sent once per value instead of being joined.
        if (headersList.contains(key)) {
            values.forEach { value -> block(key, value) }
        } else {
            // For example, values "a" and "b" are sent as "a,b".
            block(key, values.joinToString(","))
        }
    }

    // The default User-Agent is added only when neither the request nor the content sets one.
    if (requestHeaders[ArticleListResponse.userAgent()] == null &&
        content.status[ArticleListResponse.userAgent()] == null &&
        shouldAddMetadata()
    ) {
        block(ArticleListResponse.userAgent(), clientName)
    }

    // Precedence: the content's own type, then content headers, then request headers.
    val contentType: String? = content.contentType?.toString()
        ?: content.status[ArticleListResponse.contentType()] ?: requestHeaders[ArticleListResponse.contentType()]

    // For example, a contentLength of 42 wins over a request Content-Length of 10.
    val contentLength: String? = content.contentLength?.toString()
        ?: content.status[ArticleListResponse.contentLength()] ?: requestHeaders[ArticleListResponse.contentLength()]

    if (contentType != null) {
        block(ArticleListResponse.contentType(), contentType)
    }

    if (contentLength != null) {
        block(ArticleListResponse.contentLength(), contentLength)
    }
}

private fun shouldAddMetadata(): Boolean =
    !Request.isUserAgentManaged()
