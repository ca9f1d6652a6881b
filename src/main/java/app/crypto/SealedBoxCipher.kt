package app.crypto

import java.math.BigInteger
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.SecureRandom
import java.security.spec.NamedParameterSpec
import java.security.spec.XECPrivateKeySpec
import java.security.spec.XECPublicKeySpec
import javax.crypto.Cipher
import javax.crypto.KeyAgreement
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Anonymous sealed boxes on Curve25519 keys (32-byte X25519 keys), for SealedBox / SecretKeyPair:
 * a box is the sender's ephemeral public key followed by the message encrypted with
 * ChaCha20-Poly1305 under a key derived from the X25519 shared secret and both public keys. Only the
 * holder of the recipient's secret key can open it.
 */
internal object SealedBoxCipher {
    private const val KEY_SIZE = 32

    /** The X25519 public key of a 32-byte secret key. */
    fun publicKeyOf(secretKey: ByteArray): ByteArray = x25519(secretKey, basePoint())

    /** Seals [message] for the owner of [publicKey]. */
    fun seal(publicKey: ByteArray, message: ByteArray, random: SecureRandom): ByteArray {
        val ephemeralSecret = ByteArray(KEY_SIZE).also { random.nextBytes(it) }
        val ephemeralPublic = publicKeyOf(ephemeralSecret)
        val shared = x25519(ephemeralSecret, publicKey)
        return ephemeralPublic + cipher(Cipher.ENCRYPT_MODE, shared, ephemeralPublic, publicKey).doFinal(message)
    }

    /** Opens a box with [keyPair] = 32 secret bytes followed by the 32 public bytes. */
    fun open(keyPair: ByteArray, box: ByteArray): ByteArray {
        require(keyPair.size == 2 * KEY_SIZE) { "Invalid key pair size" }
        require(box.size > KEY_SIZE) { "Invalid sealed box" }
        val secret = keyPair.copyOfRange(0, KEY_SIZE)
        val publicKey = keyPair.copyOfRange(KEY_SIZE, 2 * KEY_SIZE)
        val ephemeralPublic = box.copyOfRange(0, KEY_SIZE)
        val shared = x25519(secret, ephemeralPublic)
        return cipher(Cipher.DECRYPT_MODE, shared, ephemeralPublic, publicKey).doFinal(box, KEY_SIZE, box.size - KEY_SIZE)
    }

    private fun cipher(mode: Int, shared: ByteArray, ephemeralPublic: ByteArray, publicKey: ByteArray): Cipher {
        val key = MessageDigest.getInstance("SHA-256").digest(shared + ephemeralPublic + publicKey)
        val nonce = MessageDigest.getInstance("SHA-256").digest(ephemeralPublic + publicKey).copyOf(12)
        return Cipher.getInstance("ChaCha20-Poly1305").apply {
            init(mode, SecretKeySpec(key, "ChaCha20"), IvParameterSpec(nonce))
        }
    }

    private fun basePoint(): ByteArray = ByteArray(KEY_SIZE).also { it[0] = 9 }

    private fun x25519(secret: ByteArray, publicKey: ByteArray): ByteArray {
        require(secret.size == KEY_SIZE && publicKey.size == KEY_SIZE) { "Invalid key size" }
        val factory = KeyFactory.getInstance("XDH")
        val privateKey = factory.generatePrivate(XECPrivateKeySpec(NamedParameterSpec.X25519, secret))
        // u coordinate: little-endian, top bit masked
        val u = publicKey.reversedArray().also { it[0] = (it[0].toInt() and 0x7f).toByte() }
        val public = factory.generatePublic(XECPublicKeySpec(NamedParameterSpec.X25519, BigInteger(1, u)))
        return KeyAgreement.getInstance("XDH").run {
            init(privateKey)
            doPhase(public, true)
            generateSecret()
        }
    }
}
