package browser

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import androidx.browser.customtabs.CustomTabsService

/** A browser app that can show the sign-in page; [useCustomTab] when it offers custom tabs. */
data class BrowserDescriptor(
    val packageName: String,
    val useCustomTab: Boolean,
)

/** Finds the browser that opens the authorization page. */
object BrowserResolver {
    /** The first app that views https links (one with custom tabs preferred), or null if there is none. */
    fun find(packageManager: PackageManager): BrowserDescriptor? {
        val viewIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://")).addCategory(Intent.CATEGORY_BROWSABLE)
        val browsers = packageManager.queryIntentActivities(viewIntent, 0)
            .mapNotNull { it.activityInfo?.packageName }
            .distinct()
        if (browsers.isEmpty()) return null
        val withCustomTabs = browsers.firstOrNull { pkg ->
            val serviceIntent = Intent(CustomTabsService.ACTION_CUSTOM_TABS_CONNECTION).setPackage(pkg)
            packageManager.queryIntentServices(serviceIntent, 0).isNotEmpty()
        }
        return withCustomTabs?.let { BrowserDescriptor(it, true) } ?: BrowserDescriptor(browsers.first(), false)
    }
}

/** Bundles of further likely URLs for CustomTabsSession.mayLaunchUrl. */
object UriBundles {
    /** One bundle per URI from [startIndex] on, each holding the URI under CustomTabsService.KEY_URL. */
    fun toBundles(uris: Array<out Uri>, startIndex: Int): List<Bundle> =
        uris.drop(startIndex).map { uri -> Bundle().apply { putParcelable(CustomTabsService.KEY_URL, uri) } }
}
