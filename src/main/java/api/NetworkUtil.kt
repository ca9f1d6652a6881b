/*
 * Reports the device's active network through the NetworkInfo API. getConnectionType turns the
 * network's type, and for mobile networks its subtype, into one of the ConnectionType labels, and
 * isWifiOrBluetoothConnected compares against those labels. isNetworkConnected only checks whether
 * an active network is connected. No state is kept between calls.
 */
package api

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.telephony.TelephonyManager

object NetworkUtil {
    /**
     * Callers receive the label strings rather than the enum, so changing a label changes what
     * getConnectionType returns and what isWifiOrBluetoothConnected matches.
     */
    enum class ConnectionType(val label: String) {
        NotConnection("Not Connected"),
        ConnectionWiFi("WIFI"),
        ConnectionBluetooth("Bluetooth"),
        Connection2g1xrtt("2G - 1xRTT"),
        Connection2gCdma("2G - CDMA"),
        Connection2gEdge("2G - EDGE"),
        Connection3gEvdo0("3G - EVDO_0"),
        Connection3gEvdoA("3G - EVDO_A"),
        Connection2gGprs("2G - GPRS"),
        Connection3gHsdpa("3G - HSDPA"),
        Connection3gHspa("3G - HSPA"),
        Connection3gHsupa("3G - HSUPA"),
        Connection3gUmts("3G - UMTS"),
        Connection3gEhrpd("3G - EHRPD"),
        Connection3gEvdoB("3G - EVDO_B"),
        Connection3gHspap("3G - HSPAP"),
        Connection2gIden("2G - IDEN"),
        Connection4gLte("4G - LTE"),
        ConnectionUnknown("?")
    }

    /**
     * The lint check for the network-state permission is suppressed here; reading
     * activeNetworkInfo requires ACCESS_NETWORK_STATE.
     */
    @SuppressLint("MissingPermission")
    fun getConnectionType(context: Context?): String {
        val connManager: ConnectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null NetworkInfo (no active network) and a network that is not connected both give the
        // "Not Connected" label.
        val netInfo: NetworkInfo? = connManager.activeNetworkInfo

        if (netInfo?.isConnected == true) {
            // Any transport other than Wi-Fi, Bluetooth or mobile, such as Ethernet, gives "?".
            val connectionType = when (netInfo.type) {
                ConnectivityManager.TYPE_WIFI -> ConnectionType.ConnectionWiFi
                ConnectivityManager.TYPE_BLUETOOTH -> ConnectionType.ConnectionBluetooth
                // Mobile networks are split by subtype; for example, NETWORK_TYPE_LTE gives "4G -
                // LTE", and any subtype not listed gives "?".
                ConnectivityManager.TYPE_MOBILE -> {
                    when (netInfo.subtype) {
                        TelephonyManager.NETWORK_TYPE_1xRTT -> ConnectionType.Connection2g1xrtt
                        TelephonyManager.NETWORK_TYPE_CDMA -> ConnectionType.Connection2gCdma
                        TelephonyManager.NETWORK_TYPE_EDGE -> ConnectionType.Connection2gEdge
                        TelephonyManager.NETWORK_TYPE_EVDO_0 -> ConnectionType.Connection3gEvdo0
                        TelephonyManager.NETWORK_TYPE_EVDO_A -> ConnectionType.Connection3gEvdoA
                        TelephonyManager.NETWORK_TYPE_GPRS -> ConnectionType.Connection2gGprs
                        TelephonyManager.NETWORK_TYPE_HSDPA -> ConnectionType.Connection3gHsdpa
                        TelephonyManager.NETWORK_TYPE_HSPA -> ConnectionType.Connection3gHspa
                        TelephonyManager.NETWORK_TYPE_HSUPA -> ConnectionType.Connection3gHsupa
                        TelephonyManager.NETWORK_TYPE_UMTS -> ConnectionType.Connection3gUmts
                        TelephonyManager.NETWORK_TYPE_EHRPD -> ConnectionType.Connection3gEhrpd
                        TelephonyManager.NETWORK_TYPE_EVDO_B -> ConnectionType.Connection3gEvdoB
                        TelephonyManager.NETWORK_TYPE_HSPAP -> ConnectionType.Connection3gHspap
                        TelephonyManager.NETWORK_TYPE_IDEN -> ConnectionType.Connection2gIden
                        TelephonyManager.NETWORK_TYPE_LTE -> ConnectionType.Connection4gLte
                        TelephonyManager.NETWORK_TYPE_UNKNOWN -> ConnectionType.ConnectionUnknown
                        else -> ConnectionType.ConnectionUnknown
                    }
                }
                else -> ConnectionType.ConnectionUnknown
            }
            return connectionType.label
        } else {
            return ConnectionType.NotConnection.label
        }
    }

    fun isNetworkConnected(context: Context): Boolean {
        // Unlike the label check, this counts a connected network of any type; no active network
        // gives false.
        val networkInfo = (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo
        return networkInfo?.isConnected ?: false
    }

    fun isWifiOrBluetoothConnected(context: Context): Boolean {
        // Each side calls getConnectionType separately, so the network is queried up to twice.
        // "Not Connected" or any mobile label gives false.
        return getConnectionType(context) == ConnectionType.ConnectionWiFi.label || getConnectionType(context) == ConnectionType.ConnectionBluetooth.label
    }
}
