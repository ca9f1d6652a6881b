/*
 * Records the current wall-clock milliseconds for each key. Recording the same key again replaces
 * its time but keeps its first insertion position.
 */
package app.sendbird.util

object TimestampTracker {
	private val timestamps = LinkedHashMap<String, Long>()

	fun recordTime(key: String) {
		timestamps[key] = System.currentTimeMillis()
	}

	fun clear() {
		timestamps.clear()
	}

	/**
	 * Returns the live map, not a copy.
	 */
	fun getTimestamps(): LinkedHashMap<String, Long> {
		return timestamps
	}
}
