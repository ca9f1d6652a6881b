package app

import android.app.Activity
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Bundle
import java.util.concurrent.CopyOnWriteArraySet

/** Told when the app goes to the foreground or the background. */
interface AppStateListener {
    fun onForeground()
    fun onBackground()
}

/** Told when the device gets or loses its network. */
interface NetworkStateListener {
    fun onNetworkConnected()
    fun onNetworkDisconnected()
}

/**
 * Follows the app's activities: the app is in the foreground while at least one is started. The
 * registered listeners hear each change. [isEnabled] is the SDK's logging switch kept here.
 */
class ActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    private val listeners = CopyOnWriteArraySet<AppStateListener>()
    private var started = 0

    @Volatile
    var isEnabled: Boolean = false

    fun register(listener: AppStateListener) {
        listeners.add(listener)
    }

    fun unregister(listener: AppStateListener) {
        listeners.remove(listener)
    }

    /** Forgets the activity count (a new init). */
    @Synchronized
    fun reset() {
        started = 0
    }

    override fun onActivityStarted(activity: Activity) {
        val becameForeground = synchronized(this) { started++ == 0 }
        if (becameForeground) listeners.forEach { it.onForeground() }
    }

    override fun onActivityStopped(activity: Activity) {
        val becameBackground = synchronized(this) { started > 0 && --started == 0 }
        if (becameBackground) listeners.forEach { it.onBackground() }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) = Unit
    override fun onActivityResumed(activity: Activity) = Unit
    override fun onActivityPaused(activity: Activity) = Unit
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit
    override fun onActivityDestroyed(activity: Activity) = Unit
}

/** The app-state source under the name the chat main uses. */
typealias ApplicationStateHandler = ActivityLifecycleObserver

/**
 * Follows the device's network through [connectivityManager] once [register]ed with a context;
 * the registered listeners hear when it comes and goes.
 */
class ChatReceiver(private val connectivityManager: ConnectivityManager?) {
    private val listeners = CopyOnWriteArraySet<NetworkStateListener>()
    private var callback: ConnectivityManager.NetworkCallback? = null

    fun register(context: Context) {
        if (callback != null) return
        val cb = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                listeners.forEach { it.onNetworkConnected() }
            }

            override fun onLost(network: Network) {
                listeners.forEach { it.onNetworkDisconnected() }
            }
        }
        runCatching { connectivityManager?.registerDefaultNetworkCallback(cb) }.onSuccess { callback = cb }
    }

    fun unregister(context: Context) {
        callback?.let { runCatching { connectivityManager?.unregisterNetworkCallback(it) } }
        callback = null
    }

    fun register(listener: NetworkStateListener) {
        listeners.add(listener)
    }

    fun unregister(listener: NetworkStateListener) {
        listeners.remove(listener)
    }
}

/** The network source under the name the chat main uses. */
typealias NetworkReceiver = ChatReceiver
