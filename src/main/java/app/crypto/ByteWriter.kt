/*
 * Builds a byte array through a receiver block. The companion's toByteArray creates a fresh
 * writer, runs the block on it and returns the collected bytes, so no writer is reused or exposed.
 * Each write method appends to one in-memory buffer in call order.
 */
package app.crypto

import java.io.ByteArrayOutputStream

class ByteWriter private constructor() {
    private val buffer = ByteArrayOutputStream()

    fun writeByte(b: Byte) {
        buffer.write(b.toInt() and 0xff)
    }

    /**
     * Writes eight bytes with the lowest first: for example, 0x0102 gives 02 01 followed by six
     * zero bytes.
     */
    fun writeLongLe(v: Long) {
        writeByte((v and 0xff).toByte())
        writeByte(((v shr 8) and 0xff).toByte())
        writeByte(((v shr 16) and 0xff).toByte())
        writeByte(((v shr 24) and 0xff).toByte())
        writeByte(((v shr 32) and 0xff).toByte())
        writeByte(((v shr 40) and 0xff).toByte())
        writeByte(((v shr 48) and 0xff).toByte())
        writeByte((v shr 56).toByte())
    }

    fun writeAscii(s: String) {
        if (s.isEmpty()) {
            return
        }

        for (i in s.indices) {
            // Throws IllegalArgumentException for any character with code 0x7F or higher, so only
            // codes 0 to 0x7E are written.
            require(!(s[i].code >= 0x7F)) { "Non-ascii character '${s[i]}' in string" }
            buffer.write(s[i].code)
        }
    }

    fun writeNull() {
        buffer.write(0)
    }

    fun writeBytes(b: ByteArray) {
        if (b.isEmpty()) {
            return
        }
        buffer.write(b)
    }

    private fun toByteArray(): ByteArray = buffer.toByteArray()

    companion object {
        fun toByteArray(@Suppress("unused") w: ByteWriter.() -> Unit): ByteArray {
            return ByteWriter().apply(w).toByteArray()
        }
    }
}
