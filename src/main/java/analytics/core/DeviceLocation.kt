package analytics.core

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager

/**
 * The device location the in-house analytics may attach to events: the last known location, only
 * when the app holds a location permission and a location provider is on.
 */
class DeviceLocation(context: Context) {

    private val context = context.applicationContext

    class CurrentLocation(private val location: Location?) {
        /** Latitude and longitude, null without a location. */
        fun coordinates(): Map<String, Double>? =
            location?.let { mapOf("lat" to it.latitude, "long" to it.longitude) }
    }

    private fun hasPermission() =
        context.checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
            context.checkSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED

    private fun locationManager() = context.getSystemService(Context.LOCATION_SERVICE) as? LocationManager

    fun isLocationEnabled(): Boolean = hasPermission() && (locationManager()?.isLocationEnabled ?: false)

    @SuppressLint("MissingPermission")
    fun currentLocation(): CurrentLocation {
        if (!hasPermission()) return CurrentLocation(null)
        val manager = locationManager() ?: return CurrentLocation(null)
        val location = manager.getProviders(true)
            .mapNotNull { provider -> manager.getLastKnownLocation(provider) }
            .maxByOrNull { it.time }
        return CurrentLocation(location)
    }
}
