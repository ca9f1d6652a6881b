/*
 * Builds a form-type multipart body from paired header and body lists. When a progress handler is
 * set, it writes through a counting sink that reports each write's byte count, the running total
 * and the body's length.
 */
package upload

import okhttp3.Headers
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okio.Buffer
import okio.BufferedSink
import okio.ForwardingSink
import okio.Sink
import okio.buffer

/**
 * A multipart/form-data body made of the given parts (headers[i] with bodies[i]). While it is
 * written, [progressHandler] hears how many bytes went out, tagged with [requestId].
 */
class UploadRequestBody(
    headers: List<Headers>,
    bodies: List<RequestBody>,
    private val requestId: String?,
    private val progressHandler: ProgressHandler?,
) : RequestBody() {
    /**
     * zip pairs headers[i] with bodies[i] and drops the extra entries of the longer list, so three
     * headers with two bodies give two parts.
     */
    private val multipart: MultipartBody = MultipartBody.Builder().setType(MultipartBody.FORM).apply {
        headers.zip(bodies).forEach { (h, b) -> addPart(h, b) }
    }.build()

    override fun contentType(): MediaType = multipart.contentType()

    override fun contentLength(): Long = multipart.contentLength()

    override fun writeTo(sink: BufferedSink) {
        val handler = progressHandler
        if (handler == null) {
            multipart.writeTo(sink)
            return
        }
        val total = contentLength()
        val counting = object : ForwardingSink(sink as Sink) {
            var sent = 0L

            override fun write(source: Buffer, byteCount: Long) {
                super.write(source, byteCount)
                sent += byteCount
                handler.onProgress(requestId ?: "", byteCount, sent, total)
            }
        }
        // Counting sits under the buffer, so it sees the chunks the buffer passes down, not each
        // small write of the multipart encoder.
        val buffered = counting.buffer()
        multipart.writeTo(buffered)
        // Without this flush, bytes still held in the buffer would reach neither the sink nor the
        // handler.
        buffered.flush()
    }
}
