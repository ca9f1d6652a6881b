package analytics.core

import analytics.ConfigReader
import android.net.Uri
import android.webkit.CookieManager

/**
 * Keeps the in-house analytics cookie of the in-app browser, so pages opened in the WebView are
 * counted with the app's session: "ts" (last update) and, when known, "adid".
 */
class WebCookieManager {

    /** The cookie value last built; null until the first update. */
    class CookieState(private val value: String?) {
        fun value(): String? = value
    }

    @Volatile
    private var state = CookieState(null)

    fun state(): CookieState = state

    /**
     * Builds the cookie from [timestamp] and [advertisingId] for [domain] (the endpoint's host
     * when null) and writes it.
     */
    fun update(domain: String?, timestamp: Long, advertisingId: String?) {
        val value = buildString {
            append("ts=").append(timestamp)
            if (!advertisingId.isNullOrEmpty()) append("&adid=").append(advertisingId)
        }
        state = CookieState(value)
        sync(value, domain)
    }

    /**
     * Writes [value] as the cookie; a null value removes it (web tracking off).
     */
    fun sync(value: String?, domain: String? = null) {
        val host = domain ?: Uri.parse(System.getProperty(ConfigReader.ENDPOINT_PROPERTY) ?: ConfigReader.DEFAULT_ENDPOINT).host ?: return
        try {
            val cookie = if (value == null) "$COOKIE_NAME=; Max-Age=0" else "$COOKIE_NAME=${Uri.encode(value)}"
            CookieManager.getInstance().setCookie("https://$host", cookie)
        } catch (e: RuntimeException) {
            // No WebView on this device: there is no browser cookie to keep.
        }
    }

    companion object {
        private const val COOKIE_NAME = "rat_ck"
    }
}
