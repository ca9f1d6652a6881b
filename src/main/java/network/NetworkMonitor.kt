/*
 * Tracks whether the device has a validated Internet connection over Wi-Fi or Bluetooth and
 * publishes it as a Boolean LiveData. startMonitoring registers a connectivity callback, and each
 * gain or loss of a network makes it rescan every known network's capabilities. Callers read the
 * state with isOnline or subscribe with observe, and stopMonitoring unregisters the callback.
 */
package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET
import android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED
import android.net.NetworkRequest
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.binding.observeChanges
import jp.co.valvilio.nba.NbaApplication

object NetworkMonitor {
    private val onlineState = MutableLiveData<Boolean>()

    private val connectivityManager = NbaApplication.appContext.
        getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val networkCallback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            refresh()
        }

        override fun onLost(network: Network) {
            // A lost network is rechecked 100 ms later on the main looper rather than inside the
            // callback.
            Handler(Looper.getMainLooper()).postDelayed({ refresh() }, 100)
        }
    }

    private fun refresh() {
        updateOnlineState()
    }

    /**
     * Keeps only networks with both INTERNET and VALIDATED, then reports online only if one of
     * them uses a Wi-Fi or Bluetooth transport; for example, a validated cellular-only connection
     * posts false.
     */
    private fun updateOnlineState() {
        val allNetworks = connectivityManager.allNetworks
        val networkCapabilities = mutableListOf<NetworkCapabilities>()
        for (network in allNetworks) {
            connectivityManager.getNetworkCapabilities(network)?.let { networkCapability ->
                networkCapabilities += networkCapability
            }
        }
        val validNetworkCapabilities = mutableListOf<NetworkCapabilities>()
        for (networkCapability in networkCapabilities) {
            if (networkCapability.hasCapability(NET_CAPABILITY_INTERNET).not()) {
                // Network does not provide Internet access
                continue
            }

            if (networkCapability.hasCapability(NET_CAPABILITY_VALIDATED).not()) {
                // Network isn't validated yet
                continue
            }

            validNetworkCapabilities += networkCapability
        }

        // postValue can be called from the callback thread as well as the main thread.
        onlineState.postValue(validNetworkCapabilities.isNotEmpty().let { hasValidNetwork ->
            // Only WiFi / Bluetooth networks
            hasValidNetwork && validNetworkCapabilities.any { networkCapability ->
                networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    networkCapability.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
            }
        })
    }

    fun stopMonitoring() {
        connectivityManager.unregisterNetworkCallback(networkCallback)
    }

    fun startMonitoring() {
        // setValue requires the main thread, so startMonitoring must be called there; the state
        // reads offline until a callback reports otherwise.
        onlineState.value = false
        connectivityManager.registerNetworkCallback(
            NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
                .build(),
            networkCallback
        )
    }

    /**
     * Reads false until a value has been set.
     */
    fun isOnline() = onlineState.value ?: false

    fun observe(lifecycleOwner: LifecycleOwner, observeAction: (Boolean) -> Unit) {
        onlineState.observeChanges(lifecycleOwner, Observer {
            observeAction.invoke(it)
        })
    }

    /**
     * Removes every observer tied to this owner on the shared state, not only those added through
     * observe.
     */
    fun stopObserving(lifecycleOwner: LifecycleOwner) {
        onlineState.removeObservers(lifecycleOwner)
    }

    interface ChangeListener {
        fun onChange()
    }
}
