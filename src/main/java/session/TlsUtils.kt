package session

import okhttp3.Handshake
import okhttp3.Response

/** Reads the TLS details of an HTTP answer, for the connection log. */
object TlsUtils {
    /** The TLS handshake of [response]; null on a plain connection. */
    @JvmStatic
    fun handshakeOf(response: Response): Handshake? = response.handshake

    /** The TLS version's Java name, e.g. "TLSv1.3". */
    @JvmStatic
    fun tlsVersionJavaName(handshake: Handshake): String = handshake.tlsVersion.javaName
}
