package analytics.core

import analytics.SdkUtils.TimestampProvider
import android.content.Context
import android.content.pm.PackageManager

/**
 * Records the app launch (count, first and last launch, version) in the SDK's cache.
 */
class AppTrackingStorage(private val cache: EventCache) {
    fun register(context: Context) {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        cache.recordLaunch(TimestampProvider.now(), version)
    }
}
