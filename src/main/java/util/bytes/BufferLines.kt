/*
 * Reads one text line from an okio Buffer and consumes its line ending.
 */
package util.bytes

import okio.Buffer

internal val hexBytes =
  "0123456789abcdef".encodeToByteArray()

internal fun Buffer.readUtf8Line(newline: Long): String {
  // With "ab\r\n" and newline 3, this returns "ab" and skips both ending bytes.
  return if (newline > 0L && this[newline - 1L] == '\r'.code.toByte()) {
    val result = readUtf8(newline - 1L)
    skip(2L)
    result
  } else {
    val result = readUtf8(newline)
    skip(1L)
    result
  }
}
