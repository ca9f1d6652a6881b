package app.gardania

import app.call.ApplicationCall
import io.ktor.utils.io.ByteReadChannel

/**
 * Returns a call that wraps the receiver [ApplicationCall] with its content replaced by [content].
 */
public fun ApplicationCall.withContent(content: ByteReadChannel): ApplicationCall {
    // The inner call comes from originalCall, while this is passed separately.
    val call = originalCall
    return DelegatingCall(call, content, this)
}
