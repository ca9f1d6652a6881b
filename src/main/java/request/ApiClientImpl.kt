/*
 * Sends ApiRequest objects over one of three OkHttp clients and returns the JSON response. The
 * long and back-sync clients are built from defaultClient with newBuilder, so they inherit its
 * header interceptor and proxy selector. send checks the current-user precondition, picks a client
 * by the request's okHttpType, builds a new ApiRequestExecutor for each call and dispatches on the
 * request's subtype. cancelAll and evictAll act on all three clients. baseUrl can change at
 * runtime and applies to executors created afterwards.
 */
package request

import request.CancellableRequest
import app.AppContext
import com.sendbird.android.exception.SendbirdConnectionRequiredException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.m_2
import okhttp3.OkHttpClient as HttpClient
import log.LogCategory
import log.Logger
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

internal class ApiClientImpl(
    private val context: AppContext,
    private var baseUrl: String,
    private val statCollector: m_2
) : ApiClient {
    private val defaultClient =
        HttpClient.Builder()
            .addInterceptor(HeaderInterceptor)
            .proxySelector(ProxySelectorDelegate())
            .build()

    /**
     * Connect and read timeouts rise to 60 000 ms; all other settings come from defaultClient.
     */
    private val longClient = defaultClient.newBuilder()
        .connectTimeout(60000, TimeUnit.MILLISECONDS)
        .readTimeout(60000, TimeUnit.MILLISECONDS)
        .build()

    /**
     * Same configuration as defaultClient, but a separate instance that the BACK_SYNC type
     * selects.
     */
    private val backSyncClient = defaultClient.newBuilder().build()

    /**
     * Keyed by the okHttpType value; send falls back to defaultClient when a value has no entry.
     */
    private val clientsByType = mapOf(
        OkHttpType.DEFAULT.value to defaultClient,
        OkHttpType.LONG.value to longClient,
        OkHttpType.BACK_SYNC.value to backSyncClient
    )

    /**
     * Executors of in-flight CancellableRequest streaming requests, keyed by requestId.
     */
    private val activeCalls = ConcurrentHashMap<String, ApiRequestExecutor>()

    // Falls back to a direct connection when the system selector is missing or fails
    private class ProxySelectorDelegate : ProxySelector() {
        override fun connectFailed(uri: URI, sa: SocketAddress, ioe: IOException) {
            // The failure is forwarded to the system default selector if there is one; otherwise
            // it is ignored.
            ProxySelector.getDefault()?.connectFailed(uri, sa, ioe)
        }

        override fun select(uri: URI): List<Proxy> {
            return try {
                // A null system selector and any exception from select both lead to a direct
                // connection.
                ProxySelector.getDefault()?.select(uri) ?: mutableListOf(Proxy.NO_PROXY)
            } catch (e: Exception) {
                mutableListOf(Proxy.NO_PROXY)
            }
        }
    }

    private fun evictConnections() {
        clientsByType.values.forEach { okHttpClient ->
            okHttpClient.pool().evictAll()
        }
    }

    private fun describeRequest(request: ApiRequest): String {
        // Builds the log description from URL, user, header and client settings; the session key
        // is not part of it.
        return request::class.java.simpleName +
                "={url=" + request.url() +
                ", isCurrentUserRequired=" + request.isCurrentUserRequired() +
                ", currentUser=" + request.currentUser() +
                ", customHeader=" + request.customHeader() +
                ", okHttpType=" + request.okHttpType() +
                ", isSessionKeyRequired=" + request.isSessionKeyRequired()
    }

    override fun cancelAll() {
        Logger.debug("Cancel all API calls.")
        clientsByType.values.forEach { okHttpClient ->
            okHttpClient.callDispatcher().cancelAll()
        }
    }

    override fun evictAll() {
        Logger.debug("Evict all connections.")
        // Eviction runs on a new thread, so the caller returns at once; runCatching covers only
        // creating and starting that thread, not failures inside evictConnections.
        runCatching {
            thread(
                start = true,
                block = { evictConnections() }
            )
        }
    }

    @Throws(SendbirdException::class)
    override fun send(
        request: ApiRequest,
        sessionKey: String?
    ): com.google.gson.JsonObject {
        Logger.log(
            LogCategory.API,
            "send(request: ${describeRequest(request)})"
        )
        Logger.log(LogCategory.API, "hasSessionKey: ${sessionKey != null}")
        // This fails before any network activity when a request needs a user that isn't set.
        if (request.isCurrentUserRequired() && request.currentUser() == null) {
            SendbirdConnectionRequiredException("currentUser is not set when trying to send a request. (${request.url()})").apply {
                Logger.logError(this.message)
                throw this
            }
        }
        val client = clientsByType[request.okHttpType().value] ?: defaultClient
        // Each call gets its own executor carrying the current baseUrl and the session key, plus
        // whether the request needs that key.
        val executor = ApiRequestExecutor(
            request,
            context,
            client,
            baseUrl,
            request.customHeader(),
            request.isSessionKeyRequired(),
            sessionKey,
            statCollector
        )
        // Branches are checked in order, so a request that implements more than one of these types
        // takes the first match; GroupChannelParamsSource wins over ParamsRequest.
        return when (request) {
            is GroupChannelParamsSource -> {
                executor.sendBody(RequestBodyFactory.fromGroupChannelParams(request))
            }
            is ParamsRequest -> {
                executor.sendQuery(request.url(), request.queryParams())
            }
            is StreamingRequest -> {
                if (request is CancellableRequest) {
                    // The executor is listed under the request id only while the streamed call
                    // runs; the finally block removes it whether the call returns or throws.
                    activeCalls[request.requestId] = executor
                }
                try {
                    executor.sendStreamed(request.url(), request.requestBody())
                } finally {
                    if (request is CancellableRequest) {
                        activeCalls.remove(request.requestId)
                    }
                }
            }
            is ItemRequest -> {
                executor.sendItem(RequestBodyFactory.fromItem(request), request.itemParams())
            }
        }
    }

    override fun setBaseUrl(baseUrl: String) {
        // Only executors created by later send calls use the new URL; calls already in flight keep
        // the value they were given.
        this.baseUrl = baseUrl
    }

    fun getBaseUrl(): String = baseUrl
}
