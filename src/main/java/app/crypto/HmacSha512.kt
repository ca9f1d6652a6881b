/*
 * Computes HMAC-SHA512 over a message with the held key, creating and initializing a new Mac on
 * each call.
 */
package app.crypto

import java.security.Key
import javax.crypto.Mac

data class HmacSha512(private val key: Key) {
    fun computeHmac(message: ByteArray): ByteArray = Mac.getInstance("HmacSHA512").apply {
        init(key)
    }.doFinal(message)
}
