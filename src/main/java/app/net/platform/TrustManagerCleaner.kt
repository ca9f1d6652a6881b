/*
 * Adapts Android's X509TrustManagerExtensions to OkHttp's certificate chain cleaner. clean asks
 * the extensions to verify the chain for the host name and returns the chain they yield. Equality
 * and hashing follow the identity of the wrapped trust manager, so two cleaners built over the
 * same instance compare equal.
 */
package app.net.platform

import android.net.http.X509TrustManagerExtensions
import okhttp3.internal.tls.CertificateChainCleaner as CertificateCleaner
import java.security.cert.Certificate
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import javax.net.ssl.X509TrustManager

internal class TrustManagerCleaner(
    private val trustManager: X509TrustManager,
    private val extensions: X509TrustManagerExtensions
) : CertificateCleaner() {
    @Suppress("UNCHECKED_CAST")
    @Throws(javax.net.ssl.SSLPeerUnverifiedException::class)
    override fun clean(chain: List<Certificate>, hostname: String): List<Certificate> {
        return try {
            // Assumes every entry is an X509Certificate and passes RSA as the auth type string.
            extensions.checkServerTrusted(
                (chain as List<X509Certificate>).toTypedArray(),
                "RSA",
                hostname
            )
        } catch (ce: CertificateException) {
            // Verification failures surface as SSLPeerUnverifiedException, with the original
            // exception kept as the cause.
            throw SSLPeerUnverifiedException(ce.message).apply { initCause(ce) }
        }
    }

    override fun equals(other: Any?): Boolean =
        other is TrustManagerCleaner && other.trustManager === trustManager

    override fun hashCode(): Int = System.identityHashCode(trustManager)

    companion object Factory {
        // Returns null when the extensions constructor rejects the trust manager with
        // IllegalArgumentException.
        fun create(trustManager: X509TrustManager): TrustManagerCleaner? = try {
            TrustManagerCleaner(trustManager, X509TrustManagerExtensions(trustManager))
        } catch (e: IllegalArgumentException) {
            null
        }
    }
}
