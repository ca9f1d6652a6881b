/*
 * Wraps a 32-byte public key and seals messages to it with SealedBoxCipher, using a new
 * SecureRandom on each call. Equality and hash go by key content, and toString gives URL-safe
 * Base64.
 */
package app.crypto

import java.security.SecureRandom
import util.encoding.UrlSafeBase64

class SealedBox(private val keyBytes: ByteArray) {
    init {
        require(keyBytes.size == 32) {
            "Invalid key size"
        }
    }

    /**
     * Derives the public key from the secret key's bytes.
     */
    constructor(sk: SecretKeyPair) : this(SealedBoxCipher.publicKeyOf(sk.bytes))

    /**
     * Returns the internal array itself, so changing it changes this key.
     */
    val bytes: ByteArray
        get() = keyBytes

    fun seal(message: ByteArray): ByteArray {
        return SealedBoxCipher.seal(keyBytes, message, SecureRandom())
    }

    override fun equals(other: Any?): Boolean = this === other || (other is SealedBox && keyBytes.contentEquals(other.keyBytes))

    override fun hashCode() = keyBytes.contentHashCode()

    override fun toString() = UrlSafeBase64.encode(keyBytes)
}
