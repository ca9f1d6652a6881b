/*
 * Runs Ktor requests on OkHttp and converts the results back. executeCall suspends until an
 * enqueued call, traced through Firebase Performance, completes. OkHttp response headers and
 * protocol are adapted to Ktor types. I/O errors are unwrapped from StreamAdapterIOException or
 * turned into Ktor timeout exceptions.
 */
package app.http.bridge

import com.google.firebase.perf.network.FirebasePerfOkHttpClient
import io.ktor.client.plugins.ConnectTimeoutException
import io.ktor.client.request.HttpRequestData
import io.ktor.http.HttpProtocolVersion
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Headers
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.net.SocketTimeoutException

internal fun mapIOException(requestData: HttpRequestData, e: IOException): Throwable =
        mapTimeoutException(requestData, e)

internal suspend fun OkHttpClient.executeCall(
        request: Request,
        data: HttpRequestData
): Response = suspendCancellableCoroutine { continuation ->
    val call = newCall(request)
    // The continuation goes to OkHttpCallback together with the request data, which it needs to
    // resume the coroutine.
    FirebasePerfOkHttpClient.enqueue(call, OkHttpCallback(data, continuation))
    // Cancelling the coroutine also cancels the call in flight.
    continuation.invokeOnCancellation { call.cancel() }
}

internal fun Headers.asKtorHeaders(): io.ktor.http.Headers = object :
        io.ktor.http.Headers {
    override fun entries() = toMultimap().entries

    override fun names() = this@asKtorHeaders.names()

    override fun isEmpty() = this@asKtorHeaders.size == 0

    override val caseInsensitiveName: Boolean
        get() = true

    // OkHttp returns an empty list for an absent header; it becomes null here, which is what Ktor
    // uses for absent.
    override fun getAll(name: String): List<String>? = values(name).takeIf { it.isNotEmpty() }
}

internal fun Protocol.toKtorVersion(): HttpProtocolVersion = when (this) {
    Protocol.HTTP_1_0 -> HttpProtocolVersion.HTTP_1_0
    Protocol.HTTP_1_1 -> HttpProtocolVersion.HTTP_1_1
    Protocol.SPDY_3 -> HttpProtocolVersion.SPDY_3
    Protocol.HTTP_2 -> HttpProtocolVersion.HTTP_2_0
    // Both HTTP/2 variants collapse to the single Ktor HTTP/2 version.
    Protocol.H2_PRIOR_KNOWLEDGE -> HttpProtocolVersion.HTTP_2_0
    Protocol.QUIC -> HttpProtocolVersion.QUIC
}

// --- Private Helpers ---

private fun mapTimeoutException(requestData: HttpRequestData, origin: IOException): Throwable {
    return when (origin) {
        is StreamAdapterIOException -> origin.cause ?: origin
        is SocketTimeoutException -> {
            // The two kinds of timeout are told apart only by message text. "failed to connect to
            // host" gives ConnectTimeoutException, "Read timed out" gives Ktor's
            // SocketTimeoutException, and a null message counts as a socket timeout.
            if (origin.isConnectError()) {
                ConnectTimeoutException(requestData, origin)
            } else {
                io.ktor.client.plugins.SocketTimeoutException(requestData, origin)
            }
        }
        else -> origin
    }
}

private fun IOException.isConnectError(): Boolean {
    return message?.contains("connect", ignoreCase = true) == true
}
