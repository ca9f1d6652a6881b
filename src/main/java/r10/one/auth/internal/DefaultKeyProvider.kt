/*
 * Persists the HMAC metadata key and Ed25519 session key pairs in one private preferences file,
 * under fixed names and kid-prefixed names. createKeyPair generates a pair under a random UUID
 * kid, writes both encoded halves and records the kid as current; getKeyPair reads them back by
 * kid. removeKeyPair drops the pairs and the current kid but keeps the metadata key, while
 * clearKeys wipes the whole file.
 */
package r10.one.auth.internal

import android.content.Context
import app.crypto.KeyProvider
import app.crypto.SealedBox
import app.crypto.SecretKeyPair
import app.crypto.randomBytes
import java.security.Key
import java.util.UUID
import javax.crypto.spec.SecretKeySpec
import util.encoding.UrlSafeBase64

/**
 * Keys of the sign-in library. The device keystore is the platform's part; here the keys are kept in
 * the library's private preferences: the session key pairs (by kid) and the HMAC key that signs
 * session metadata.
 */
object DefaultKeyProvider : KeyProvider {
    private const val PREFERENCES = "r10.one.auth.keys"
    private const val KEY_METADATA = "metadata_key"
    private const val KEY_CURRENT_KID = "current_kid"
    private const val PREFIX_PRIVATE = "private."
    private const val PREFIX_PUBLIC = "public."

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Only records kid as the current one; the pair's halves are written by createKeyPair.
     */
    override fun storeKey(context: Context, kid: String) {
        prefs(context).edit().putString(KEY_CURRENT_KID, kid).apply()
    }

    /**
     * Synchronized so two concurrent first calls cannot each generate and save a different key. On
     * first use, 64 random bytes are saved Base64-encoded, and every later call rebuilds the same
     * HmacSHA512 key from them.
     */
    @Synchronized
    override fun loadKey(context: Context): Key? {
        val prefs = prefs(context)
        val stored = prefs.getString(KEY_METADATA, null)
        val bytes = if (stored != null) {
            UrlSafeBase64.decode(stored)
        } else {
            ByteArray(64).randomBytes().also {
                prefs.edit().putString(KEY_METADATA, UrlSafeBase64.encode(it)).apply()
            }
        }
        return SecretKeySpec(bytes, "HmacSHA512")
    }

    override fun createKeyPair(context: Context): Ed25519KeyPair {
        val keyPair = Ed25519KeyPair.generate(UUID.randomUUID().toString())
        prefs(context).edit()
            .putString(PREFIX_PRIVATE + keyPair.kid(), keyPair.encodePrivate())
            .putString(PREFIX_PUBLIC + keyPair.kid(), keyPair.encodePublic())
            .apply()
        storeKey(context, keyPair.kid())
        return keyPair
    }

    override fun getKeyPair(kid: String, context: Context): Ed25519KeyPair? {
        val prefs = prefs(context)
        // Null when either half is missing for this kid, or when the stored encodings fail to
        // decode into a key pair.
        val privateKey = prefs.getString(PREFIX_PRIVATE + kid, null) ?: return null
        val publicKey = prefs.getString(PREFIX_PUBLIC + kid, null) ?: return null
        return runCatching { Ed25519KeyPair.decode(kid, privateKey, publicKey) }.getOrNull()
    }

    override fun clearKeys(context: Context) {
        prefs(context).edit().clear().apply()
    }

    override fun removeKeyPair(context: Context) {
        val prefs = prefs(context)
        val editor = prefs.edit()
        // Collects matching names from a snapshot of all entries and removes them in one editor,
        // so the metadata key survives.
        prefs.all.keys
            .filter { it.startsWith(PREFIX_PRIVATE) || it.startsWith(PREFIX_PUBLIC) || it == KEY_CURRENT_KID }
            .forEach { editor.remove(it) }
        editor.apply()
    }

    override val secretKeyFactory: (Context, Int, Boolean) -> SecretKeyPair = { _, _, _ -> SecretKeyPair() }

    override val sealedBoxFactory: (Context) -> SealedBox = { SecretKeyPair().publicKey }
}
