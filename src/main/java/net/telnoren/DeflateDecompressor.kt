/*
 * Inflates a raw deflate message in place. The input moves into an internal buffer with four extra
 * bytes appended, and the output is read back into the caller's buffer. Unless noContextTakeover
 * is set, the inflater keeps its state across calls.
 */
package net.telnoren

import java.io.Closeable
import java.util.zip.Inflater
import okio.Buffer
import okio.InflaterSource

internal class DeflateDecompressor(
    private val noContextTakeover: Boolean
) : Closeable {
    private val buffer = Buffer()
    private val inflater = Inflater(true)
    private val inflaterSource = InflaterSource(buffer, inflater)

    internal fun decompress(buffer: Buffer) {
        require(this.buffer.size == 0L)

        if (noContextTakeover) {
            inflater.reset()
        }

        this.buffer.writeAll(buffer)
        this.buffer.writeInt(0xffff)

        // The loop stops only when the inflater has consumed every byte queued here, measured
        // against its running total.
        val oldTotal = inflater.bytesRead + this.buffer.size

        do {
            inflaterSource.read(buffer, Long.MAX_VALUE)
        } while (inflater.bytesRead < oldTotal)
    }

    override fun close() {
        inflaterSource.close()
    }
}
