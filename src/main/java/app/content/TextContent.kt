/*
 * Text body that is encoded once at construction and then served as cached bytes, with
 * contentLength equal to the encoded size.
 */
package app.content

import io.ktor.utils.io.charsets.encodeToByteArray
import io.ktor.http.ContentType as ContentTypes
import io.ktor.http.HttpStatusCode
import io.ktor.http.charset

internal class TextContent(
    private val text: String,
    override val contentType: ContentTypes,
    status: HttpStatusCode? = null
) : OutgoingContent.BytesContent() {

    /**
     * The charset comes from the content type, else UTF-8; for example "é" encodes to 2 bytes in
     * UTF-8 but to 1 byte in ISO-8859-1.
     */
    private val bytes: ByteArray = run {
        val charset = contentType.charset() ?: Charsets.UTF_8
        if (charset == Charsets.UTF_8) text.encodeToByteArray() else charset.newEncoder().encodeToByteArray(text, 0, text.length)
    }
    override val contentLength: Long get() = bytes.size.toLong()

    override fun bytes(): ByteArray = bytes

    /**
     * Shows at most the first 30 characters of the text.
     */
    override fun toString(): String = "TextContent[$contentType] \"${text.take(30)}\""
}
