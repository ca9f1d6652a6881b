/*
 * Accumulates JSON text in a char array taken from BufferPool, with position marking the end of
 * the written output. Every write reserves room first, and the array grows as needed. writeQuoted
 * copies text as it is and hands over to writeEscaped at the first character the escape table
 * flags. toString reads the written range, and release returns the array to the pool.
 */
package json.stream

internal class JsonStringWriter : JsonWriter {
    private var buffer: CharArray = BufferPool.acquire()
    private var position: Int = 0

    private fun writeEscaped(startOffset: Int, currentLength: Int, string: String) {
        var currentLength = currentLength
        val values = string
        var i = startOffset
        while (i < values.length) {
            currentLength = ensureSize(currentLength, 2)
            val char = values[i]
            // Characters beyond the table, or with flag 0, are copied unchanged.
            if (char.code >= EscapeTable.flags().size || EscapeTable.flags()[char.code].toInt() == 0) {
                buffer[currentLength] = char
                currentLength += 1
                i++
                continue
            }

            // Character that require escaping
            when (val flag = EscapeTable.flags()[char.code].toInt()) {
                // Flag 1 takes its full replacement string from the table; any other nonzero flag
                // is written as a backslash followed by the flag's own char.
                1 -> {
                    val replacements = EscapeTable.replacements()
                    val replacement = replacements[char.code]!!
                    currentLength = ensureSize(currentLength, replacement.length)
                    replacement.toCharArray(buffer, currentLength, 0, replacement.length)
                    currentLength += replacement.length
                    position = currentLength
                }
                else -> {
                    buffer[currentLength] = '\\' // escape character
                    buffer[currentLength + 1] = flag.toChar() // control character identifier
                    currentLength += 2
                    position = currentLength
                }
            }
            i++
        }
        // Reserves room for the closing quote, since writeEscaped finishes the string that
        // writeQuoted opened.
        currentLength = ensureSize(currentLength, 1)
        // close quote
        buffer[currentLength] = '\"'
        position = currentLength + 1
    }

    override fun writeChar(char: Char) {
        val currentLength = position
        reserve(1)
        buffer[currentLength] = char
        ++position
    }

    override fun writeLong(value: Long) {
        val string = value.toString()
        this.writeRaw(string)
    }

    override fun writeQuoted(text: String) {
        reserve(text.length + 2)

        var currentLength = position
        buffer[currentLength++] = '"'

        text.toCharArray(buffer, currentLength, 0, text.length)
        val end = currentLength + text.length
        // Example: with position p and text whose second char needs escaping, the scan stops at i
        // = p + 2, and writeEscaped(1, p + 2, text) rewrites from that char over the raw copy.
        for (i in currentLength until end) {
            val char = buffer[i]
            if (char.code < EscapeTable.flags().size && EscapeTable.flags()[char.code].toInt() != 0) {
                writeEscaped(i-currentLength, i, text)
                return
            }
        }
        buffer[end] = '"'
        position = end + 1
    }

    override fun writeRaw(text: String) {
        val length = text.length
        if (length == 0) return

        val currentLength = position
        reserve(length)
        text.toCharArray(buffer, currentLength, 0, text.length)
        position += length
    }

    private fun reserve(expected: Int) {
        val currentLength = position
        ensureSize(currentLength, expected)
    }

    /**
     * Returns oldSize unchanged so callers keep their write offset; with a 16-char buffer, oldSize
     * 15 and additional 2, the array becomes 30 long.
     */
    private fun ensureSize(oldSize: Int, additional: Int): Int {
        val requiredSize = oldSize + additional
        if (buffer.size <= requiredSize) {
            buffer = buffer.copyOf(maxOf(requiredSize, oldSize * 2))
        }
        return oldSize
    }

    override fun toString(): String {
        return buffer.concatToString(0, position)
    }

    fun release() {
        BufferPool.release(buffer)
    }

}
