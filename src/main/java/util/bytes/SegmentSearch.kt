package util.bytes

/**
 * Returns the index of [value] in `this` array if it is
 * stored in the array, otherwise returns `(-(insertion point) - 1)`. The
 * insertion point is defined as the point at which the
 * value would be inserted into the array: the index of the first
 * element greater than the value, or `size`if all
 * elements in the array are less than the specified value. Note that
 * this guarantees that the return value will be &gt;= 0 if
 * and only if the key is found.
 */
internal fun IntArray.binarySearch(value: Int, fromIndex: Int, toIndex: Int): Int {
  var low = fromIndex
  var high = toIndex - 1

  while (low <= high) {
    // The unsigned shift keeps the midpoint correct even if low + high overflows Int.
    val mid = (low + high).ushr(1)
    val midVal = this[mid]

    when {
      midVal < value -> low = mid + 1
      midVal > value -> high = mid - 1
      else -> return mid // value found
    }
  }
  return -(low + 1) // key not found.
}

/**
 * The segment of a segmented byte string that holds byte [pos], from that string's segment
 * directory and segments (okio keeps both internal, so they are passed in).
 */
internal fun segment(directory: IntArray, segments: Array<ByteArray>, pos: Int): Int {
  // Entries are cumulative segment end offsets, so searching pos + 1 maps a segment's last byte to
  // that segment. With ends [3, 7], pos 2 finds 0 and pos 3 gets insertion point 1.
  val index = directory.binarySearch(pos + 1, 0, segments.size)
  return if (index < 0) {
    index.inv() // We found the "insertion point"; this is the index of the segment we want.
  } else {
    index // We found the target range directly.
  }
}
