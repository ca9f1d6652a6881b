/*
 * Coordinates one chat client's connection session, request plumbing and local caching. The init
 * block builds the components in dependency order: stats collector, API client, router, request
 * queue, cache store and channel handlers. It then registers this object and its collaborators
 * with the event dispatcher and with the app-state and network receivers. connect keeps at most
 * one ConnectionStateManager in session, reusing it for the same user, replacing it for a
 * different user, and creating one on the executor when none exists. Every connect result passes
 * through setupLocalCachingAndNotify, which starts caching jobs before the caller's handler runs;
 * dispatcher commands drive logout, disconnect and retry handling, and destroy unwinds the wiring.
 */
package app

import android.content.Context
import android.util.Log
import androidx.annotation.AnyThread
import androidx.annotation.VisibleForTesting
import androidx.annotation.WorkerThread
import app.channel.handler.ChannelEventHandler
import chat.ChatConnectionState
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.internal.stats.b_2
import com.sendbird.android.internal.stats.h_2
import com.sendbird.android.internal.stats.m_2
import app.command.Command
import app.command.CommandFactory
import app.connection.ConnectionStateManager
import app.AppStateListener
import app.ApplicationStateHandler
import app.event.Broadcaster
import app.NetworkReceiver
import app.NetworkStateListener
import app.CacheCleaner
import channel.cache.CacheMode
import channel.cache.ChannelDatabase
import channel.cache.SqlDbHandle
import app.event.EventDispatcher
import app.event.EventHandler
import app.sendbird.util.ExecutorProvider
import app.FlushManager
import app.channel.events.ChannelHandler
import app.channel.events.ConnectionEventHandler
import app.channel.events.DisconnectHandler
import app.channel.events.UserResultHandler
import app.database.DatabaseInitHandler
import log.LogCategory
import log.Logger
import app.user.User
import request.ApiClient as APIClient
import request.RequestRouter
import prefs.SharedPrefs
import request.ApiClientProvider
import request.RequestQueueProvider
import app.Reporter
import request.StatsRequest
import session.RequestQueue
import session.SessionManager
import app.command.connection.CloseCommand
import app.command.connection.ConnectionCommand
import app.command.connection.ReconnectEvent
import app.command.connection.ErrorEvent as ErrorCommand
import app.command.connection.FlushCommand
import app.command.connection.DisconnectEvent as LogoutCommand
import app.command.connection.PingCommand
import app.command.connection.LogiEventRetry
import chat.connection.state.ClosedState
import chat.connection.state.LogiEventState as ConnectedState
import chat.connection.state.ConnectingState
import chat.connection.state.DisconnectedState
import chat.connection.state.ErrorState
import chat.connection.state.LoggedOutState
import chat.connection.state.ReconnectingState
import app.channel.ChannelSession
import app.user.CurrentUserManager
import app.sendbird.util.Response
import app.sendbird.util.FileUtils
import app.sendbird.util.TimestampTracker
import websocket.WebSocketClient

/**
 * Implements the app-state, network and event-handler interfaces so that the receivers and the
 * dispatcher it registers with in init can call back into it.
 */
public class ChatManager(
    appId: String,
    private val applicationStateHandler: ApplicationStateHandler,
    public val networkReceiver: NetworkReceiver,
    private val connectionHandlerBroadcaster: Broadcaster<ConnectionEventHandler>,
    context: AppContext,
    @get:VisibleForTesting public val eventDispatcher: EventDispatcher,
    private val sessionManager: SessionManager,
    private val webSocketClient: WebSocketClient,
    public val currentUserManager: CurrentUserManager,
    commandFactory: CommandFactory,
    requestQueueProvider: RequestQueueProvider,
    apiClientProvider: ApiClientProvider,
) : AppStateListener, NetworkStateListener, EventHandler {
    public val appContext: AppContext = context

    /**
     * Manages the local caching jobs.
     */
    public val channelManager: ChannelEventHandler

    // region Internal State
    private var session: ConnectionStateManager? = null
    /**
     * Collapses the session's current state into three values: for example, a ReconnectingState
     * reads as CONNECTING, and every terminal state reads as CLOSED.
     */
    public val connectionState: ChatConnectionState
        get() = when(session?.stateRef?.get()) {
            is ConnectedState -> ChatConnectionState.OPEN
            is ConnectingState, is ReconnectingState -> ChatConnectionState.CONNECTING
            is LoggedOutState, is ClosedState, is DisconnectedState, is ErrorState -> ChatConnectionState.CLOSED
            // Having no session at all is reported as CLOSED, the same as an explicit closed
            // state.
            null -> ChatConnectionState.CLOSED
            else -> ChatConnectionState.CLOSED
        }

    // region components
    public val statsCollector: m_2
    private val apiClient: APIClient
    private val requestRouter: RequestRouter
    public val requestQueue: RequestQueue
    /**
     * Runs fresh connects and post-connect caching work off the caller's thread; destroy shuts it
     * down.
     */
    private val executor = ExecutorProvider.newExecutor("scm-dbt")
    private val channelSession: ChannelSession

    /**
     * Assigned a plain SqlDbHandle in init, and closed last in destroy.
     */
    public val cacheStore: ChannelDatabase

    /**
     * Passed to the stats collector as its flush callback: it maps each collected item through c()
     * into a single StatsRequest, sends it on requestQueue, and hands the response back through
     * callback.
     */
    private fun onStatsFlushed(
        deviceId: String,
        stats: List<b_2>,
        callback: (Response<com.google.gson.JsonObject>) -> Unit
    ) {
        val statsRequest = StatsRequest(deviceId, stats.map { it.c() })
        requestQueue.sendRequest(statsRequest, handler = callback)
    }

    /**
     * The order of assignments matters: apiClient needs statsCollector, requestRouter needs
     * apiClient, requestQueue needs requestRouter, and channelManager needs requestQueue and
     * cacheStore.
     */
    init {
        statsCollector = m_2(appContext.deviceId, ::onStatsFlushed)
        // Uses the API host that a previous successful connect saved, if one is stored; otherwise
        // it uses the default host derived from appId.
        apiClient = apiClientProvider.createApiClient(
            appContext, SharedPrefs.getString("KEY_CURRENT_API_HOST") ?: FileUtils.defaultApiHost(appId), statsCollector)
        requestRouter = RequestRouter(appContext, apiClient, webSocketClient, eventDispatcher, commandFactory = commandFactory)
        requestQueue = requestQueueProvider.createRequestQueue(appContext, requestRouter, sessionManager)
        TimestampTracker.recordTime("scm1")
        // The database config is disabled, so the cache store below is the plain SqlDbHandle.
        appContext.dbConfig.disable()
        Logger.debug(LogCategory.DB, "No SqlcipherConfig. try initialize plain db")
        cacheStore = SqlDbHandle()
        TimestampTracker.recordTime("scm3")

        applicationStateHandler.register(this)
        TimestampTracker.recordTime("scm4")
        networkReceiver.register(this)
        TimestampTracker.recordTime("scm5")
        appContext.syncCommands = requestQueue
        TimestampTracker.recordTime("scm6")
        channelManager = ChannelEventHandler(appContext, requestQueue, cacheStore, statsCollector)
        TimestampTracker.recordTime("scm7")
        // The channel session sets its context's notifier to itself.
        channelSession = ChannelSession(appContext, requestQueue, channelManager).apply {
            this.context.notifier = this
        }
        TimestampTracker.recordTime("scm8")
        statsCollector.k(h_2(appContext.isCacheEnabled))
        TimestampTracker.recordTime("scm9")
        // From here on, commands seen by the dispatcher reach the queue, the session manager, the
        // channel handlers, the user manager, the stats collector and this object.
        eventDispatcher.register(requestQueue)
        eventDispatcher.register(sessionManager)
        eventDispatcher.register(channelManager)
        eventDispatcher.register(currentUserManager)
        eventDispatcher.register(statsCollector)
        eventDispatcher.register(this)
        // Registers sessionManager specifically for ping, flush and retry command types.
        eventDispatcher.registerForEvents(PingCommand::class.java, listOf(sessionManager))
        eventDispatcher.registerForEvents(FlushCommand::class.java, listOf(sessionManager))
        eventDispatcher.registerForEvents(LogiEventRetry::class.java, listOf(sessionManager))
        TimestampTracker.recordTime("scm10")
    }

    /**
     * The completion handler runs after synchronous handling for every command, including those
     * that are not connection commands, so each one is acknowledged.
     */
    override fun handle(command: Command, completionHandler: () -> Unit) {
        if (command is ConnectionCommand) {
            handleConnectionCommand(command)
        }
        completionHandler()
    }

    private fun handleConnectionCommand(command: ConnectionCommand) {
        when (command) {
            is LogoutCommand -> handleLogout()
            is ReconnectEvent, CloseCommand -> handleDisconnect()
            is LogiEventRetry -> {
                // Builds a log-only id such as "Re-" followed by the nanoTime digits, which marks
                // caching runs started by a retry rather than by connect.
                val connectionId = "Re-${System.nanoTime()}"
                startLocalCachingJobs(connectException = null, connectId = connectionId)
                Reporter.report()
                FlushManager.flush()
            }
            is FlushCommand -> FlushManager.flush()
            is PingCommand -> {}
            is ErrorCommand -> {}
            else -> {}
        }
    }

    @WorkerThread
    private fun handleDisconnect() {
        Logger.d("handleDisconnect : ${session?.userId}")
        stopLocalCachingJobs(CacheMode.NONE)
    }

    @WorkerThread
    private fun handleLogout() {
        Logger.d("handleLogout()")
        // The user id and token are reset only when a session exists, but caches are cleared in
        // both DB and memory, and CacheCleaner runs, in every case. connectFreshUser also calls
        // this when the cached user does not match.
        if (session != null) {
            appContext.userId = ""
            appContext.accessToken = null
            destroyCurrentSession()
        }
        stopLocalCachingJobs(CacheMode.DB_AND_MEMORY)
        CacheCleaner.clear()
    }
    // endregion

    private fun setupLocalCachingAndNotify(connectResult: User?, customApiHost: String?, connectException: SendbirdException?, connectionId: String, handler: UserResultHandler?) {
        Logger.i("[$connectionId] >> setupLocalCachingDataAndNotify(). useLocalCaching: %s, e: %s", appContext.isCacheEnabled, Log.getStackTraceString(connectException))
        // Persists the custom host only when connect produced a user and a host was supplied.
        // connect removes the key first, so a failed connect leaves the default host for the next
        // init.
        if (connectResult != null && customApiHost != null) {
            SharedPrefs.put("KEY_CURRENT_API_HOST", customApiHost)
        }

        // With caching disabled, the handler is called immediately on the calling thread.
        if (!appContext.isCacheEnabled) {
            handler?.onUserResult(connectResult, connectException)
            return
        }

        try {
            // The caching jobs are started before the handler is notified, and both run on the
            // executor.
            executor.submit {
                this.startLocalCachingJobs(connectException, connectionId)
                handler?.onUserResult(connectResult, connectException)
            }
        } catch (ex: Exception) {
            Logger.error(ex)
            handler?.onUserResult(connectResult, connectException)
        }
    }

    fun destroy() {
        // Teardown order: listeners and user first, then session and caching jobs, then stats and
        // router; the cache store closes last, after channelManager, which was built with it, is
        // destroyed.
        connectionHandlerBroadcaster.clearAll(true)
        currentUserManager.reset(true)
        Logger.i("SendbirdChatMain destroy called")
        // Clears the session manager's session before the connection session itself is destroyed.
        sessionManager.session = null
        // MEMORY_ONLY clears the in-memory caches while leaving the database contents in place.
        stopLocalCachingJobs(CacheMode.MEMORY_ONLY)
        destroyCurrentSession()
        channelManager.destroy()
        executor.shutdown()
        statsCollector.q()
        requestRouter.close()
        eventDispatcher.unregister(this)
        applicationStateHandler.unregister(this)
        networkReceiver.unregister(this)
        cacheStore.close()
    }

    @VisibleForTesting
    public fun getSessionManager(): SessionManager = sessionManager

    @VisibleForTesting
    fun destroyCurrentSession() {
        // Unregisters the manager from the dispatcher before destroying it, so no commands reach
        // it afterwards. session is nulled even when it was already null.
        Logger.d("destroy CSM: $session")
        session?.let {
            eventDispatcher.unregister(it)
            it.destroy()
        }
        session = null
    }

    /**
     * Disconnects the current session, or calls the handler right away if there is none.
     *
     * @param handler a callback handler [DisconnectHandler]
     */
    public fun disconnect(handler: DisconnectHandler?) {
        Logger.i("Disconnect - connectionStateManager exists:${session!=null}")
        // With no session, the handler's onDisconnected is called at once on the calling thread.
        session?.let {
            it.disconnect(handler)
        } ?: run {
            handler?.onDisconnected()
        }
    }

    /**
     * Registers a cache handler for the given context.
     *
     * @param context context
     * @param handler cache handler [DatabaseInitHandler]
     */
    fun initDatabase(context: Context, handler: DatabaseInitHandler) {
        this.channelManager.initDatabase(context, handler)
        // Points appContext at the same cache store that channelManager was constructed with.
        appContext.database = cacheStore
    }

    /**
     * Start cache handler
     */
    fun startCacheJobs() {
        this.channelManager.resumeHandlers()
    }

    /**
     * Application is start foreground
     */
    override fun onForeground() {
        appContext.setForeground(true)

        // The foreground flag on appContext is updated before the session, if any, is notified;
        // the background, network-lost and network-connected callbacks below follow the same
        // order.
        session?.notifyStateTimer()
    }

    /**
     * Application is start background
     */
    override fun onBackground() {
        appContext.setForeground(false)

        session?.onTimerFired()
    }

    /**
     * Network receiver receive connectivity change action
     */
    override fun onNetworkDisconnected() {
        appContext.setNetworkAvailable(false)

        session?.onNetworkLost()
    }

    /**
     * Trigger action for current `connect` [ConnectionStateManager]
     */
    override fun onNetworkConnected() {
        appContext.setNetworkAvailable(true)

        session?.onNetworkChanged()
    }

    /** Reconnects if the connection was lost (the name the message sender uses). */
    fun refreshConnection() {
        // Does nothing when there is no session.
        session?.reconnectIfDisconnected()
    }

    public fun registerHandler(identifier: String, handler: ChannelHandler) {
        channelManager.addHandler(identifier, handler)
    }

    /**
     * Connects the user. If a different user is connected, that session is disconnected first.
     *
     * @param userId User ID
     * @param authToken (optional) Access token string
     * @param handler a callback handler [UserResultHandler]
     */
    @AnyThread
    @Synchronized
    fun connect(
        userId: String, authToken: String?, apiHost: String?, wsHost: String?,
        connectId: String,
        handler: UserResultHandler?,
    ) {
        // Drops any saved host, so the host survives only if this connect succeeds and
        // setupLocalCachingAndNotify stores apiHost again.
        SharedPrefs.remove("KEY_CURRENT_API_HOST")
        // For example, a null apiHost resets the client to the default host for appContext.appId.
        apiClient.setBaseUrl(apiHost ?: FileUtils.defaultApiHost(appContext.appId))

        val connectionStateManager = session
        Logger.i("[$connectId] SendbirdChatMain connect with $userId")

        // Chooses between three cases: no session means a fresh connect; the same userId reuses
        // the existing manager; a different userId disconnects and then replaces it.
        when {
            connectionStateManager == null -> {
                Logger.i("[$connectId] No connected user")
                // The fresh connect is queued on the executor, so this synchronized method returns
                // without waiting for it.
                executor.submit {
                    connectFreshUser(userId, connectId, authToken, wsHost, apiHost, handler)
                }
            }
            // The existing manager reconnects with the new token and host; no cache is cleared for
            // the same user.
            connectionStateManager.userId == userId -> {
                Logger.i("[$connectId] Connect with same user $userId")
                connectionStateManager.connect(authToken, wsHost, connectId) { user, e ->
                    notifyConnectSameUser(apiHost, connectId, handler, user, e)
                }
            }
            else -> {
                val logMessage = "[$connectId] Connect with different user ${connectionStateManager.userId}, $userId"
                Logger.i(logMessage)
                // The switch happens inside the disconnect callback, so the old manager is
                // destroyed only after its disconnect finishes.
                connectionStateManager.disconnect {
                    switchUserAndConnect(connectionStateManager, userId, authToken, wsHost, connectId, apiHost, handler)
                }
            }
        }
    }

    private fun switchUserAndConnect(connectionStateManager: ConnectionStateManager, userId: String, accessToken: String?, wsHost: String?, connectionId: String, apiHost: String?, handler: UserResultHandler?) {
        // Clears the session manager's session, destroys the old manager, then creates and
        // connects a new manager for the new user.
        sessionManager.session = null
        connectionStateManager.destroy()

        session = createConnectionStateManager(userId)
        session?.connect(accessToken, wsHost, connectionId) { user, e ->
            onConnectCallback(apiHost, connectionId, handler, user, e)
        }
    }

    /**
     * All three connect callbacks funnel into setupLocalCachingAndNotify; notifyConnectResult also
     * logs the outcome.
     */
    private fun onConnectCallback(apiHost: String?, connectionId: String, handler: UserResultHandler?, user: User?, e: SendbirdException?) {
        setupLocalCachingAndNotify(user, apiHost, e, connectionId, handler)
    }

    private fun notifyConnectSameUser(apiHost: String?, connectionId: String, handler: UserResultHandler?, user: User?, e: SendbirdException?) {
        setupLocalCachingAndNotify(user, apiHost, e, connectionId, handler)
    }

    private fun notifyConnectResult(apiHost: String?, connectionId: String, handler: UserResultHandler?, user: User?, e: SendbirdException?) {
        Logger.i("connect result : $user, e: $e")
        setupLocalCachingAndNotify(user, apiHost, e, connectionId, handler)
    }

    private fun createConnectionStateManager(userId: String): ConnectionStateManager {
        val connectionStateManager = ConnectionStateManager(
            appContext, userId, eventDispatcher, webSocketClient, currentUserManager, sessionManager, statsCollector, connectionHandlerBroadcaster
        )
        // Queues the new manager's reconnectIfDisconnected on the request queue and registers the
        // manager with the dispatcher; destroyCurrentSession undoes that registration.
        requestQueue.enqueue(connectionStateManager::reconnectIfDisconnected)
        eventDispatcher.register(connectionStateManager)
        return connectionStateManager
    }

    private fun connectFreshUser(
        userId: String,
        connectionId: String,
        accessToken: String?,
        wsHost: String?,
        apiHost: String?,
        handler: UserResultHandler?
    ) {
        // When caching is on and the cached user is missing or differs, everything is cleared
        // first. For example, a cached user "u1" with a connect for "u2" runs handleLogout, which
        // wipes both DB and memory caches.
        if (appContext.isCacheEnabled) {
            val currentUser = currentUserManager.currentUser
            if (currentUser == null || currentUser.userId != userId) {
                val traceMsg = "[$connectionId] Had different user cache saved. clearing data"
                Logger.i(traceMsg)
                handleLogout()
            }
        }

        // Any session still present is unregistered and destroyed before the new manager is
        // created.
        destroyCurrentSession()
        session = createConnectionStateManager(userId)

        session?.connect(accessToken, wsHost, connectionId) { user, e ->
            notifyConnectResult(apiHost, connectionId, handler, user, e)
        }
    }

    /**
     * Starts the local caching jobs if local caching is enabled and the user is not logged out.
     *
     * @param connectException the connect error, if any
     * @param connectId connection ID used in the logs
     */
    @WorkerThread
    fun startLocalCachingJobs(connectException: SendbirdException?, connectId: String) {
        Logger.d(
            "[$connectId] startLocalCachingJobs(), exception: $connectException, useLocalCache: ${appContext.isCacheEnabled}, isLoggedOut: ${appContext.isLoggedOut}"
        )
        Logger.i("[$connectId] startLocalCachingJobs(), exception: ${Log.getStackTraceString(connectException)}")

        // Jobs start only when caching is enabled and the user is not logged out; the connect
        // error, possibly null, is passed through to channelManager.
        if (appContext.isCacheEnabled && !appContext.isLoggedOut) {
            channelManager.startLocalCachingJobs(
                connectException,
                connectId
            )
        }
    }

    /**
     * Stops the local caching jobs.
     *
     * @param clearCache which caches to clear
     */
    @WorkerThread
    fun stopLocalCachingJobs(clearCache: CacheMode) {
        Logger.d("stopLocalCachingJobs(), clearCache: $clearCache")
        // Delegates to channelManager; the mode passed decides which caches are cleared: NONE on
        // disconnect, DB_AND_MEMORY on logout, MEMORY_ONLY on destroy.
        channelManager.stopLocalCachingJobs(clearCache)
    }
}
