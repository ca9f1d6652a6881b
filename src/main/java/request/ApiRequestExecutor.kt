package request

import app.AppContext
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdMalformedDataException
import com.sendbird.android.exception.SendbirdNetworkException
import com.sendbird.android.internal.stats.m_2
import log.LogCategory
import log.Logger
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException

/**
 * Performs one API request over HTTP: builds the URL on [baseUrl], adds the SDK's headers (and
 * the session key when the request needs one) and reads the JSON answer. An answer with
 * "error": true, or an HTTP error, becomes a SendbirdException with the answer's "code".
 */
class ApiRequestExecutor(
    private val request: ApiRequest,
    private val context: AppContext,
    private val client: OkHttpClient,
    private val baseUrl: String,
    private val customHeader: Map<String, String>,
    private val isSessionKeyRequired: Boolean,
    private val sessionKey: String?,
    private val statCollector: m_2,
) {
    @Volatile
    private var call: okhttp3.Call? = null

    private fun url(path: String, query: Map<String, String>): okhttp3.HttpUrl {
        val builder = (baseUrl.trimEnd('/') + path).toHttpUrl().newBuilder()
        query.forEach { (k, v) -> builder.addQueryParameter(k, v) }
        return builder.build()
    }

    private fun builder(path: String, query: Map<String, String> = emptyMap()): Request.Builder =
        Request.Builder().url(url(path, query)).apply {
            header("Accept", "application/json")
            header("SendBird", "Android,${context.platformVersion},${context.sdkVersion},${context.appId}")
            if (isSessionKeyRequired && sessionKey != null) header("Session-Key", sessionKey)
            customHeader.forEach { (k, v) -> header(k, v) }
        }

    private fun execute(httpRequest: Request): JsonObject {
        Logger.log(LogCategory.API, "${httpRequest.method} ${httpRequest.url}")
        val c = client.newCall(httpRequest)
        call = c
        try {
            c.execute().use { response ->
                val text = response.body?.string().orEmpty()
                val json = runCatching { JsonParser.parseString(text.ifBlank { "{}" }).asJsonObject }.getOrNull()
                    ?: throw SendbirdException("Malformed response: $text", SendbirdMalformedDataException.CODE)
                if (!response.isSuccessful || json.get("error")?.takeIf { it.isJsonPrimitive }?.asBoolean == true) {
                    throw SendbirdException(
                        json.get("message")?.asString ?: "HTTP ${response.code}",
                        json.get("code")?.asInt ?: response.code
                    )
                }
                return json
            }
        } catch (e: IOException) {
            throw SendbirdNetworkException("API request failed: ${e.message}", e)
        } finally {
            call = null
        }
    }

    /** A group channel read: GET with the request's parameters. */
    @Throws(SendbirdException::class)
    fun sendBody(spec: RequestSpec): JsonObject = send(spec)

    /** A GET with query parameters. */
    @Throws(SendbirdException::class)
    fun sendQuery(path: String, queryParams: Map<String, String>): JsonObject =
        execute(builder(path, queryParams).get().build())

    /** An upload: POST of the multipart body. */
    @Throws(SendbirdException::class)
    fun sendStreamed(path: String, body: RequestBody): JsonObject =
        execute(builder(path).post(body).build())

    /** A JSON body with the spec's method; [itemParams] go into the query. */
    @Throws(SendbirdException::class)
    fun sendItem(spec: RequestSpec, itemParams: Map<String, String>?): JsonObject =
        send(RequestSpec(spec.method, spec.url, spec.query + (itemParams ?: emptyMap()), spec.body))

    private fun send(spec: RequestSpec): JsonObject {
        val json = "application/json; charset=utf-8".toMediaType()
        val body = spec.body?.toString()?.toRequestBody(json)
        val b = builder(spec.url, spec.query)
        val r = when (spec.method.uppercase()) {
            "GET" -> b.get()
            "DELETE" -> if (body != null) b.delete(body) else b.delete()
            else -> b.method(spec.method.uppercase(), body ?: "{}".toRequestBody(json))
        }.build()
        return execute(r)
    }

    /** Stops the running call, if any. */
    fun cancel() {
        call?.cancel()
    }
}

/** Adds the headers every API call carries. */
object HeaderInterceptor : okhttp3.Interceptor {
    override fun intercept(chain: okhttp3.Interceptor.Chain): okhttp3.Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
                .build()
        )
}

/** The client's request dispatcher (to cancel every call). */
fun OkHttpClient.callDispatcher(): okhttp3.Dispatcher = dispatcher

/** The client's connection pool (to drop idle connections). */
fun OkHttpClient.pool(): okhttp3.ConnectionPool = connectionPool
