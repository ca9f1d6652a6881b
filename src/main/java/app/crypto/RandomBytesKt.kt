/*
 * Fills the receiver in place with SecureRandom bytes and returns that same array.
 */
package app.crypto

import java.security.SecureRandom

internal fun ByteArray.randomBytes(): ByteArray {
    SecureRandom().nextBytes(this)
    return this
}
