package util.bytes

import okio.Buffer
import okio.ByteString

internal val hexDigits =
  charArrayOf('0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f')

/**
 * Returns the UTF-16 length of the first codePointCount code points, or -1 on a rejected
 * character.
 */
internal fun utf8Size(bs: ByteArray, codePointCount: Int): Int {
  return validUtf8Length(bs, codePointCount)
}

internal fun hexDigitValue(c: Char): Int {
  return hexDigit(c)
}

/**
 * Returns the number of UTF-16 chars that precede the code point at index [codePointCount], or the
 * total char count if [s] holds fewer code points. Returns -1 if a control character other than
 * `\n` or `\r`, a replacement character, or malformed UTF-8 is met before that point.
 */
private fun validUtf8Length(s: ByteArray, codePointCount: Int): Int {
  var i = 0
  // Length of the output as we process the input.
  var byteCount = 0
  var cpI = 0

  val limit = s.size
  while (i < limit) {
    val c = s[i].toInt()

    // Bytes are signed, so only ASCII bytes are non-negative.
    if (c >= 0) {
      // ASCII
      if (cpI == codePointCount) {
        return byteCount // Hit our max string length.
      }
      cpI++

      // ASCII characters are always 1 byte.
      if ((c != '\n'.code && c != '\r'.code && (c in 0..0x1f || c in 0x7f..0x9f)) || c == 0xfffd) {
        return -1
      }
      // UTF-16 length: 1 char below 0x10000, 2 (a surrogate pair) from there up.
      byteCount += if (c < 0x10000) 1 else 2
      i++

      while (i < limit) {
        // Fast path through a run of ASCII bytes without going back to the outer loop.
        val cIsContinuation = s[i].toInt()
        if (cIsContinuation < 0) break // Not ASCII.

        if (cpI == codePointCount) {
          return byteCount // Hit our max string length.
        }
        cpI++
        i++

        // Found an ASCII character (1 byte!).
        if ((cIsContinuation != '\n'.code && cIsContinuation != '\r'.code &&
            (cIsContinuation in 0..0x1f || cIsContinuation in 0x7f..0x9f)) || cIsContinuation == 0xfffd) {
          return -1
        }
        byteCount += if (cIsContinuation < 0x10000) 1 else 2
      }
      continue
    }
    // A sign-extended 0xC3 is -61, and -61 shr 5 is -2, so this matches only 110xxxxx lead bytes.
    if (c shr 5 == -2) { // 110xxxxx
      // Malformed bytes at exactly the requested count don't fail the call, since they lie past
      // the measured prefix.
      if (limit <= i + 1) {
        return if (cpI == codePointCount) byteCount else -1 // Expected 2 bytes but only 1 remains.
      }
      val c2 = s[i + 1].toInt()
      if (c2 and 0xc0 != 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // The second byte isn't a continuation byte.
      }
      // For C3 A9: 0xFFFFF0C0 xor 0xFFFFFFA9 is 0xF69, and xor 0xF80 gives 0xE9.
      val codePoint = (c shl 6) xor c2 xor 0xf80 // Clear the sign-extension and marker bits.
      if (codePoint < 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // Overlong encoding.
      }
      if (cpI == codePointCount) {
        return byteCount // Hit our max string length.
      }
      cpI++

      // Found a code point that is at least 2 bytes.
      if ((codePoint != '\n'.code && codePoint != '\r'.code &&
          (codePoint in 0..0x1f || codePoint in 0x7f..0x9f)) || codePoint == 0xfffd) {
        return -1
      }
      byteCount += if (codePoint < 0x10000) 1 else 2
      i += 2
      continue
    }
    if (c shr 4 == -2) { // 1110xxxx
      if (limit <= i + 2) {
        return if (cpI == codePointCount) byteCount else -1 // Expected 3 bytes but only 1 or 2 remain.
      }
      val c2 = s[i + 1].toInt()
      if (c2 and 0xc0 != 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // The second byte isn't a continuation byte.
      }
      val c3 = s[i + 2].toInt()
      if (c3 and 0xc0 != 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // The third byte isn't a continuation byte.
      }
      val codePoint = (c shl 12) xor (c2 shl 6) xor c3 xor
        0xfffe1f80.toInt() // Clear the sign-extension and marker bits.
      if (codePoint < 0x800) {
        return if (cpI == codePointCount) byteCount else -1 // Overlong encoding.
      }
      if (codePoint in 0xd800..0xdfff) {
        return if (cpI == codePointCount) byteCount else -1 // Encoded surrogate.
      }
      if (cpI == codePointCount) {
        return byteCount // Hit our max string length.
      }
      cpI++

      // Found a code point that is at least 3 bytes.
      if ((codePoint != '\n'.code && codePoint != '\r'.code &&
          (codePoint in 0..0x1f || codePoint in 0x7f..0x9f)) || codePoint == 0xfffd) {
        return -1
      }
      byteCount += if (codePoint < 0x10000) 1 else 2
      i += 3
      continue
    }
    if (c shr 3 == -2) { // 11110xxx
      if (limit <= i + 3) {
        return if (cpI == codePointCount) byteCount else -1 // Expected 4 bytes but only 1..3 remain.
      }
      val c2 = s[i + 1].toInt()
      if (c2 and 0xc0 != 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // The second byte isn't a continuation byte.
      }
      val c3 = s[i + 2].toInt()
      if (c3 and 0xc0 != 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // The third byte isn't a continuation byte.
      }
      val c4 = s[i + 3].toInt()
      if (c4 and 0xc0 != 0x80) {
        return if (cpI == codePointCount) byteCount else -1 // The fourth byte isn't a continuation byte.
      }
      val codePoint = (c shl 18) xor (c2 shl 12) xor (c3 shl 6) xor (
              c4 xor
                0x381f80
              ) // Clear the marker bits.
      // Four-byte sequences must land in 0x10000..0x10ffff, outside the surrogate block.
      if (codePoint > 0x10ffff) {
        return if (cpI == codePointCount) byteCount else -1 // Beyond the Unicode range.
      }
      if (codePoint in 0xd800..0xdfff) {
        return if (cpI == codePointCount) byteCount else -1 // Encoded surrogate.
      }
      if (codePoint < 0x10000) {
        return if (cpI == codePointCount) byteCount else -1 // Overlong encoding.
      }
      if (cpI == codePointCount) {
        return byteCount // Hit our max string length.
      }
      cpI++

      // Found a code point that is 4 bytes
      if ((codePoint != '\n'.code && codePoint != '\r'.code &&
          (codePoint in 0..0x1f || codePoint in 0x7f..0x9f)) || codePoint == 0xfffd) {
        return -1
      }
      byteCount += if (codePoint < 0x10000) 1 else 2
      i += 4
      continue
    }

    // A lone continuation byte or an 11111xxx lead byte ends the scan.
    if (cpI == codePointCount) {
      return byteCount // Hit our max string length.
    }
    return -1
  }

  // Input ran out before codePointCount was reached, so the whole char count is returned.
  return byteCount
}

internal fun ByteString.commonWrite(buffer: Buffer, offset: Int, byteCount: Int) {
  buffer.write(this, offset, byteCount)
}

/**
 * Accepts upper and lower case; any other character throws IllegalArgumentException.
 */
private fun hexDigit(c: Char): Int = when (c) {
  in '0'..'9' -> c - '0'
  in 'a'..'f' -> c - 'a' + 10
  in 'A'..'F' -> c - 'A' + 10
  else -> throw IllegalArgumentException("Unexpected hex digit: $c")
}
