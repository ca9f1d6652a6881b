/*
 * Holds a 32-byte secret key, given or drawn at random, and derives its SealedBox public key when
 * constructed.
 */
package app.crypto

import util.encoding.UrlSafeBase64

class SecretKeyPair(private val keyBytes: ByteArray) {
    init {
        require(keyBytes.size == 32) {
            "Invalid key size"
        }
    }

    constructor() : this(ByteArray(32).randomBytes())

    /**
     * Passes 64 bytes: the 32 secret bytes followed by the 32 public bytes.
     */
    fun open(message: ByteArray) = SealedBoxCipher.open(this.keyBytes + publicKey.bytes, message)

    val bytes: ByteArray
        get() = keyBytes

    /**
     * Runs after the init size check, so SealedBox reads validated bytes.
     */
    val publicKey = SealedBox(this)

    override fun equals(other: Any?): Boolean = this === other || (other is SecretKeyPair && keyBytes.contentEquals(other.keyBytes))

    override fun hashCode() = keyBytes.contentHashCode()

    override fun toString() = UrlSafeBase64.encode(keyBytes)
}
