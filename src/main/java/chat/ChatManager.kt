/*
 * Creates and holds a process-wide chat core object, optionally opens a local cache database for
 * it, and exposes connect, disconnect and cache-clearing calls that report back through posted
 * handler callbacks. init converts the cache limits and passes them to initInternal. initInternal
 * rebuilds everything when no core exists or its config differs from the params; otherwise it
 * reuses the core and only reports start. A rebuild replaces the executor, registers lifecycle and
 * network observers, loads preferences, and builds the core on the executor, waiting up to five
 * seconds. With caching on, cleanup tasks and the database open are queued on that executor, and
 * databaseSetupDone gates isInitialized and connect.
 */
package chat

import channel.cache.CacheMode
import channel.cache.DatabaseFileHelper
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.exception.SendbirdInvalidArgumentsException
import app.sendbird.util.ExecutorProvider
import config.CacheLimit
import config.CacheLimitConverter
import app.ChatManager as ChatMain
import app.database.DatabaseInitHandler
import app.ChatMainFactory
import app.channel.events.ChannelEventHandler
import app.channel.events.CompletionHandler
import app.channel.events.ConnectionHandler
import app.channel.events.ErrorHandler
import app.channel.events.UserResultHandler
import log.LogLevel
import log.Logger
import app.ActivityLifecycleObserver
import app.ChatReceiver
import org.conscrypt.Conscrypt
import channel.query.InitParams
import prefs.SharedPrefs
import app.user.User
import app.sendbird.util.Either
import app.sendbird.util.TimestampTracker
import app.sendbird.util.checkSendbirdMainThread
import app.sendbird.util.postToHandler
import app.sendbird.util.shutdownAndAwait
import app.sendbird.util.submitIfActive
import chat.ChatConnectionState
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.annotation.WorkerThread
import java.security.Security
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit
import kotlin.concurrent.thread

/**
 * Entry point that initializes the SDK, connects users and manages the local cache.
 */
object ChatManager {
    /**
     * One observer instance for the object's lifetime: registered with the Application on each
     * rebuild, passed to the core, unregistered in release, and reset by init when clearOnInit is
     * set.
     */
    private val lifecycleObserver = ActivityLifecycleObserver()
    /**
     * Runs core creation, cache cleanup, the database open and deferred onStarted calls; a rebuild
     * passes the previous executor to shutdownAndAwait before creating a new one.
     */
    private var executor: ExecutorService? = null
    /**
     * Null before init, after release, and between a rebuild clearing it and setupMain assigning
     * the new core on the executor thread.
     */
    private var main: ChatMain? = null
    private var networkReceiver: ChatReceiver? = null
    /**
     * Means setup has finished, not that it succeeded: it is true when caching is off, after a
     * successful open, and also after a failed open has been reported.
     */
    private var databaseSetupDone = false
    private var chatMainFactory: ChatMainFactory = ChatMainFactory()

    private var pendingTask: Runnable? = null

    /**
     * SDK version.
     */
    @JvmStatic
    val sdkVersion: String
        get() = "4.8.2"

    @JvmStatic
    @Synchronized
    fun init(initParams: InitParams, handler: ConnectionHandler) {
        if (initInternal(initParams.copy(localCacheConfig = CacheLimitConverter.convert(initParams.localCacheConfig)), handler) && initParams.clearOnInit) {
            lifecycleObserver.reset()
        }
    }

    /**
     * Inserts the Conscrypt provider at position 1 so it is preferred over installed providers.
     * NoClassDefFoundError means the library is absent from the build; every failure is only
     * logged and init carries on.
     */
    @WorkerThread
    private fun initConscrypt() {
        Logger.debug("initConscrypt")
        try {
            val result = Security.insertProviderAt(Conscrypt.newProvider(), 1)
            Logger.debug("conscrypt inserted at $result")
        } catch (e: NoClassDefFoundError) {
            println("[SendbirdChat] To enable TLS 1.3, do not exclude conscrypt from your build.gradle")
            Logger.logThrowable(e)
        } catch (e: Throwable) {
            println("[SendbirdChat] TLS 1.3 might be disabled for some unknown reason.")
            Logger.logThrowable(e)
        }
    }

    /**
     * Returns false only after posting onFailed for a blank app id, a failed or timed-out core
     * creation, or a missing core; otherwise it returns true and onStarted is posted now or after
     * the database open, even if the open later fails.
     */
    private fun initInternal(initParams: InitParams, handler: ConnectionHandler): Boolean {
        // Params set logging only when the current level's order is above DEV's; at DEV or below
        // the existing setting is kept.
        if (Logger.level.order > LogLevel.DEV.order) {
            Logger.isEnabled = initParams.logEnabled
        }
        Logger.info("init: $initParams")
        checkSendbirdMainThread()
        val context = initParams.context
        val appId = initParams.appId
        val useCaching = initParams.useCaching
        val appVersion = initParams.appVersion
        val localCacheConfig = initParams.localCacheConfig
        Logger.debug(
            "context: $context, appId: $appId, useCaching: $useCaching, appVersion: $appVersion, localCacheConfig: $localCacheConfig"
        )

        // Empty or whitespace-only ids such as "  " are rejected, and the error is posted to the
        // handler instead of thrown.
        if (appId.isEmpty() || appId.isBlank()) {
            Logger.error("App ID should contain a valid value.")
            postToHandler(handler) {
                val ex = SendbirdInvalidArgumentsException("App ID should contain a valid value.")
                Logger.warning(ex.message)
                handler.onFailed(ex)
            }
            return false
        }

        // Read before any rebuild so the steps below can tell whether the app id changed; with no
        // core it is null, so every id counts as changed.
        val cachedAppId = main?.appContext?.appId

        if (main == null || !main!!.appContext.isSameConfig(initParams)) {
            // The timestamp in the name keeps executor names distinct across rebuilds.
            executor?.shutdownAndAwait()
            executor = ExecutorProvider.create("sbc_cme_${System.currentTimeMillis()}")
            // The provider is inserted on its own thread, so init does not wait for it.
            thread { initConscrypt() }
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(lifecycleObserver)
            val networkReceiver =
                ChatReceiver(context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager)
            // The old receiver is unregistered only when the app id changed; with the same id a
            // new receiver is still registered and replaces the field.
            if (appId != cachedAppId) this.networkReceiver?.unregister(context)
            networkReceiver.register(context)
            this.networkReceiver = networkReceiver
            // Preferences must be set up, initialized and loaded before the checks below read
            // KEY_SQLCIPHER_ENABLED and KEY_CURRENT_APPID.
            SharedPrefs.setup(context.applicationContext)
            SharedPrefs.init(context.applicationContext)
            SharedPrefs.load()

            // A changed app id destroys the old core and builds a new one; the same id keeps the
            // existing core and only reapplies settings.
            if (appId != cachedAppId) {
                main?.destroy()
                main = null

                TimestampTracker.clear()
                try {
                    // The caller blocks up to 5 seconds on creation; a timeout, a creation error
                    // or an interrupt is reported with the recorded timestamps. When
                    // submitIfActive returns null nothing is awaited and main stays null, which
                    // the check below catches.
                    executor?.submitIfActive {
                        setupMain(
                            appId,
                            context,
                            networkReceiver,
                            useCaching,
                            localCacheConfig
                        )
                    }?.get(5, TimeUnit.SECONDS)
                } catch (e: Exception) {
                    postToHandler(handler) {
                        it.onFailed(
                            SendbirdException(
                                "SendbirdChatMain initialize failed. $e ${e.message}\n${TimestampTracker.getTimestamps().toList()}",
                                e,
                                800100
                            )
                        )
                    }

                    return false
                }
            }

            // main may still be null if submission was skipped or another init cleared it, so the
            // failure is reported instead of dereferencing it.
            val currentMain = main
            if (currentMain == null) {
                val ex = IllegalStateException("SendbirdChatMain null. Current init process interrupted from consecutive SendbirdChat.init() call.")
                postToHandler(handler) { it.onFailed(SendbirdException(ex, 800100)) }
                return false
            }

            // Settings from the params are copied onto the core whether it was rebuilt or kept.
            currentMain.appContext.apply {
                this.useCaching = useCaching
                this.appVersion = appVersion
                this.localCacheConfig = localCacheConfig
            }

            if (useCaching) {
                localCacheConfig.normalize()
                // A clear is queued only when the stored flag is true; the current value is fixed
                // at false, so stored true leads to deleting the database before the open queued
                // below.
                val sqlcipherEnabled = SharedPrefs.getBoolean("KEY_SQLCIPHER_ENABLED")
                if (sqlcipherEnabled != null && sqlcipherEnabled != false) {
                    val isSqlcipherEnabled = false
                    executor?.submitIfActive {
                        clearDbOnConfigChange(
                            sqlcipherEnabled,
                            isSqlcipherEnabled,
                            initParams
                        )
                    }
                }
                // For example, saved "A" and current "B" queue checkDatabaseSetup, while a first
                // run with no saved id skips it.
                val savedAppId = SharedPrefs.getString("KEY_CURRENT_APPID")
                Logger.info("savedAppId: $savedAppId")
                if (!savedAppId.isNullOrEmpty() && savedAppId != appId) {
                    Logger.warning("-- The previous app id and current app id is not matched.")
                    executor?.submitIfActive {
                        checkDatabaseSetup(
                            initParams,
                            currentMain
                        )
                    }
                }
                // Reset before queuing the open so isInitialized stays false until openDatabase or
                // notifyDbError sets it.
                databaseSetupDone = false
                setupLocalCache(currentMain, context, appId, handler)
            } else {
                // Without caching, setup counts as finished at once; preferences are wiped and
                // database files deleted in the background, which clearCachedData allows because
                // useCaching is now false.
                databaseSetupDone = true
                SharedPrefs.reset()
                SharedPrefs.clear()
                clearCachedData(context, null)
                postToHandler(handler) { it.onStarted() }
            }

            return true
        } else {
            // Reuse path: only appVersion is updated on the existing core.
            main!!.appContext.appVersion = appVersion
            // While a database open is still pending, onStarted is queued on the executor behind
            // it so it is posted after that task ends; if the executor refuses the task, it is
            // posted directly.
            if (useCaching && !isDatabaseSetupDone) {
                val task = executor?.submitIfActive { notifyHandler(handler) }
                if (task == null) {
                    postToHandler(handler) { handler.onStarted() }
                }
            } else {
                postToHandler(handler) { handler.onStarted() }
            }

            return true
        }
    }

    /**
     * Runs as an executor task, so its onStarted follows any work queued earlier.
     */
    private fun notifyHandler(handler: ConnectionHandler) {
        postToHandler(handler) {
            handler.onStarted()
        }
    }

    /**
     * Runs on the executor thread and assigns the shared main field, which initInternal reads once
     * get returns.
     */
    private fun setupMain(
        appId: String,
        context: Context,
        networkReceiver: ChatReceiver,
        useCaching: Boolean,
        localCacheConfig: CacheLimit
    ) {
        main = chatMainFactory.create(
            appId,
            context.applicationContext,
            lifecycleObserver,
            networkReceiver,
            useCaching,
            localCacheConfig
        )
    }

    /**
     * Logs the old and new flag values, then deletes the database and preferences synchronously on
     * the executor thread; the returned error is not reported.
     */
    private fun clearDbOnConfigChange(
        isDbEnabledBefore: Boolean?,
        isSqlcipherEnabled: Boolean,
        initParams: InitParams
    ) = run {
        Logger.info("SqlcipherConfig has changed. Use sqlcipher:$isDbEnabledBefore -> $isSqlcipherEnabled. Clear cached data and re-initialize db.")
        clearCachedDataBlocking(initParams.context)
    }

    /**
     * When setup has not finished, database files and preferences are deleted; otherwise only DB
     * and memory caching jobs are stopped and preferences wiped, keeping the files.
     */
    private fun checkDatabaseSetup(initParams: InitParams, main: ChatMain) = run {
        Logger.dev("isDatabaseSetupFinished: $databaseSetupDone")
        if (databaseSetupDone.not()) {
            clearCachedDataBlocking(initParams.context)
        } else {
            main.stopLocalCachingJobs(CacheMode.DB_AND_MEMORY)
            SharedPrefs.reset()
            SharedPrefs.clear()
        }
    }

    /**
     * @return true if the SendbirdChat instance exists and its database setup has finished.
     */
    @JvmStatic
    val isInitialized: Boolean
        get() = main != null && databaseSetupDone

    /**
     * Only calls startCacheJobs on the core; getMain throws RuntimeException when no core exists.
     */
    @JvmStatic
    fun disconnect() {
        getMain().startCacheJobs()
    }

    /**
     * Returns the internal instance of `ChatMain` class
     */
    fun getMain(logEnabled: Boolean = true): ChatMain {
        // A missing core throws; an unfinished database setup only logs, when logEnabled, and the
        // core is still returned.
        if (main == null) {
            Logger.error("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().")
            throw RuntimeException("SendbirdChat instance hasn't been initialized.")
        }
        if (!isDatabaseSetupDone) {
            if (logEnabled) Logger.error("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().")
        }
        return main!!
    }

    @JvmStatic
    fun setLogEnabled(value: Boolean) {
        // The observer is updated first, so when no core exists getMain throws after the observer
        // already holds the new value.
        lifecycleObserver.isEnabled = value
        if (value) {
            getMain().appContext.isLoggingEnabled = lifecycleObserver.isEnabled
        } else {
            getMain().appContext.isLoggingEnabled = false
        }
    }

    /**
     * A null task means the executor refused it; onFailed is posted and databaseSetupDone stays
     * false, so isInitialized remains false.
     */
    private fun setupLocalCache(main: ChatMain, context: Context, appId: String, handler: ConnectionHandler) {
        Logger.debug("setupLocalCache")
        val task = executor?.submitIfActive {
            openDatabase(main, context, appId, handler)
        }
        if (task == null) {
            postToHandler(handler) {
                it.onFailed(
                    SendbirdException(
                        IllegalStateException("ChatMainExecutor is disabled. Current init process interrupted from consecutive SendbirdChat.init() call."),
                        800100
                    )
                )
            }
        }
    }

    /**
     * Blocks the executor thread until onCompleted counts the latch down, up to 60 seconds; a
     * timeout throws into the catch below. On success it saves the app id, sets up the database,
     * stores the flag as false, marks setup finished and posts onStarted.
     */
    private fun openDatabase(main: ChatMain, context: Context, appId: String, handler: ConnectionHandler) {
        try {
            val latch = CountDownLatch(1)
            main.initDatabase(context.applicationContext, object : DatabaseInitHandler {
                override fun onStarted() {
                    Logger.dev(">> SendbirdChat database onStarted")
                }

                override fun onCreate() {
                    Logger.dev(">> SendbirdChat database onCreate")
                }

                override fun onUpgrade(oldVersion: Int, newVersion: Int) {
                    Logger.dev(">> onUpgrade, oldVersion=$oldVersion, newVersion=$newVersion")
                    // An upgrade also posts onFinished, before the onStarted that follows a
                    // successful open.
                    postToHandler(handler) {
                        it.onFinished()
                    }
                }

                override fun onOpened() {
                    Logger.dev(">> SendbirdChat database has been opened")
                }

                override fun onCompleted() {
                    Logger.dev(">> SendbirdChat database onCompleted")
                    latch.countDown()
                }
            })
            val dbOpenTime = 60L
            if (!latch.await(dbOpenTime, TimeUnit.SECONDS)) {
                throw SendbirdException(
                    "Db initialize took more than $dbOpenTime seconds.",
                    800700
                )
            }
            // This saved id is what the next init compares with the current app id.
            SharedPrefs.putString("KEY_CURRENT_APPID", appId)
            main.appContext.database.setup()
            SharedPrefs.putBoolean("KEY_SQLCIPHER_ENABLED", false)
            databaseSetupDone = true
            postToHandler(handler) { it.onStarted() }
        } catch (th: Throwable) {
            // Any failure, including the timeout, turns caching off on the core and deletes cached
            // data; clearCachedData proceeds because databaseSetupDone is still false here.
            Logger.warning("++ Changing to useLocalCache=false mode from exception:\n${Log.getStackTraceString(th)}")
            main.appContext.run {
                useCaching = false
            }
            clearCachedData(context) { ex ->
                notifyDbError(handler, th, ex)
            }
        }
    }

    private fun notifyDbError(handler: ConnectionHandler, th: Throwable, ex: SendbirdException?) {
        // Marking setup finished after a failure makes isInitialized true, so connect can still
        // proceed without the cache; onFailed carries the original throwable, not the clear
        // result.
        databaseSetupDone = true
        postToHandler(handler) {
            it.onFailed(SendbirdException(th, 800700))
        }
    }

    @JvmStatic
    fun addConnectionHandler(identifier: String, handler: ChannelEventHandler) {
        Logger.dev("id: $identifier, handler: $handler")
        // An empty identifier is ignored silently; otherwise registration goes through getMain,
        // which throws without a core.
        if (identifier.isEmpty()) return
        getMain().registerHandler(identifier, handler)
    }

    /**
     * Clears the locally cached data on a background thread and reports the result to [handler].
     * Fails if the SDK is already initialized with local caching enabled.
     */
    @JvmStatic
    fun clearCachedData(context: Context, handler: ErrorHandler?) {
        // A pending database open does not block clearing because isInitialized needs
        // databaseSetupDone. Each call creates its own executor; shutdown lets the one submitted
        // task finish while refusing new ones.
        Logger.debug("clearCachedData(). initialized: $isInitialized, useCache: ${main?.appContext?.useCaching}")
        if (isInitialized && getMain().appContext.useCaching) {
            val ex = "clearCachedData() should be called before initializing the SDK."
            Logger.warning(ex)
            postToHandler(handler) {
                it.onError(SendbirdException(ex, 800700))
            }
        } else {
            val executor = ExecutorProvider.create("sb_ccm")
            executor.submit {
                clearCachedDataAsync(context, handler)
            }
            executor.shutdown()
        }
    }

    private fun clearCachedDataAsync(context: Context, handler: ErrorHandler?) {
        // onError receives null when clearing succeeded.
        val ex = clearCachedDataBlocking(context)
        postToHandler(handler) {
            it.onError(ex)
        }
    }

    /**
     * Connects the user.
     *
     * @param userId  A Unique identifier of the user.
     * @param authToken An authentication token for maintaining session authorization.
     * @param handler Called with the connected user or an error.
     */
    @JvmStatic
    @JvmOverloads
    fun connect(userId: String, authToken: String? = null, handler: UserResultHandler?) {
        // Delegates with null hosts.
        connectWithHosts(userId, authToken, apiHost = null, webSocketHost = null, handler)
    }

    /**
     * Connect with specific hosts.
     */
    @JvmStatic
    fun connectWithHosts(
        userId: String,
        authToken: String?,
        apiHost: String?,
        webSocketHost: String?,
        handler: UserResultHandler?
    ) {
        Logger.dev("-- isInitialized=$isInitialized")

        // Throws rather than posting when not initialized; an empty userId is posted back with a
        // null user.
        if (!isInitialized) {
            Logger.error("SendbirdChat instance hasn't been initialized. Try SendbirdChat.init().")
            throw RuntimeException("SendbirdChat instance hasn't been initialized.")
        }

        if (userId.isEmpty()) {
            postToHandler(handler) {
                val ex = SendbirdInvalidArgumentsException("userId is empty.")
                Logger.warning(ex.message)
                it.onUserResult(null, ex)
            }
            return
        }

        // The nanoTime string tags this attempt so the callback log can be matched to it.
        val connectId = System.nanoTime().toString()

        getMain().connect(
            userId,
            authToken,
            apiHost,
            webSocketHost,
            connectId
        ) { user, e ->
            notifyConnected(handler, connectId, user, e)
        }
    }

    private fun notifyConnected(handler: UserResultHandler?, connectId: String, user: User?, e: SendbirdException?) {
        postToHandler(handler) {
            Logger.dev("[$connectId] handler is called $user $e")
            it.onUserResult(user, e)
        }
    }

    /**
     * Disconnects and notifies [handler] when done.
     */
    @JvmStatic
    fun pauseConnection(handler: CompletionHandler?) {
        // Calls disconnect on the core and posts onComplete once it calls back; throws without a
        // core.
        getMain().disconnect {
            notifyPaused(handler)
        }
    }

    private fun notifyPaused(handler: CompletionHandler?) {
        postToHandler(handler) {
            it.onComplete()
        }
    }

    /**
     * Returns the current size of the local cache database.
     *
     * @param context : provide context
     */
    @JvmStatic
    fun getCacheSize(context: Context): Long = DatabaseFileHelper.getDatabaseSize(context)

    /**
     * The SendbirdChat connection state.
     */
    @JvmStatic
    fun getConnectionState(): ChatConnectionState {
        // Returns CLOSED before initialization instead of throwing as getMain would.
        return if (isInitialized) {
            getMain().connectionState
        } else {
            ChatConnectionState.CLOSED
        }
    }

    @JvmStatic
    fun getCurrentUser(): User? {
        // Throws through getMain when no core exists.
        return getMain().appContext.currentUser
    }

    val isDatabaseSetupDone: Boolean get() = databaseSetupDone

    /**
     * Deletes the local cache database and cached config.
     */
    @WorkerThread
    fun clearCachedDataBlocking(context: Context): SendbirdException? {
        Logger.dev("clearCachedDataBlocking")
        // Caching jobs are stopped and the cache store closed before the files are deleted;
        // preferences are cleared even when deleteDatabase returns false. Without a core, only
        // files and preferences are handled.
        val either: Either<Boolean, SendbirdException> = runCatching {
            main?.stopLocalCachingJobs(CacheMode.DB_ONLY)
            main?.cacheStore?.close()
            val result = DatabaseFileHelper.deleteDatabase(context)
            SharedPrefs.clearAll()
            Either.Left(result)
        }.getOrElse { e ->
            Logger.devFormat("Exception in deleting database. %s", Log.getStackTraceString(e))
            // The cache store is closed on the failure path too, and the thrown error is wrapped.
            main?.cacheStore?.close()
            Either.Right(SendbirdException(e))
        }
        // null means deleted; a false delete result yields an error with code 800700, and a thrown
        // error is returned as wrapped.
        return when (either) {
            is Either.Left -> {
                when (either.value) {
                    true -> null
                    else -> SendbirdException("Failed to clear cached data.", 800700)
                }
            }
            is Either.Right -> either.value
        }
    }

    fun release() {
        // Observer and receiver are unregistered through the core's stored context before main is
        // cleared; the executor and databaseSetupDone are left as they are, and isInitialized
        // becomes false because main is null.
        main?.destroy()
        main?.appContext?.let { appContext ->
            appContext.context?.let { context ->
                (context as? Application)?.unregisterActivityLifecycleCallbacks(
                    lifecycleObserver
                )
                networkReceiver?.unregister(context)
            }
        }
        main = null
    }

    /**
     * Returns the same instance that rebuilds register with the Application.
     */
    fun getLifecycleObserver(): ActivityLifecycleObserver = lifecycleObserver

    fun getPendingTask(): Runnable? = pendingTask
}
