/*
 * Manages one OkHttp WebSocket connection for the SDK and relays its events to registered
 * WebSocketListener objects. connect builds a query-string URL from the app context and
 * credentials, opens a socket tagged with a fresh UUID, and stores it as currentSocket. The OkHttp
 * callbacks look up each socket's ID and compare it with the current socket's ID, so a replaced
 * socket cannot change the state of the live connection. They then post events to an executor that
 * broadcasts them to listeners. connectionState, disconnectCalled and socketLock are shared
 * between the caller's thread and OkHttp's callback threads, and PingPongManager sends pings
 * through send once open() is called.
 */
package websocket

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.WebSocket
import okhttp3.WebSocketListener as OkWebSocketListener
import app.event.Broadcaster
import app.event.EventSource
import app.AppContext
import app.command.SendCommand
import app.sendbird.util.Either
import app.sendbird.util.appendIfNotNull
import app.sendbird.util.gunzipToString
import app.sendbird.util.orDefaultSocketUrl
import log.LogCategory
import log.LogLevel
import log.Logger
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdNetworkException
import okio.ByteString
import app.sendbird.util.ExecutorProvider
import request.PingPongManager
import session.TlsUtils
import java.io.IOException
import java.net.Proxy
import java.net.ProxySelector
import java.net.SocketAddress
import java.net.URI
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

internal class WebSocketClientImpl(
    private val sdkContext: AppContext,
    private val broadcaster: Broadcaster<WebSocketListener> = Broadcaster(isSingle = false),
) : WebSocketClient, EventSource<WebSocketListener> by broadcaster {
    /**
     * Holds text that has arrived without a closing newline, so a message split across frames is
     * joined before delivery. The buffer is shared by every socket this client opens.
     */
    private val messageBuffer = StringBuffer()
    /**
     * Listener callbacks run on this executor rather than on OkHttp's callback thread.
     */
    private val executor: ExecutorService = ExecutorProvider.newExecutor("wsci-d")
    /**
     * disconnect() sets this to true and connect() sets it back to false. Callbacks pass its
     * negation as the "unexpected" flag, so a close that follows disconnect() is reported as
     * expected.
     */
    private val disconnectCalled = AtomicBoolean(false)
    /**
     * A read timeout of 0 disables read timeouts, so an idle socket stays open. Liveness is
     * checked by the ping-pong manager instead.
     */
    private val httpClient =
        OkHttpClient
            .Builder()
            .connectTimeout(sdkContext.options.connectionTimeout, TimeUnit.SECONDS)
            .readTimeout(0, TimeUnit.MILLISECONDS)
            .proxySelector(
                object : ProxySelector() {
                    // Uses the system default selector when one exists. Falls back to a direct
                    // connection when the default is null or throws.
                    override fun select(uri: URI) =
                        try {
                            getDefault()?.select(uri) ?: mutableListOf<Proxy>(Proxy.NO_PROXY)
                        } catch (e: Exception) {
                            mutableListOf<Proxy>(Proxy.NO_PROXY)
                        }

                    override fun connectFailed(
                        uri: URI,
                        sa: SocketAddress,
                        ioe: IOException
                    ) {
                        // Forwards the failure report to the default selector only if one is
                        // installed.
                        getDefault()?.connectFailed(uri, sa, ioe)
                    }
                },
            ).build()
    /**
     * Moves from IDLE to CONNECTING in connect, to CONNECTED in onOpen for the current socket, and
     * to CLOSED in closeCurrentSocket or when connect fails.
     */
    private val connectionState = AtomicReference<WebSocketClient.ConnectionState2>(WebSocketClient.ConnectionState2.IDLE)
    /**
     * The second lambda handles a pong timeout. It reports an error for the current socket with
     * unexpected = !disconnectCalled. If no current socket or no ID is found, it only logs.
     */
    private val pingPong =
        PingPongManager(
            sdkContext,
            sdkContext.connectionConfig.pingInterval,
            sdkContext.connectionConfig.pongTimeout,
            this::send,
            {
                val webSocketId = currentSocket?.run { socketIds[this] }
                if (webSocketId == null) {
                    Logger.dev("onPongTimedOut(webSocket: $currentSocket). Cannot find the webSocket ID.")
                } else {
                    notifyError(webSocketId, !disconnectCalled.get(), it)
                }
            },
        )
    /**
     * connect holds this lock while it creates the socket, assigns its ID and sets currentSocket.
     * onOpen, onClosed and onFailure enter an empty block on the same lock first. Without that
     * wait, a very fast callback could read a null ID and drop the event.
     */
    private val socketLock = Any()
    private val socketListener =
        object : OkWebSocketListener() {
            override fun onClosed(
                webSocket: WebSocket,
                code: Int,
                reason: String
            ) {
                // wait until connect() has finished registering the socket
                synchronized(socketLock) {}
                Logger.logByLevel(
                    LogCategory.CONNECTION,
                    LogLevel.DEBUG to "Socket closed",
                    LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onClosed(code: $code, reason: $reason) - disconnectCalled=${disconnectCalled.get()}",
                )

                // A socket with no ID in socketIds was never registered by connect, so the event
                // is dropped.
                val webSocketId = webSocket.webSocketId
                if (webSocketId == null) {
                    Logger.dev("onClosed(webSocket: $webSocket) Cannot find the webSocketId")
                    return
                }

                val currentWebSocketId = currentSocket?.webSocketId
                Logger.dev("onClosed(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $webSocketId)")
                // Only the current socket triggers teardown. A stale socket's close is still
                // reported under its own ID, so listeners can tell which connection ended.
                if (currentWebSocketId == webSocketId) {
                    // tear down the current socket only if it is the one that closed
                    closeCurrentSocket()
                }
                notifyDisconnected(
                    webSocketId,
                    !disconnectCalled.get(),
                    SendbirdException("WS connection closed by server. $code", SendbirdConnectionClosedException.CODE),
                )
            }

            override fun onFailure(
                webSocket: WebSocket,
                t: Throwable,
                response: Response?
            ) {
                // wait until connect() has finished registering the socket
                synchronized(socketLock) {}
                Logger.logByLevel(
                    LogCategory.CONNECTION,
                    LogLevel.DEBUG to "Socket closed",
                    LogLevel.DEV to "WebSocketClient[${System.identityHashCode(this)}] onFailed - disconnectCalled=${disconnectCalled.get()}, $t, $response",
                )
                val webSocketId = webSocket.webSocketId
                if (webSocketId == null) {
                    Logger.dev("onFailure(webSocket: $webSocket) Cannot find the webSocketId")
                    return
                }

                // Same rule as onClosed: a failure on an older socket leaves the current
                // connection untouched but is still reported as an error.
                val currentWebSocketId = currentSocket?.webSocketId
                Logger.dev("onFailure(webSocket: $webSocket, currentWebSocketId: $currentWebSocketId, triggeredWebSocketId : $webSocketId)")
                if (currentWebSocketId == webSocketId) {
                    closeCurrentSocket()
                }
                notifyError(
                    webSocketId,
                    !disconnectCalled.get(),
                    SendbirdNetworkException("Socket onFailure() called by $t", t),
                )
            }

            override fun onMessage(
                webSocket: WebSocket,
                bytes: ByteString
            ) {
                // Any incoming frame counts as activity for the ping-pong timer. It is recorded
                // before the ID check.
                pingPong.onMessageReceived()
                val webSocketId = webSocket.webSocketId
                if (webSocketId == null) {
                    Logger.dev("onMessage(webSocket: $webSocket, bytes). WebSocketId is null.")
                    return
                }
                // Binary payloads are gzip-decoded on the executor in notifyBinary, not on this
                // callback thread.
                notifyBinary(webSocketId, bytes.toByteArray())
            }

            override fun onMessage(
                webSocket: WebSocket,
                text: String
            ) {
                pingPong.onMessageReceived()
                val webSocketId = webSocket.webSocketId
                if (webSocketId == null) {
                    Logger.dev("onMessage(webSocket: $webSocket, text). WebSocketId is null.")
                    return
                }
                // The buffer is split on newlines. For example, frames "A\nB" then "C\n" deliver
                // "A", keep "B", and then deliver "BC". Text after the last newline waits for a
                // later frame.
                messageBuffer.append(text)
                var idx: Int
                while (messageBuffer.indexOf("\n").also { idx = it } >= 0) {
                    val msg = messageBuffer.substring(0, idx)
                    messageBuffer.delete(0, idx + 1)
                    notifyMessage(webSocketId, msg)
                }
            }

            override fun onOpen(
                webSocket: WebSocket,
                response: Response
            ) {
                // wait until connect() has finished registering the socket
                synchronized(socketLock) {}
                Logger.dev("onOpen instance : ${this@WebSocketClientImpl}")
                val webSocketId = webSocket.webSocketId
                if (webSocketId == null) {
                    Logger.dev("onOpen() Cannot find the webSocketId")
                    return
                }
                // Only the current socket marks the client CONNECTED. A socket from an earlier
                // connect that opens late is closed, so at most one socket is kept live.
                if (webSocketId == currentSocket?.webSocketId) {
                    connectionState.set(WebSocketClient.ConnectionState2.CONNECTED)

                    // Logs the TLS version only when a handshake is available from the response.
                    TlsUtils.handshakeOf(response)?.let {
                        val tlsVersion = TlsUtils.tlsVersionJavaName(it)
                        Logger.info(LogCategory.CONNECTION, "Socket opened: TLS version = $tlsVersion")
                    }

                    notifyOpened(webSocketId)
                } else {
                    closeSocket(webSocket)
                }
            }
        }

    /**
     * Null when no connection exists. send, the ping-pong timeout handler and the callbacks all
     * read it to find the live socket.
     */
    var currentSocket: WebSocket? = null
    /**
     * Maps each socket to the UUID assigned in connect. It is a concurrent map because connect
     * writes it while OkHttp threads read it.
     */
    private val socketIds = ConcurrentHashMap<WebSocket, String?>()

    /**
     * Does nothing, and leaves the state unchanged, when there is no current socket. Ping-pong is
     * stopped before the socket is closed, so no ping is sent to a closing socket.
     */
    private fun closeCurrentSocket() {
        Logger.info(LogCategory.CONNECTION, ">> WebSocketClientImpl::closeCurrentSocket(). socket: $currentSocket")
        val socket = currentSocket ?: return
        pingPong.stop()
        closeSocket(socket)
        currentSocket = null
        connectionState.set(WebSocketClient.ConnectionState2.CLOSED)
    }

    override fun closeSocket() = closeCurrentSocket()

    /**
     * Requests a normal close with code 1000, then cancels in finally. The socket is released at
     * once even if close throws or the server never replies.
     */
    private fun closeSocket(webSocket: WebSocket) {
        Logger.dev("closeSocket(webSocket: $webSocket, webSocketId: ${webSocket.webSocketId}")
        try {
            webSocket.close(1000, "")
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            webSocket.cancel()
        }
        Logger.dev("closeSocket(webSocket: $webSocket) finished.")
    }

    /**
     * Setting null removes the entry, so the map never stores a null ID.
     */
    var WebSocket.webSocketId: String?
        get() = socketIds[this]
        set(value) {
            if (value == null) {
                socketIds.remove(this)
            } else {
                socketIds[this] = value
            }
        }

    /**
     * Parameters are appended in a fixed order. Either.Left supplies a user ID plus an optional
     * access token, and Either.Right supplies a key. Optional values that are null are left out
     * entirely, and uikit_config appears only when enabled.
     */
    private fun createUrl(
        wsHostUrl: String,
        urlParams: ConnectRequestUrlParams,
    ) = StringBuilder(wsHostUrl).apply {
        append("/?p=Android")
        append("&pv=${sdkContext.platformVersion}")
        append("&sv=${sdkContext.sdkVersion}")
        append("&ai=${sdkContext.appId}")
        appendIfNotNull(urlParams.appVersion) { "&av=$it" }
        append("&SB-User-Agent=${urlParams.extensionUserAgent}")
        append("&include_extra_data=${urlParams.additionalData}")
        when (val tokenOrKey = urlParams.tokenOrKey) {
            is Either.Left -> {
                append("&user_id=${tokenOrKey.value.first}")
                appendIfNotNull(tokenOrKey.value.second) { "&access_token=$it" }
            }
            is Either.Right -> append("&key=${tokenOrKey.value}")
        }
        append("&active=${urlParams.active}")
        appendIfNotNull(urlParams.expiringSession) { "&expiring_session=$it" }
        append("&include_poll_details=1")
        appendIfNotNull(urlParams.useLocalCache) { "&use_local_cache=$it" }
        append("&pmce=${sdkContext.compressionMode.code}")
        if (urlParams.useUIKitConfig) {
            append("&uikit_config=1")
        }
    }

    /**
     * This and the following notify methods post to the executor, so listener code runs off
     * OkHttp's thread.
     */
    private fun notifyDisconnected(
        webSocketId: String,
        unexpected: Boolean,
        e: SendbirdException
    ) {
        executor.execute { broadcaster.broadcast { onClosed(webSocketId, unexpected, e) } }
    }

    private fun notifyError(
        webSocketId: String,
        unexpected: Boolean,
        e: SendbirdException
    ) {
        executor.execute { broadcaster.broadcast { onError(webSocketId, unexpected, e) } }
    }

    private fun notifyMessage(
        webSocketId: String,
        msg: String
    ) {
        executor.execute { broadcaster.broadcast { onMessage(webSocketId, msg) } }
    }

    private fun notifyBinary(
        webSocketId: String,
        bytes: ByteArray
    ) {
        executor.execute {
            // A payload that gzipToString cannot decode yields null and is dropped without
            // notifying listeners.
            val msg = bytes.gunzipToString() ?: return@execute
            broadcaster.broadcast { onMessage(webSocketId, msg) }
        }
    }

    private fun notifyOpened(webSocketId: String) {
        executor.execute { broadcaster.broadcast { onConnected(webSocketId) } }
    }

    /**
     * Logs the connect URL with the secret replaced by asterisks. The user ID stays visible, and a
     * null access token stays null, so its parameter is omitted as in the real URL.
     */
    private fun logConnectUrl(
        wsHostUrl: String,
        urlParams: ConnectRequestUrlParams,
    ) {
        val tokenOrKey = urlParams.tokenOrKey
        val maskedTokenOrKey =
            when (tokenOrKey) {
                is Either.Left -> tokenOrKey.copy(tokenOrKey.value.first to tokenOrKey.value.second?.let { "*****" })
                is Either.Right -> tokenOrKey.copy("*****")
            }
        val wsConnectUrl = createUrl(wsHostUrl, urlParams.copy(tokenOrKey = maskedTokenOrKey))
        Logger.logByLevel(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "Socket connect url: $wsConnectUrl",
            LogLevel.INTERNAL to "Socket connect url: $wsConnectUrl",
        )
    }

    /**
     * Any failure while building the parameters, URL or request is rethrown as SendbirdException
     * with code 800110. The timestamp header carries the current time in milliseconds.
     */
    @Throws(SendbirdException::class)
    private fun createRequest(
        tokenOrKey: Either<Pair<String, String?>, String>,
        wsHostUrl: String,
    ): Request {
        Logger.debug(LogCategory.CONNECTION, "++ wsHost : $wsHostUrl")

        return try {
            val urlParams = ConnectRequestUrlParams(sdkContext, tokenOrKey)
            val url = createUrl(wsHostUrl, urlParams).toString()
            logConnectUrl(wsHostUrl, urlParams)
            Request
                .Builder()
                .header("User-Agent", "Jand/${sdkContext.sdkVersion}")
                .header("Request-Sent-Timestamp", System.currentTimeMillis().toString())
                .url(url)
                .build()
        } catch (e: Exception) {
            throw SendbirdException(e, 800110)
        }
    }

    /**
     * Starts the ping-pong cycle. This is separate from connect, so pinging begins only when the
     * caller asks for it.
     */
    override fun open() {
        pingPong.start()
    }

    /**
     * Synchronized with connect, so a disconnect cannot interleave with socket creation. It
     * returns early only when the state is CLOSED. From IDLE it still sets the flag and calls
     * closeCurrentSocket.
     */
    @Synchronized
    override fun disconnect() {
        Logger.info(LogCategory.CONNECTION, "Socket disconnect()")

        if (connectionState.get() == WebSocketClient.ConnectionState2.CLOSED) {
            Logger.info(LogCategory.CONNECTION, "++ socket is already disconnected()")
            return
        }
        disconnectCalled.set(true)
        closeCurrentSocket()
    }

    /**
     * Returns the new socket's ID, or the existing ID when a connection is already CONNECTING or
     * CONNECTED. In that case no new socket is opened. The result is null if the current socket
     * has no ID.
     */
    @Synchronized
    @Throws(SendbirdException::class)
    override fun connect(
        tokenOrKey: Either<Pair<String, String?>, String>,
        customWsHostUrl: String?
    ): String? {
        Logger.logByLevel(
            LogCategory.CONNECTION,
            LogLevel.DEBUG to "connect(userId: ${tokenOrKey.left?.first}, customWsHostUrl: $customWsHostUrl)",
            LogLevel.INTERNAL to "connect(userId: ${tokenOrKey.left?.first}, customWsHostUrl: $customWsHostUrl)",
        )

        // The app ID is required because it is part of both the URL and the default host.
        if (sdkContext.appId.isEmpty()) {
            throw SendbirdException(
                "Application ID is not set. Initialize SendbirdChat class.",
                800100,
            )
        }

        if (connectionState.get() == WebSocketClient.ConnectionState2.CONNECTING || connectionState.get() == WebSocketClient.ConnectionState2.CONNECTED) {
            Logger.info(LogCategory.CONNECTION, "connect() abort connection request. current connectionState: ${connectionState.get()}")
            return currentSocket?.webSocketId
        }
        // Rebuilds the client with the connection timeout as it stands at this call, reusing the
        // shared client's other settings.
        val client =
            httpClient
                .newBuilder()
                .connectTimeout(sdkContext.options.connectionTimeout, TimeUnit.SECONDS)
                .build()

        // The state is set before the socket exists, so a second connect during this call is
        // refused by the check above. disconnectCalled is cleared so that later closes count as
        // unexpected again.
        connectionState.set(WebSocketClient.ConnectionState2.CONNECTING)
        disconnectCalled.set(false)

        // A fresh UUID for each attempt lets the callbacks tell this socket's events apart from
        // those of older sockets.
        val webSocketId = UUID.randomUUID().toString()
        try {
            synchronized(socketLock) {
                // Closes any previous socket inside the lock, before its replacement becomes
                // current.
                closeCurrentSocket()
                val newSocket =
                    client.newWebSocket(
                        createRequest(tokenOrKey, customWsHostUrl.orDefaultSocketUrl(sdkContext.appId)),
                        socketListener,
                    )
                Logger.dev("WebSocket instance has been created[$newSocket]. ID = $webSocketId")
                newSocket.webSocketId = webSocketId
                currentSocket = newSocket
            }
            return webSocketId
        } catch (e: SendbirdException) {
            Logger.warning("makeRequest exception: ${e.message}")
            connectionState.set(WebSocketClient.ConnectionState2.CLOSED)
            throw e
        }
    }

    /**
     * Encodes the command and logs the data before sending. Any exception from OkHttp's send is
     * wrapped with code 800210. A null result means there is no current socket, which is reported
     * as SendbirdConnectionClosedException.
     */
    @Throws(SendbirdException::class)
    override fun send(command: SendCommand) {
        val data = command.encode()
        Logger.info(LogCategory.CONNECTION, "Socket send: $data")
        val isSent =
            try {
                currentSocket?.send(data)
            } catch (e: Exception) {
                throw SendbirdException(e, 800210)
            }
        if (isSent == null) {
            throw SendbirdConnectionClosedException("Websocket null when trying to send a command $command.")
        }
    }
}
