package analytics.core

import android.content.Context
import android.os.Build
import identity.IdentifierSource
import java.util.Locale
import java.util.TimeZone

/**
 * Collects the device's description (model, OS, screen) and profile (locale, time zone) into the
 * SDK's cache, and sets up the device identifier.
 */
class DeviceInfoStorage {
    fun setup(context: Context) {
        IdentifierSource.initialize(context)
        val metrics = context.resources.displayMetrics
        val info = mapOf(
            "manufacturer" to Build.MANUFACTURER.orEmpty(),
            "model" to Build.MODEL.orEmpty(),
            "os" to "Android",
            "os_version" to Build.VERSION.RELEASE.orEmpty(),
            "resolution" to "${metrics.widthPixels}x${metrics.heightPixels}"
        )
        val profile = mapOf(
            "locale" to Locale.getDefault().toLanguageTag(),
            "time_zone" to TimeZone.getDefault().id
        )
        EventCache.create(context).setDeviceInfo(info, profile)
    }
}
