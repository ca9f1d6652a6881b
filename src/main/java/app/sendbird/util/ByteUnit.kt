/*
 * Converts a Long size between bytes, kilobytes and megabytes with a factor of 1024 per step,
 * using unchecked Long arithmetic.
 */
package app.sendbird.util

enum class ByteUnit {
    BYTE, KILOBYTE, MEGABYTE;

    internal fun toByte(size: Long): Long = when (this) {
        BYTE -> size
        KILOBYTE -> size * 1024L
        MEGABYTE -> size * 1024L * 1024L
    }

    internal fun toKiloByte(size: Long): Long = when (this) {
        // Integer division truncates toward zero, so 1536 bytes gives 1 kilobyte and 1023 bytes
        // gives 0.
        BYTE -> size / 1024L
        KILOBYTE -> size
        MEGABYTE -> size * 1024L
    }

    internal fun toMegaByte(size: Long): Long = when (this) {
        BYTE -> size / 1024L / 1024L
        KILOBYTE -> size / 1024L
        MEGABYTE -> size
    }
}
