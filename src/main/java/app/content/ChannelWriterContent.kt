/*
 * Writes its body by running the given suspending lambda with the destination channel as the
 * receiver, once for each writeTo call; length stays null unless passed in.
 */
package app.content

import io.ktor.http.ContentType as ContentTypes
import io.ktor.http.HttpStatusCode
import io.ktor.utils.io.ByteWriteChannel

class ChannelWriterContent(
    private val body: suspend ByteWriteChannel.() -> Unit,
    override val contentType: ContentTypes?,
    status: HttpStatusCode? = null,
    override val contentLength: Long? = null
) : OutgoingContent.SuspendWriteContent() {

    override suspend fun writeTo(channel: ByteWriteChannel) {
        channel.body()
    }

}
