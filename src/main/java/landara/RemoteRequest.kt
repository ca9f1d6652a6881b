/*
 * Builds the request URL from host, path and encoded parameters, and runs each send on a shared
 * pool thread. Parameters and listeners are read on that thread when the request runs, so they are
 * set before send. Each run opens its own connection and disconnects it at the end.
 */
package landara

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.concurrent.Executors

/**
 * A GET request of the QoS pieces: [host] + [path] with the parameters as query, sent off the
 * calling thread by [send]. A 2xx answer goes to the success listeners with its body, another
 * status to the error listeners' onError, and a failure to connect to their onFailure.
 */
class RemoteRequest(private val host: String, private val path: String) {

    fun interface SuccessListener {
        fun onSuccess(
            connection: HttpURLConnection?,
            response: String?,
            params: Map<String, Any>?,
            headers: Map<String, List<String>>?
        )
    }

    interface ErrorListener {
        fun onError(connection: HttpURLConnection?)
        fun onFailure()
    }

    private var params: Map<String, Any> = emptyMap()
    private val successListeners = mutableListOf<SuccessListener>()
    private val errorListeners = mutableListOf<ErrorListener>()

    fun setParams(params: Map<String, Any>) {
        this.params = params
    }

    fun addOnSuccessListener(listener: SuccessListener) {
        successListeners.add(listener)
    }

    fun addOnErrorListener(listener: ErrorListener) {
        errorListeners.add(listener)
    }

    fun url(): String {
        val base = if (host.startsWith("http://") || host.startsWith("https://")) host else "https://$host"
        // Keys and values are form-encoded, values through toString: {a=1, b="x y"} gives
        // a=1&b=x+y.
        val query = params.entries.joinToString("&") {
            URLEncoder.encode(it.key, "UTF-8") + "=" + URLEncoder.encode(it.value.toString(), "UTF-8")
        }
        return base.trimEnd('/') + path + if (query.isEmpty()) "" else "?$query"
    }

    fun send() {
        // Returns at once; the listeners are called on the pool thread.
        executor.execute { perform() }
    }

    private fun perform() {
        var connection: HttpURLConnection? = null
        try {
            connection = URL(url()).openConnection() as HttpURLConnection
            connection.connectTimeout = TIMEOUT_MILLIS
            connection.readTimeout = TIMEOUT_MILLIS
            val code = connection.responseCode
            if (code in 200..299) {
                val body = connection.inputStream.bufferedReader().use { it.readText() }
                successListeners.forEach { it.onSuccess(connection, body, params, connection.headerFields) }
            } else {
                errorListeners.forEach { it.onError(connection) }
            }
        } catch (e: Exception) {
            // Any exception, including a timeout or one thrown by a listener, ends in onFailure.
            errorListeners.forEach { it.onFailure() }
        } finally {
            // Runs after the listeners return, so they must read the connection before then.
            connection?.disconnect()
        }
    }

    companion object {
        private const val TIMEOUT_MILLIS = 10_000
        private val executor = Executors.newCachedThreadPool()
    }
}
