/*
 * Serves a fixed byte array as a body, returning that same array from bytes() and its size as
 * contentLength.
 */
package app.content

import io.ktor.http.ContentType as ContentTypes
import io.ktor.http.HttpStatusCode

internal class ByteArrayContent(
    private val bytes: ByteArray,
    override val contentType: ContentTypes? = null,
    status: HttpStatusCode? = null
) : OutgoingContent.BytesContent() {


    override val contentLength: Long get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes
}
