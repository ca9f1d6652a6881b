/*
 * Defines how keys and Ed25519 key pairs are stored, loaded, created and cleared for an Android
 * Context. It also supplies factories that build SecretKeyPair and SealedBox instances.
 */
package app.crypto

import android.content.Context
import java.security.Key
import r10.one.auth.internal.Ed25519KeyPair

interface KeyProvider {

    fun storeKey(context: Context, kid: String)

    fun loadKey(context: Context): Key?

    fun createKeyPair(context: Context): Ed25519KeyPair

    fun getKeyPair(kid: String, context: Context): Ed25519KeyPair?

    fun clearKeys(context: Context)

    fun removeKeyPair(context: Context)

    val secretKeyFactory: (Context, Int, Boolean) -> SecretKeyPair

    val sealedBoxFactory: (Context) -> SealedBox
}
