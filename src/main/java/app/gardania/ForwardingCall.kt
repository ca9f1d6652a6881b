/*
 * Presents an existing CallContext under a different ApplicationCall. Only call comes from the
 * constructor. Request, attributes, execution context, response and coroutine context are fetched
 * from origin each time they are read, so later changes in origin show through.
 */
package app.gardania

import app.call.ApplicationCall
import app.http.BodyFactories
import app.http.HeadersView
import app.http.Response
import app.request.CallContext
import app.util.Attributes
import kotlin.coroutines.CoroutineContext

/**
 * Call that forwards everything except [call] to [origin].
 */
internal class ForwardingCall(override val call: ApplicationCall, private val origin: CallContext) : CallContext
{
    override fun request(): BodyFactories {
        return origin.request()
    }

    override fun attributes(): Attributes {
        return origin.attributes()
    }

    override fun executionContext(): HeadersView {
        return origin.executionContext()
    }

    override fun response(): Response {
        return origin.response()
    }

    override val coroutineContext: CoroutineContext
        get() = origin.coroutineContext
}
