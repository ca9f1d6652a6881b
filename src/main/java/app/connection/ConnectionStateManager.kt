/*
 * Runs a connection state machine whose current state sits in stateRef. Public calls, websocket
 * callbacks, session events, dispatched commands and timer expiries are each posted to the "csm-e"
 * executor. When the posted task runs, it is handed to whichever state is current at that moment,
 * not the one current when it was posted. States call back through the ConnectionManager methods
 * to open or close the socket, run the state timer, notify listeners and move on through
 * changeState2. connect2 stores credentials in connectionData, and tryConnect reads them later
 * from there.
 */
package app.connection

import androidx.annotation.VisibleForTesting
import app.event.Broadcaster
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.m_2
import app.command.Command
import app.AppContext
import app.event.EventDispatcher
import app.event.EventHandler
import app.command.connection.AuthErrorEvent
import app.command.connection.ConnectEvent
import app.command.connection.ConnectionCommand as ConnectionEvent
import app.command.connection.DisconnectEvent
import app.command.connection.LogiEvent
import app.command.connection.LogiEventRetry
import app.command.connection.ReconnectEvent
import app.command.connection.WebSocketErrorEvent
import app.sendbird.util.ExecutorProvider
import app.channel.events.CompletionHandler
import app.channel.events.DisconnectHandler
import app.channel.events.ConnectionEventHandler
import app.channel.events.UserResultHandler
import app.command.ExpiredSessionCommand
import app.command.LogiEventCommand
import log.Logger
import session.SessionListener
import session.SessionManager
import chat.connection.state.AuthErrorState
import chat.connection.state.ConnectingState
import chat.connection.state.ConnectionState
import chat.connection.state.DisconnectedState
import chat.connection.state.ErrorState
import chat.connection.state.InitialState
import chat.connection.state.LogiEventState
import chat.connection.state.ReconnectingState
import app.user.CurrentUserManager
import app.sendbird.util.Either
import app.sendbird.util.Timer
import app.sendbird.util.executeIfActive
import app.sendbird.util.submitIfActive
import websocket.WebSocketClient
import websocket.WebSocketListener
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.max

internal class ConnectionStateManager(
    private val sendbirdContext: AppContext,
    val userId: String,
    private val eventDispatcher: EventDispatcher,
    private val wsClient: WebSocketClient,
    override val currentUserManager: CurrentUserManager,
    private val sessionManager: SessionManager,
    statCollector: m_2,
    private val broadcaster: Broadcaster<ConnectionEventHandler>
) : ConnectionManager, SessionListener, EventHandler {
    /**
     * Set from the id that wsClient.connect returns in tryConnect or tryReconnect. If that call
     * throws, the previous id stays.
     */
    var webSocketId: String? = null
        private set

    /**
     * Backs startStateTimer2 and stopStateTimer2. At most one is held, because starting a new one
     * cancels the old one first.
     */
    private var reconnectTimer: Timer? = null

    /**
     * Set only when scheduleConnectTimer has a positive delay. Otherwise it stays null and the
     * connect runs at once.
     */
    private var connectTimer: Timer?=null

    /**
     * Starts as InitialState. Transitions replace it in changeState2 through getAndSet.
     */
    val stateRef = AtomicReference<ConnectionState>(InitialState)

    /**
     * Every state-machine handler in this class runs here. Each handler reads stateRef when it
     * runs.
     */
    private val executor = ExecutorProvider.newExecutor("csm-e")

    /**
     * Used only by runOnCallbackThread, so callback work stays off the state executor.
     */
    private val callbackExecutor = ExecutorProvider.newExecutor("csm-he")

    override val connectAttemptTracker = ConnectAttemptTracker(sendbirdContext, statCollector)

    private val connectionData = ConnectionManagerData()

    val connectionManagerData: ConnectionManagerData
        get() = connectionData

    /**
     * Example: baseDelaySec 3 and extraDelaySec 2 give 5 seconds, returned as 5000 ms.
     */
    override val reconnectDelay: Long
        get() {
            val totalDelayInSec = sendbirdContext.reconnectConfig.baseDelaySec + sendbirdContext.reconnectConfig.extraDelaySec
            return TimeUnit.SECONDS.toMillis(totalDelayInSec.toLong())
        }

    /**
     * Each callback first compares its id with webSocketId. A mismatch means the event comes from
     * a socket other than the current one, so it is logged and dropped. onError and onClosed reach
     * the state only when unexpectedly is true, and onMessage does nothing.
     */
    private val wsListener: WebSocketListener = object : WebSocketListener {
        override fun onMessage(webSocketId: String, payload: String) {
            // No-op
        }

        override fun onConnected(webSocketId: String) {
            if (this@ConnectionStateManager.webSocketId != webSocketId) {
                Logger.info("onOpened() discarded because webSocketId is different. (current: ${this@ConnectionStateManager.webSocketId}, triggered: $webSocketId)")
                return
            }
            executeIfActive(executor) { stateRef.get().onWebSocketOpened(this@ConnectionStateManager) }
        }

        override fun onError(webSocketId: String, unexpectedly: Boolean, e: SendbirdException) {
            if (this@ConnectionStateManager.webSocketId != webSocketId) {
                Logger.info("onError() discarded because webSocketId is different. (current: ${this@ConnectionStateManager.webSocketId}, triggered: $webSocketId)")
                return
            }
            if (unexpectedly) {
                executeIfActive(executor) { stateRef.get().onWebSocketError(this@ConnectionStateManager, e) }
            }
        }

        override fun onClosed(webSocketId: String, unexpectedly: Boolean, e: SendbirdException) {
            if (this@ConnectionStateManager.webSocketId != webSocketId) {
                Logger.info("onClosed() discarded because webSocketId is different. (current: ${this@ConnectionStateManager.webSocketId}, triggered: $webSocketId)")
                return
            }
            if (unexpectedly) {
                executeIfActive(executor) { stateRef.get().onWebSocketClosed(this@ConnectionStateManager) }
            }
        }
    }

    /**
     * Registers as websocket listener and session listener at construction. destroy removes both
     * registrations.
     */
    init {
        wsClient.addListener(wsListener)
        sessionManager.setListener(this)
    }

    override fun notifyReconnectStarted() {
        broadcaster.broadcast { onUserDisconnected(userId) }
    }

    override fun notifyReconnectFailed() {
        broadcaster.broadcast { onUserConnected(userId) }
    }

    override fun onSessionRevoked() {
        submitIfActive(executor) { stateRef.get().onSessionRevoked(this) }
    }

    override fun onSessionError(e: SendbirdException) {
        submitIfActive(executor) { stateRef.get().onSessionError(this, e) }
    }

    /**
     * Also unsubscribes from eventDispatcher and disconnects the socket before shutting down the
     * state executor.
     */
    fun destroy() {
        Logger.info("ConnectionStateManager destroy called")
        sessionManager.setListener(null)
        eventDispatcher.unsubscribe(this)
        wsClient.removeListener(wsListener)
        wsClient.disconnect()
        executor.shutdown()
    }

    /**
     * Synchronized, so each caller stores its credentials and queues its connect task as one step.
     * The state's connect itself runs later on the executor.
     */
    @Synchronized
    fun connect2(
        authToken: String?,
        wsHost: String?,
        connectId: String,
        handler: UserResultHandler?
    ) {

        // Stored before the task is queued, so that tryConnect, when a state reaches it, reads
        // these values.
        connectionData.setData(authToken, wsHost)

        executeIfActive(executor) {
            stateRef.get().also { currentState ->
                Logger.info("[$connectId] CSM.connect() called. currentState=$currentState")
                currentState.connect(this, handler)
            }
        }
    }

    // -- the same requests under the names the chat main calls them by

    /** [connect2]. */
    fun connect(authToken: String?, wsHost: String?, connectId: String, handler: UserResultHandler?) =
        connect2(authToken, wsHost, connectId, handler)

    /** Disconnects ([awaitCompletion]); [handler] hears when done. */
    fun disconnect(handler: DisconnectHandler?) =
        awaitCompletion(handler?.let { h -> CompletionHandler { h.onDisconnected() } })

    /** [reconnectIfDisconnected2]. */
    fun reconnectIfDisconnected() = reconnectIfDisconnected2()

    /** The app came to the foreground: the state hears the app is active again. */
    fun notifyStateTimer() {
        executeIfActive(executor) { stateRef.get().onActiveStateChanged(this, true) }
    }

    /** The device lost its network. */
    fun onNetworkLost() {
        executeIfActive(executor) { stateRef.get().onNetworkDisconnected(this) }
    }

    override fun runOnCallbackThread(lambda: () -> Unit) {
        callbackExecutor.execute(lambda)
    }

    /**
     * The updated connection config is where scheduleConnectTimer later reads connectDelayMs from.
     */
    override fun applyLogin(command: LogiEventCommand.Succeeded) {
        currentUserManager.updateCurrentUser(command)
        sendbirdContext.connectionConfig.update(command.config)
    }

    override fun tryDisconnect() {
        Logger.debug("tryDisconnect")
        wsClient.disconnect()
    }

    override fun disconnectSocket() {
        wsClient.closeSocket()
    }

    override fun isSessionValid(): Boolean {
        return sessionManager.isSessionValid()
    }

    override fun isNetworkAvailable(): Boolean {
        return sendbirdContext.isNetworkAvailable
    }

    override fun isNetworkConnected(): Boolean {
        return sendbirdContext.isNetworkConnected
    }

    /**
     * The current state is told on the executor even when no timer was pending.
     */
    fun cancelConnectTimer() {
        connectTimer?.cancel(true)
        connectTimer = null
        executeIfActive(executor) { stateRef.get().onConnectTimerCancelled(this) }
    }

    /**
     * When the current state is LogiEventState, the socket is closed first. The state is then told
     * after connectDelayMs minus 500 ms, or immediately if that is not positive.
     */
    fun scheduleConnectTimer() {
        if(stateRef.get() is LogiEventState){
            disconnectSocket()
        }
        // Example: connectDelayMs 2000 starts a 1500 ms timer. Any value of 500 or less gives zero
        // or below, so connectInternal runs with no timer.
        val timeLeftMs = sendbirdContext.connectionConfig.connectDelayMs - 500L
        if(timeLeftMs > 0) {
            connectTimer = Timer(name = "csm-bcd", delay = max(timeLeftMs, 0L)) {
                connectInternal()
            }.also { it.start() }
        }else{
            connectInternal()
        }
    }

    private fun connectInternal(){
        executeIfActive(executor) {
            val currentState = stateRef.get()
            currentState.onConnectTimerElapsed(this)
        }
    }

    /**
     * Records the attempt start, then connects with the userId and authToken pair as Either.Left
     * to the stored host. An exception from wsClient.connect reaches the calling state, and
     * webSocketId keeps its old value.
     */
    @Throws(SendbirdException::class)
    override fun tryConnect() {
        Logger.debug("tryConnect")
        connectAttemptTracker.onConnectStarted(connectionData.wsHostUrl)
        webSocketId =
            wsClient.connect(Either.Left(userId to connectionData.authToken), connectionData.wsHostUrl)
        Logger.info("tryConnect. currentWebsSocketId: $webSocketId")
    }

    /**
     * Same as tryConnect, but it authenticates with the session key as Either.Right.
     */
    @Throws(SendbirdException::class)
    override fun tryReconnect() {
        val sessionKey = sessionManager.sessionKey
        Logger.debug("tryReconnect. hasSessionKey: ${!sessionKey.isNullOrEmpty()}.")
        // A null or empty key throws code 800110 before the tracker or the socket is touched.
        if (sessionKey.isNullOrEmpty()) throw SendbirdException(
            "Can't reconnect() without a session key. Try connect() first.",
            800110
        )
        connectAttemptTracker.onConnectStarted(connectionData.wsHostUrl)
        webSocketId = wsClient.connect(Either.Right(sessionKey), connectionData.wsHostUrl)
    }

    override fun notifyConnected() {
        broadcaster.broadcast { onDisconnected() }
    }

    override fun notifyAuthError() {
        broadcaster.broadcast { onReconnected() }
    }

    override fun notifyLoggedOut() {
        broadcaster.broadcast { onDisconnected() }
    }

    override fun onSessionRefreshed() {
        executeIfActive(executor) { stateRef.get().onSessionRefreshed(this) }
    }

    override fun send(command: Command, completionHandler: () -> Unit) {
        // Only LogiEventCommand commands reach the state machine, but completionHandler always
        // runs, right after the state work is queued rather than after it finishes.
        if (command is LogiEventCommand) {
            // The tracker sees the command on the calling thread, before the state handles it.
            connectAttemptTracker.onLogiReceived(command)
            executeIfActive(executor) { stateRef.get().onCommandReceived(this, command) }
        }
        completionHandler()
    }

    /**
     * Blocks the caller on the submitted future until the state's disconnect has run. If
     * submitIfActive returns null, it returns at once without waiting.
     */
    fun awaitCompletion(handler: CompletionHandler?) {
        submitIfActive(executor) { stateRef.get().disconnect(this, handler) }?.get()
    }

    /**
     * Acts only when the state is ReconnectingState at call time. The state is read again on the
     * executor, so reconnect goes to whatever state is current by then.
     */
    fun reconnectIfDisconnected2() {
        Logger.info("reconnectIfDisconnected() state: ${stateRef.get()}")
        val currentState = stateRef.get()
        if (currentState is ReconnectingState) {
            executeIfActive(executor) {
                stateRef.get().reconnect(this, false)
            }
        }
    }

    fun onNetworkChanged() {
        executeIfActive(executor) { stateRef.get().onNetworkChanged(this, sendbirdContext.currentNetwork) }
    }

    /**
     * Replaces any running state timer. On expiry, onStateTimerExpired goes to the state current
     * at that time.
     */
    override fun startStateTimer2(delay: Long) {
        Logger.info("[${stateRef.get().stateName}] startStateTimer(delay: $delay)")
        reconnectTimer?.cancel(true)
        reconnectTimer = Timer(name = "csm-sst", delay = delay) {
            executeIfActive(executor) { stateRef.get().onStateTimerExpired(this) }
        }.also { it.start() }
    }

    override fun stopStateTimer2() {
        Logger.info("[${stateRef.get().stateName}] stopStateTimer()")
        reconnectTimer?.cancel(true)
        reconnectTimer = null
    }

    fun onTimerFired() {
        executeIfActive(executor) { stateRef.get().onTimerFired(this) }
    }

    /**
     * Returns false and skips every hook when the destination has the same stateName as the
     * current state. Otherwise the order is: set isLoggedIn, swap and exit the old state, enter
     * the new one, broadcast, then onEntered. Example: ConnectingState to LogiEventState sets
     * isLoggedIn to true and dispatches LogiEvent before onEntered runs.
     */
    override fun changeState2(destination: ConnectionState): Boolean {
        val currentState = stateRef.get()
        Logger.debug("changeState(current: $currentState, destination: $destination)")

        if (currentState.stateName == destination.stateName) {
            return false
        }

        sendbirdContext.isLoggedIn.set(destination is LogiEventState)

        stateRef.getAndSet(destination).onExit(this)
        destination.onEnter(this)
        broadcastStateChange(currentState, destination)
        destination.onEntered(this)
        return true
    }

    /**
     * A move to LogiEventState is reported only from ConnectingState (as LogiEvent) or from
     * ErrorState (as LogiEventRetry). Any other source, and any destination not matched below,
     * dispatches nothing.
     */
    @VisibleForTesting
    fun broadcastStateChange(currentState: ConnectionState, destinationState: ConnectionState) {
        val event: ConnectionEvent = when (destinationState) {
            is ConnectingState -> ConnectEvent(
                userId = userId,
                authToken = connectionData.authToken
            )

            is LogiEventState -> {
                when (currentState) {
                    is ConnectingState -> {
                        LogiEvent(destinationState.logiCommand)
                    }

                    is ErrorState -> {
                        LogiEventRetry(destinationState.logiCommand)
                    }

                    else -> return
                }
            }

            is ReconnectingState -> ReconnectEvent(destinationState.attempt)
            is DisconnectedState -> DisconnectEvent(destinationState.reason)
            is ErrorState -> WebSocketErrorEvent(destinationState.error)
            is AuthErrorState -> AuthErrorEvent(destinationState.error)
            else -> return
        }
        // Reconnect and websocket error events are the only ones dispatched with isSynchronous
        // false. Only connect and login events set shouldCancelReconnect.
        val isSynchronous = event is AuthErrorEvent || event is DisconnectEvent || event is ConnectEvent || event is LogiEvent || event is LogiEventRetry
        val shouldCancelReconnect = event is ConnectEvent || event is LogiEvent || event is LogiEventRetry
        eventDispatcher.dispatch(event, this, isSynchronous, shouldCancelReconnect)
    }

    /**
     * Nothing is dispatched when ExpiredSessionCommand.from returns null. Otherwise the command is
     * marked manual and dispatched with the same flag that broadcastStateChange passes as
     * isSynchronous.
     */
    override fun refreshSession(e: SendbirdException) {
        Logger.debug("refreshSession. e: $e")
        val cmd = ExpiredSessionCommand.from(e)
        cmd?.let {
            Logger.debug("manual expr command: $it")
            cmd.markManual(true)
            eventDispatcher.dispatch(it, this, true)
        }
    }

}
