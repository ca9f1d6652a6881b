package one.auth

import android.content.Context
import app.crypto.JsonHolder
import app.crypto.KeyProvider
import claims.Claim
import java.security.Key
import java.security.MessageDigest
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlinx.serialization.Serializable
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.builtins.serializer
import r10.one.auth.idtoken.IDToken
import util.encoding.UrlSafeBase64

// Session storage of the sign-in library, written from AuthSessionManager and RefreshableSession.

/** Key-value storage of sessions (refresh token, id token, kid and metadata of each). */
interface SessionStore {
    fun get(key: String): String?

    fun put(key: String, value: String)

    fun remove(key: String)

    fun keys(): Set<String>
}

/** Sessions for the life of the process only. */
internal class InMemorySessionStore : SessionStore {
    private val values = java.util.concurrent.ConcurrentHashMap<String, String>()

    override fun get(key: String): String? = values[key]

    override fun put(key: String, value: String) {
        values[key] = value
    }

    override fun remove(key: String) {
        values.remove(key)
    }

    override fun keys(): Set<String> = values.keys.toSet()
}

/** Sessions kept on disk (private preferences), every value encrypted by [encryptionService]. */
internal class EncryptedSessionStore(
    context: Context,
    private val encryptionService: EncryptionService,
) : SessionStore {
    private val preferences = context.applicationContext.getSharedPreferences("r10.one.auth.sessions", Context.MODE_PRIVATE)

    override fun get(key: String): String? =
        preferences.getString(key, null)?.let { runCatching { encryptionService.decrypt(it) }.getOrNull() }

    override fun put(key: String, value: String) {
        preferences.edit().putString(key, encryptionService.encrypt(value)).commit()
    }

    override fun remove(key: String) {
        preferences.edit().remove(key).commit()
    }

    override fun keys(): Set<String> = preferences.all.keys.toSet()
}

/**
 * AES-GCM encryption of stored session values, with a key derived from the library's device key and
 * the policy's key alias. Values written under the legacy alias are still read.
 */
internal class EncryptionService(
    private val context: Context,
    private val keyStore: KeyProvider,
    private val keyAlias: String,
    private val legacyKeyAlias: String?,
) {
    private fun aesKey(alias: String): SecretKeySpec {
        val deviceKey: Key = keyStore.loadKey(context) ?: throw java.security.UnrecoverableKeyException("Device key is missing")
        val bytes = MessageDigest.getInstance("SHA-256").digest(deviceKey.encoded + alias.toByteArray())
        return SecretKeySpec(bytes, "AES")
    }

    fun encrypt(plain: String): String {
        val iv = ByteArray(12).also { java.security.SecureRandom().nextBytes(it) }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(Cipher.ENCRYPT_MODE, aesKey(keyAlias), GCMParameterSpec(128, iv))
        }
        return UrlSafeBase64.encode(iv + cipher.doFinal(plain.toByteArray()))
    }

    fun decrypt(encoded: String): String {
        val bytes = UrlSafeBase64.decode(encoded)
        val aliases = listOfNotNull(keyAlias, legacyKeyAlias)
        var last: Exception? = null
        for (alias in aliases) {
            try {
                val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                    init(Cipher.DECRYPT_MODE, aesKey(alias), GCMParameterSpec(128, bytes, 0, 12))
                }
                return String(cipher.doFinal(bytes, 12, bytes.size - 12))
            } catch (e: Exception) {
                last = e
            }
        }
        throw last ?: IllegalStateException("No key to decrypt")
    }
}

/**
 * What is known of a stored session: its client, scopes, the signed claims of its id token (and of
 * the access id token) and when it was created and last refreshed (epoch ms). Its storage keys derive
 * from the client id and the signed id token.
 */
@Serializable
data class SessionMetadata(
    val clientId: String,
    val scopes: Set<String>,
    val idToken: String,
    val accessToken: String? = null,
    val createdAt: Long,
    var lastRefreshed: Long? = null,
) {
    val id: String
        get() = idFor(clientId, idToken)

    val storageKey: String
        get() = metadataKey()

    val tokenStorageKey: String
        get() = refreshTokenKey()

    fun refreshTokenKey() = "$id.refresh_token"

    fun idTokenKey() = "$id.id_token"

    fun kidKey() = "$id.kid"

    fun metadataKey() = "$id.metadata"

    /** Sessions of the same lifetime expire in the order they were last refreshed. */
    fun expiresAt(): Long = lastRefreshed ?: createdAt

    /** True for a session of [clientId] with the scopes of [request] (and its id token, when it names one). */
    fun matches(clientId: String, request: SessionRequest, key: Key?): Boolean {
        if (key == null || clientId != this.clientId || request.scope != scopes) return false
        val requestedIdToken = request.idToken ?: return true
        return requestedIdToken.signClaims(idClaims(), key) == idToken
    }

    companion object {
        fun idClaims(): Set<Claim> = setOf(Claim.ISSUER, Claim.SUBJECT)

        fun refreshClaims(): Set<Claim> = setOf(Claim.SUBJECT, Claim.AUDIENCE)

        internal fun idFor(clientId: String, signedIdToken: String): String =
            UrlSafeBase64.encode(MessageDigest.getInstance("SHA-256").digest("$clientId|$signedIdToken".toByteArray()))
                .take(22)
    }
}

/** The list of stored sessions (their metadata keys), kept in the store itself. */
internal object SessionIndex {
    private const val INDEX_KEY = "session_index"
    private val listSerializer = ListSerializer(String.serializer())

    private fun read(store: SessionStore): List<String> =
        store.get(INDEX_KEY)?.let { runCatching { JsonHolder.json.decodeFromString(listSerializer, it) }.getOrNull() }
            ?: emptyList()

    /** The metadata of every indexed session whose entries can be read. */
    fun all(sessionStore: SessionStore): List<SessionMetadata> = read(sessionStore).mapNotNull { key ->
        sessionStore.get(key)?.let {
            runCatching { JsonHolder.json.decodeFromString(SessionMetadata.serializer(), it) }.getOrNull()
        }
    }

    /** Adds the session just stored from [pendingSession] to the index. */
    fun register(
        sessionStore: SessionStore,
        clientId: String,
        keyStore: KeyProvider,
        pendingSession: PendingSession,
        context: Context,
    ) {
        val key = keyStore.loadKey(context) ?: return
        val signed = IDToken(pendingSession.idToken).signClaims(SessionMetadata.idClaims(), key)
        val metadataKey = "${SessionMetadata.idFor(clientId, signed)}.metadata"
        val keys = read(sessionStore)
        if (metadataKey !in keys) {
            sessionStore.put(INDEX_KEY, JsonHolder.json.encodeToString(listSerializer, keys + metadataKey))
        }
    }
}

/** Signs out locally: every stored session and the session key pairs are removed. */
internal fun removeSession(sessionStore: SessionStore, keyStore: KeyProvider, context: Context) {
    for (key in sessionStore.keys()) {
        sessionStore.remove(key)
    }
    keyStore.removeKeyPair(context)
}
