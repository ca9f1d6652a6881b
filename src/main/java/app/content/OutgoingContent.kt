/*
 * Sealed root of outgoing response bodies, split into four shapes: a channel to read from, no
 * body, a ready byte array, or a suspending writer handed a channel. Content type and length
 * default to null and status to empty headers, so a subclass overrides only what it knows.
 */
package app.content

import io.ktor.http.ContentType as ContentTypes
import io.ktor.http.Headers as HeadersView
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.ByteWriteChannel

public sealed class OutgoingContent {
    public open val contentType: ContentTypes? get() = null
    public open val contentLength: Long? get() = null
    public open val status: HeadersView get() = HeadersView.Empty

    public abstract class ReadChannelContent : OutgoingContent() {
        public abstract fun readFrom(): ByteReadChannel
    }

    public abstract class NoBodyContent : OutgoingContent()

    public abstract class BytesContent : OutgoingContent() {
        public abstract fun bytes(): ByteArray
    }

    public abstract class SuspendWriteContent : OutgoingContent() {
        public abstract suspend fun writeTo(channel: ByteWriteChannel)
    }
}
