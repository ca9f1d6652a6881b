/*
 * Wraps an existing HttpCall so that its content comes from a substitute ByteReadChannel while
 * every other member comes from origin. The constructor supplies call and content, and request,
 * response, their data and the execution context are read from origin.
 */
package app.gardania

import app.call.ApplicationCall
import app.http.HeadersView
import app.http.HttpProtocol
import app.http.RetryPolicy
import app.response.HttpCall
import app.time.RequestData
import io.ktor.utils.io.ByteReadChannel
import kotlin.coroutines.CoroutineContext

/**
 * Call that replaces the content of [origin] with [content] and forwards the rest to it.
 */
internal class ContentWrappedCall(
    override val call: ApplicationCall,
    override val content: ByteReadChannel,
    private val origin: HttpCall
) : HttpCall() {
    /**
     * Copied once at construction, unlike the getters below, which read origin again on every
     * access.
     */
    override val coroutineContext: CoroutineContext = origin.coroutineContext


    override fun executionContext(): HeadersView {
        return origin.executionContext()
    }


    override val requestData: RequestData
        get() = origin.requestData

    override val responseData: RequestData
        get() = origin.responseData

    override val response: RetryPolicy
        get() = origin.response

    override val request: HttpProtocol
        get() = origin.request
}
