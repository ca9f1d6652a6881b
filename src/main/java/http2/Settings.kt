package http2

class Settings {
  /**
   * Bit i marks values[i] as present; set drops ids outside 0 until 10, so at most ten bits are
   * used.
   */
  private var set: Int = 0
  private val values = IntArray(10)

  operator fun get(id: Int): Int = values[id]

  fun getHeaderTableSize(): Int {
    return if (set and (1 shl 1) != 0) values[1] else -1
  }

  fun getMaxFrameSize(): Int {
    // Falls back to 16384, the protocol default, when id 7 was never set.
    return if (set and (1 shl 7) != 0) values[7] else 16384
  }

  fun getMaxConcurrentStreams(): Int {
    return if (set and (1 shl 4) != 0) {
      values[4]
    } else {
      Integer.MAX_VALUE // Unlimited the default is unlimited.
    }
  }

  fun getInitialWindowSize(defaultValue: Int): Int {
    return if (set and (1 shl 5) != 0) {
      values[5]
    } else {
      defaultValue
    }
  }

  fun isSet(id: Int) = (set and (1 shl id)) != 0

  /** Returns the number of settings. */
  fun size(): Int {
    return Integer.bitCount(set)
  }

  /** Mark all values defined in {@code other} as present in this data. */
  fun merge(other: Settings) {
    // Only ids present in other overwrite this; ids absent from other keep their current values.
    for (i in 0 until 10) {
      if (!other.isSet(i)) continue
      set(i, other[i])
    }
  }

  operator fun set(id: Int, value: Int): Settings {
    if (id < 0 || id >= values.size) {
      return this // Discard unknown settings.
    }

    set = set or (1 shl id)
    values[id] = value

    return this
  }

  companion object
}
