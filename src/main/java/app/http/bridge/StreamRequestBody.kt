/*
 * An OkHttp request body that streams a Ktor ByteReadChannel from block, so it is one-shot and
 * reports an unknown length as -1. Non-I/O failures are wrapped in StreamAdapterIOException so
 * that mapIOException can unwrap them later.
 */
package app.http.bridge

import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.toInputStream
import okhttp3.MediaType
import okhttp3.RequestBody
import okio.BufferedSink
import okio.source
import java.io.IOException

internal class StreamRequestBody(
        private val contentLength: Long?,
        private val block: () -> ByteReadChannel,
) : RequestBody() {

    override fun contentLength(): Long = contentLength ?: -1L

    override fun contentType(): MediaType? = null

    override fun isOneShot(): Boolean = true

    override fun writeTo(sink: BufferedSink) {
        try {
            block().toInputStream().source().use { sink.writeAll(it) }
        } catch (e: IOException) {
            throw e
        } catch (e: Throwable) {
            throw StreamAdapterIOException(e)
        }
    }
}
