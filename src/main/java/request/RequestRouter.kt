package request

import app.AppContext
import app.command.BaseCommand
import app.command.CommandFactory
import app.command.ErrorReceivedCommand
import app.command.ReceivedCommand
import app.command.SendCommand
import app.event.EventDispatcher
import app.sendbird.util.ExecutorProvider
import app.sendbird.util.Response
import com.google.gson.JsonObject
import com.sendbird.android.exception.SendbirdConnectionClosedException
import com.sendbird.android.exception.SendbirdException
import log.LogCategory
import log.Logger
import websocket.WebSocketClient
import websocket.WebSocketListener

/**
 * Where requests go: API requests to the HTTP client, commands to the web socket. It also reads
 * what arrives on the socket: an answer to a sent command completes that command (by request id,
 * see [AckMap]); everything else goes to the event dispatcher.
 */
class RequestRouter(
    private val context: AppContext,
    private val apiClient: ApiClient,
    private val webSocketClient: WebSocketClient,
    private val eventDispatcher: EventDispatcher,
    private val commandFactory: CommandFactory = CommandFactory(),
) : WebSocketListener {
    private val ackMap = AckMap(context)
    private val executor = ExecutorProvider.createExecutor(4, "rr-api")

    init {
        webSocketClient.addListener(this)
    }

    /** Sends an API request on the router's threads; [sessionKey] goes with it when needed. */
    @Throws(SendbirdException::class)
    fun send(request: ApiRequest, sessionKey: String?): JsonObject = apiClient.send(request, sessionKey)

    /**
     * Sends [command] on the socket. With an ack required, [listener] gets the server's answer (or
     * a timeout / closed-socket failure); without, it gets the command itself once sent. When the
     * socket can't take the command and the command has a way through the HTTP API, that is used.
     */
    fun sendCommand(command: SendCommand, listener: ResultListener<BaseCommand>?) {
        val ackRequired = command.ackConfig().isAckRequired()
        if (ackRequired && listener != null) ackMap.add(command, listener)
        try {
            webSocketClient.send(command)
            if (!ackRequired) listener?.onResult(Response.Success(command))
        } catch (e: SendbirdException) {
            val fallback = command.fallbackApiHandler
            if (fallback != null) {
                executor.execute {
                    val result: Response<BaseCommand> = try {
                        Response.Success(fallback.send())
                    } catch (fe: SendbirdException) {
                        Response.Failure(fe, true)
                    }
                    if (ackRequired && listener != null) {
                        when (result) {
                            is Response.Success -> ackMap.ackReceived(result.value.also { it.fromFallbackApi = true })
                            is Response.Failure -> ackMap.error(command.requestId(), result.e)
                        }
                    } else {
                        listener?.onResult(result)
                    }
                }
            } else if (ackRequired && listener != null) {
                ackMap.error(command.requestId(), e)
            } else {
                listener?.onResult(Response.Failure(e))
            }
        }
    }

    override fun onConnected(webSocketId: String) = Unit

    override fun onMessage(webSocketId: String, payload: String) {
        val command: ReceivedCommand = commandFactory.parse(payload, context) ?: run {
            Logger.d(LogCategory.CONNECTION, "unreadable command: $payload")
            return
        }
        if (command is ErrorReceivedCommand && command.requestId() != null) {
            ackMap.error(command.requestId()!!, command.error)
            return
        }
        if (command.requestId() != null && ackMap.ackReceived(command)) return
        eventDispatcher.dispatch(command)
    }

    override fun onError(webSocketId: String, unexpectedly: Boolean, e: SendbirdException) {
        ackMap.socketDisconnected()
    }

    override fun onClosed(webSocketId: String, unexpectedly: Boolean, e: SendbirdException) {
        ackMap.socketDisconnected()
    }

    /** Stops listening and fails what still waits for an answer. */
    fun close() {
        webSocketClient.removeListener(this)
        ackMap.cancelAll()
        executor.shutdown()
    }

    internal fun closedError() = SendbirdConnectionClosedException("The connection is closed.")
}

/** Makes the API client for a chat main. */
open class ApiClientProvider {
    open fun createApiClient(context: AppContext, baseUrl: String, statCollector: com.sendbird.android.internal.stats.m_2): ApiClient =
        ApiClientImpl(context, baseUrl, statCollector)
}

/** Makes the request queue for a chat main. */
open class RequestQueueProvider {
    open fun createRequestQueue(
        context: AppContext,
        router: RequestRouter,
        sessionManager: session.SessionManager,
    ): session.RequestQueue = session.RequestQueue(context, router, sessionManager)
}
