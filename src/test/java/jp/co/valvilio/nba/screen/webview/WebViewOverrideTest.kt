package jp.co.valvilio.nba.screen.webview

import android.net.Uri
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.constraintlayout.widget.ConstraintLayout
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.menuFromLauncher
import jp.co.valvilio.nba.menu.tap
import app.remoteconfig.RemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import jp.co.valvilio.nba.start.AppStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper

/** The in-app browser loads its pages, but a URL that Remote Config's overrides name leaves it. */
@RunWith(RobolectricTestRunner::class)
class WebViewOverrideTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Clears the server values a test set, so the override rules don't reach the next test.
     */
    @After
    fun reset() = FirebaseRemoteConfig.reset()

    /**
     * Builds a main-frame GET with a gesture and no headers, the request a tap on a link in the
     * page gives the client.
     */
    private fun request(url: String) = object : WebResourceRequest {
        override fun getUrl(): Uri = Uri.parse(url)
        override fun isForMainFrame() = true
        override fun isRedirect() = false
        override fun hasGesture() = true
        override fun getMethod() = "GET"
        override fun getRequestHeaders() = emptyMap<String, String>()
    }

    /**
     * Searches depth-first in child order and returns the first WebView found, or null if the tree
     * has none.
     */
    private fun findWebView(view: View): WebView? = when (view) {
        is WebView -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findWebView(view.getChildAt(it)) }
        else -> null
    }

    @Test
    fun overriddenUrlsOpenOutsideOrCloseTheBrowser() {
        // Sets two rules whose numeric fields are read only by the app. The assertions below show
        // the outcome: the first rule sends the URL to another activity, and the second finishes
        // the browser.
        FirebaseRemoteConfig.setServerValues(mapOf("and_override_urls" to """{"target_url_list":[
            {"target_url":"https://shop.example/","operation_type":1,"compare_type":2,"priority":1},
            {"target_url":"/close","operation_type":2,"compare_type":3,"priority":1}]}"""))
        RemoteConfigHelper.fetchAndActivate()
        val controller = Robolectric.buildActivity(WebViewActivity::class.java,
            WebViewActivity.buildIntent(app, "https://tv.service.example/nba/")).setup()
        // Runs the work that setup posted to the main looper, so the WebView and its client are in
        // place before they are looked up.
        ShadowLooper.idleMainLooper()
        val browser = controller.get()
        val webView = findWebView(browser.window.decorView)!!
        val client = shadowOf(webView).webViewClient

        // Matches neither rule; false means the WebView loads the page itself.
        assertFalse(client.shouldOverrideUrlLoading(webView, request("https://tv.service.example/nba/page")))
        // Matches the shop rule: the client takes the URL and starts an activity with it as data,
        // and the browser stays open.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://shop.example/item/1")))
        assertEquals("https://shop.example/item/1", shadowOf(app).nextStartedActivity.dataString)
        assertFalse(browser.isFinishing)
        // Matches the /close rule on the service's own host, which finishes the browser activity.
        assertTrue(client.shouldOverrideUrlLoading(webView, request("https://tv.service.example/close")))
        assertTrue(browser.isFinishing)
    }

    /** From the launcher, Menu, Help and contact: the page fills the screen under the bar, above Back, Forward and Reload. */
    @Test
    fun helpPageFillsTheScreenUnderTheBar() {
        val start = menuFromLauncher().tap("Help and contact")
        val root = start.current!!.window.decorView
        val webView = findWebView(root)!!
        val page = webView.parent as View
        // Polls for up to 5 seconds of real time until layout gives the frame a height.
        start.runUntil(5) { page.height > 0 }
        // Robolectric's WebView measures nothing: the page's frame fills the screen under the bar, and the WebView spans it
        // from its top down to the navigation bar.
        assertTrue("${page.width}x${page.height} of ${root.width}x${root.height}", page.width == root.width && page.height > root.height * 3 / 4)
        val params = webView.layoutParams as ConstraintLayout.LayoutParams
        // A size of 0 means match-constraints, so the WebView's height comes from its top and
        // bottom constraints.
        assertTrue(params.width == 0 && params.height == 0 && params.topToTop == ConstraintLayout.LayoutParams.PARENT_ID && params.bottomToTop == R.id.toolbar)
        val buttons = listOf(R.id.back_button, R.id.forward_button, R.id.refresh_button).map { start.current!!.findViewById<ImageButton>(it) }
        // Each button must be shown, laid out with a width and given an icon.
        assertTrue(buttons.all { it.isShown && it.width > 0 && it.drawable != null })
    }
}
