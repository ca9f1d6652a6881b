package app

import android.content.Context
import android.os.Build
import app.channel.ChannelSession
import app.channel.events.ConnectionEventHandler
import app.channel.events.SessionHandler
import app.event.Broadcaster
import app.user.User
import channel.cache.ChannelDatabase
import channel.query.InitParams
import chat.ChatManager
import config.CacheLimit
import session.RequestQueue
import session.SessionStore
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean

/** The kind of network the device is on, as the connection states see it. */
enum class NetworkType { NONE, WIFI, CELLULAR, OTHER }

/**
 * The chat SDK's shared state for one app id: who is connected, the settings and the shared
 * components (request queue, session store, handlers). One instance lives as long as ChatMain.
 * Several names the SDK code uses for the same value read the same field (e.g. appId and
 * applicationId; currentUser, user and getCurrentUser(); useCaching, useCache and isCacheEnabled).
 */
class AppContext(
    val appId: String,
    /** The application context; null only in tests. */
    val context: Context?,
    val connectionHandlers: Broadcaster<ConnectionEventHandler> = Broadcaster(false),
) {
    // ---- identity of the SDK and the app
    val sdkVersion: String get() = ChatManager.sdkVersion
    /** The application context (the SDK's database and files live under it). */
    val applicationContext: Context get() = requireNotNull(context).applicationContext
    val platformVersion: String get() = Build.VERSION.RELEASE ?: ""
    val osVersion: String get() = Build.VERSION.SDK_INT.toString()
    val applicationId: String get() = appId
    var appVersion: String? = null
    val applicationVersion: String? get() = appVersion
    var extensionUserAgent: String = "Chat/c${ChatManager.sdkVersion}"
    val deviceId: String = UUID.randomUUID().toString()
    val scopeEnabled: MutableMap<ScopeType, Boolean> = mutableMapOf(ScopeType.Core to true)
    var compressionMode: CompressionMode = CompressionMode.NONE

    // ---- settings
    val options = Options()
    val connectionConfig = ConnectionConfig()
    val reconnectConfig = ReconnectConfig()
    var settings = Settings()
    var appInfo = AppInfo()
    val dbConfig = DbConfig()
    var localCacheConfig: CacheLimit = CacheLimit()
    val cacheLimit: CacheLimit get() = localCacheConfig
    var isLoggingEnabled: Boolean = false

    /** The time the message changelogs start from when nothing was synced yet. */
    var changelogBaseTs: Long = Long.MAX_VALUE
    fun changelogBaseTs(): Long = changelogBaseTs

    fun config(): Options = options

    // ---- local cache
    @Volatile
    var useCaching: Boolean = false
    val useCache: Boolean get() = useCaching
    val isCacheEnabled: Boolean get() = useCaching
    val isOfflineEnabled: Boolean get() = useCaching
    val isLocalCachingDisabled: Boolean get() = !useCaching
    fun isLocalCachingEnabled(): Boolean = useCaching
    val isDbCacheEnabled: Boolean get() = useCaching
    val isCacheDisabled: Boolean get() = !useCaching

    /** Turns the local cache on or off; true when this changed the setting. */
    @Synchronized
    fun changeUseLocalCache(value: Boolean): Boolean {
        if (useCaching == value) return false
        useCaching = value
        return true
    }

    /** The cache belongs to the connected user: with no user it is neither read nor written. */
    fun isCacheBlocked(): Boolean = currentUser == null

    /** The local database, set once ChatMain has opened it. */
    lateinit var database: ChannelDatabase

    // ---- connection and user
    @Volatile
    var userId: String = ""
    @Volatile
    var accessToken: String? = null
    @Volatile
    var currentUser: User? = null
    val user: User? get() = currentUser
    @JvmName("currentUserOrNull")
    fun getCurrentUser(): User? = currentUser
    fun hasNoUser(): Boolean = currentUser == null
    fun hasNoCurrentUser(): Boolean = currentUser == null
    val isLoggedIn = AtomicBoolean(false)
    val isLoggedOut: Boolean get() = userId.isEmpty()

    /** How long a paused connection may stay paused before it is closed; null = not set. */
    var pausingDurationInMs: Long? = null

    // ---- app and network state
    @Volatile
    var isForeground: Boolean = true
        private set
    fun setForeground(value: Boolean) {
        isForeground = value
    }
    /** Whether the socket should say the app is active (in the foreground). */
    val active: Boolean get() = isForeground

    @Volatile
    var isNetworkAvailable: Boolean = true
        private set
    val isNetworkConnected: Boolean get() = isNetworkAvailable
    fun setNetworkAvailable(value: Boolean) {
        isNetworkAvailable = value
        currentNetwork = if (value) NetworkType.OTHER else NetworkType.NONE
    }
    @Volatile
    var currentNetwork: NetworkType = NetworkType.OTHER
        private set

    /** True while the SDK can work: a user is connected and the app is active. */
    val isActive: Boolean get() = currentUser != null
    fun isReady(): Boolean = currentUser != null && isNetworkAvailable

    // ---- shared components
    lateinit var requestQueue: RequestQueue
    /** The request queue under the name the channel code uses. */
    var syncCommands: RequestQueue
        get() = requestQueue
        set(value) {
            requestQueue = value
        }
    /** The request queue under the name the queries use. */
    val session: RequestQueue get() = requestQueue
    var notifier: ChannelSession? = null
    val sessionStore = SessionStore()
    val sessionHandlers: MutableSet<SessionHandler> = CopyOnWriteArraySet()
    fun connectionHandlerRegistry(): Broadcaster<ConnectionEventHandler> = connectionHandlers

    /** True when [initParams] would set the SDK up the same way as now. */
    fun isSameConfig(initParams: InitParams): Boolean =
        appId == initParams.appId && useCaching == initParams.useCaching && localCacheConfig == initParams.localCacheConfig
}
