/*
 * Combines any number of values into one Int hash with the seed-17, multiplier-31 scheme.
 * Primitive values are hashed from their bits, and other objects use hashCode.
 */
package app.sendbird.util

import kotlin.jvm.JvmStatic

object HashUtils {
    /**
     * Calculates combined hash from the given values
     * @param values array of hashable values
     * @return calculated hash
     */
    @JvmStatic fun hashOf(vararg  values: Any?): Int {
        // Each step computes 31 * result + elementHash, and null adds 0. For example, hashOf(1,
        // null) is (17*31+1)*31+0 = 16368, and the order of the arguments changes the result.
        return values.fold(17) { result, value ->
            val elementHash = (value?.let(HashUtils::hashObject) ?: 0)
            31 * result + elementHash
        }
    }

    private fun hashObject(value: Any): Int = when(value) {
        is Int, is Short, is Byte -> (value as Number).toInt()
        is Char -> value.code
        is Float -> java.lang.Float.floatToRawIntBits(value)
        is Boolean -> if (value) 1231 else 1237
        is Long -> hashLong(value)
        is Double -> hashDouble(value)
        else -> value.hashCode()
    }

    private fun hashDouble(value: Double): Int = hashLong(java.lang.Double.doubleToRawLongBits(value))
    /**
     * XORs the high 32 bits into the low 32 so that both halves affect the Int.
     */
    private fun hashLong(value: Long): Int = (value xor (value ushr 32)).toInt()
}
