package app.web

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import app.remoteconfig.RemoteConfigHelper
import app.remoteconfig.RemoteConfigHelper.OverrideAction
import app.remoteconfig.RemoteConfigHelper.TargetUrlCompareType

/**
 * WebViewClient of the in-app browser that applies the URL overrides of Remote Config
 * (and_override_urls): a navigation whose URL matches a target either opens in the external
 * browser or closes the browser screen; any other navigation loads in the WebView as usual.
 */
open class UrlOverrideClient(private val activity: Activity?) : WebViewClient() {

    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        val url = request?.url?.toString() ?: return false
        return when (overrideActionFor(url)) {
            OverrideAction.OpenExternalBrowser -> {
                try {
                    activity?.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (e: ActivityNotFoundException) {
                    // No browser to hand the URL to: the navigation is still not loaded here.
                }
                true
            }
            OverrideAction.FinishActivity -> {
                activity?.finish()
                true
            }
            OverrideAction.Default -> false
        }
    }

    companion object {
        /**
         * The action of the matching target with the highest priority; Default when no target
         * matches or Remote Config has no override list.
         */
        fun overrideActionFor(url: String): OverrideAction {
            val overrides = RemoteConfigHelper.load(RemoteConfigHelper.ConfigEntry.OverrideUrlsEntry)?.list
                ?: return OverrideAction.Default
            val match = overrides
                .filter { matches(url, it) }
                .maxByOrNull { it.priority }
                ?: return OverrideAction.Default
            return OverrideAction.fromApiKey(match.operationType)
        }

        private fun matches(url: String, target: RemoteConfigHelper.OverrideUrl): Boolean {
            val targetUrl = target.targetUrl
            return when (TargetUrlCompareType.fromApiKey(target.compareType)) {
                TargetUrlCompareType.Equal -> url == targetUrl
                TargetUrlCompareType.StartWith -> url.startsWith(targetUrl)
                TargetUrlCompareType.EndWith -> url.endsWith(targetUrl)
                TargetUrlCompareType.Contains -> url.contains(targetUrl)
            }
        }
    }
}
