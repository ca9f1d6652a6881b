/*
 * Compresses a message in place with raw deflate, flushing after each message and then trimming or
 * padding the tail. The deflater keeps its state across calls unless noContextTakeover resets it
 * first.
 */
package net.telnoren

import java.io.Closeable
import java.util.zip.Deflater
import okio.Buffer
import okio.ByteString
import okio.DeflaterSink

internal class DeflateCompressor(
    private val noContextTakeover: Boolean
) : Closeable {
    private val buffer = Buffer()
    private val deflater = Deflater(Deflater.DEFAULT_COMPRESSION, true)
    private val deflaterSink = DeflaterSink(buffer, deflater)

    private fun Buffer.endsWith(suffix: ByteString): Boolean {
        return rangeEquals(size - suffix.size, suffix)
    }

    internal fun compress(buffer: Buffer) {
        // The internal output must be empty on entry; each call drains it fully at its last step.
        require(this.buffer.size == 0L)

        if (noContextTakeover) {
            deflater.reset()
        }

        deflaterSink.write(buffer, buffer.size)
        deflaterSink.flush()

        if (this.buffer.endsWith(tailBytes)) {
            // Trim the last four bytes of the trailing block.
            val size = this.buffer.size - 4
            this.buffer.readAndWriteUnsafe().use { cursor ->
                cursor.resizeBuffer(size)
            }
        } else {
            this.buffer.writeByte(0)
        }

        // The sink write drained the caller's buffer, so only the compressed bytes are left in it.
        buffer.write(this.buffer, this.buffer.size)
    }

    override fun close() {
        deflaterSink.close()
    }

}
