package r10.one.auth.internal

import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.Signature
import java.security.spec.PKCS8EncodedKeySpec
import java.security.spec.X509EncodedKeySpec
import util.encoding.UrlSafeBase64

/**
 * The device key pair of a session (proof of possession of the refresh token). [kid] names it in
 * storage and at the service; [publicKey] is the raw 32-byte public key, URL-safe Base64.
 */
class Ed25519KeyPair internal constructor(
    private val kid: String,
    private val keyPair: KeyPair,
) {
    fun kid(): String = kid

    val publicKey: String
        get() = UrlSafeBase64.encode(rawPublicKey())

    fun rawPublicKey(): ByteArray = keyPair.public.encoded.let { it.copyOfRange(it.size - 32, it.size) }

    fun sign(message: ByteArray): ByteArray = Signature.getInstance("Ed25519").run {
        initSign(keyPair.private)
        update(message)
        sign()
    }

    internal fun encodePrivate(): String = UrlSafeBase64.encode(keyPair.private.encoded)

    internal fun encodePublic(): String = UrlSafeBase64.encode(keyPair.public.encoded)

    companion object {
        fun generate(kid: String): Ed25519KeyPair =
            Ed25519KeyPair(kid, KeyPairGenerator.getInstance("Ed25519").generateKeyPair())

        internal fun decode(kid: String, privateKey: String, publicKey: String): Ed25519KeyPair {
            val factory = KeyFactory.getInstance("Ed25519")
            return Ed25519KeyPair(
                kid,
                KeyPair(
                    factory.generatePublic(X509EncodedKeySpec(UrlSafeBase64.decode(publicKey))),
                    factory.generatePrivate(PKCS8EncodedKeySpec(UrlSafeBase64.decode(privateKey))),
                ),
            )
        }

        /** Checks a signature made by [sign] against a raw 32-byte public key (URL-safe Base64). */
        fun verify(rawPublicKey: String, message: ByteArray, signature: ByteArray): Boolean {
            val prefix = byteArrayOf(0x30, 0x2a, 0x30, 0x05, 0x06, 0x03, 0x2b, 0x65, 0x70, 0x03, 0x21, 0x00)
            val key = KeyFactory.getInstance("Ed25519")
                .generatePublic(X509EncodedKeySpec(prefix + UrlSafeBase64.decode(rawPublicKey)))
            return Signature.getInstance("Ed25519").run {
                initVerify(key)
                update(message)
                verify(signature)
            }
        }
    }
}
