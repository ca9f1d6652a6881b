/*
 * Opens a web page inside an app-bar screen. The companion's buildIntent packs a URL, a title and
 * a navigation-bar flag into extras. onCreate reads them back, falling back to the default URL and
 * an empty title, inflates the layout, and puts a WebViewFragment built from those values into the
 * root layout. contentBinding is valid only from setContentView until onDestroy, so appBarBinding
 * can be read only within that span.
 */
package jp.co.valvilio.nba.screen.webview

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.databinding.DataBindingUtil
import app.base.AppBarActivity
import cast.player.CastHelper
import app.databinding.AppBarBinding5
import app.databinding.AppBarLayoutBinding as FramedConstraintBinding
import jp.co.valvilio.nba.R
import app.binding.replaceTopFragment

class WebViewActivity : AppBarActivity() {

    private var contentBinding: FramedConstraintBinding? = null

    /**
     * Used only when the intent carries no URL extra or an empty one.
     */
    private var url = URL
    private var title: String = ""
    private var showNavigationBar = true

    /**
     * The non-null assertion throws if this is read before setContentView or after onDestroy.
     */
    override val appBarBinding: AppBarBinding5
        get() = contentBinding!!.appBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A null or empty extra keeps the default, so buildIntent(context, "") still opens the
        // default URL.
        val url = intent.getStringExtra(ARGS_URL)
        if (!url.isNullOrEmpty()) {
            this.url = url
        }

        val title = intent.getStringExtra(ARGS_TITLE)
        if (!title.isNullOrEmpty()) {
            this.title = title
        }

        // A missing extra means true, the same default that buildIntent uses.
        showNavigationBar = intent.getBooleanExtra(ARGS_IS_SHOW_NAVIGATION_BAR, true)

        contentBinding = DataBindingUtil.setContentView(this, R.layout.activity_web_view)
        // The back button and title are set only after setContentView has created contentBinding.
        showBackButton(null)
        setTitle(this.title)

        replaceTopFragment(
            contentBinding!!.rootLayout.id,
            WebViewFragment.newInstance(this.url, this.title, showNavigationBar)
        )
        // Context and view come from the live binding, so this runs after inflation.
        CastHelper.setUpCastButton(applicationContext, contentBinding!!.appBar.castButton)
        updateBadge()
    }

    override fun onDestroy() {
        super.onDestroy()
        this.contentBinding = null
    }

    companion object IntentFactory {

        private const val URL = "https://tv.service.example/nba/"

        private const val ARGS_URL = "args_url"
        private const val ARGS_TITLE = "args_title"
        private const val ARGS_IS_SHOW_NAVIGATION_BAR = "args_is_show_navigation_bar"

        fun buildIntent(
            context: Context,
            url: String,
            title: String = "",
            isShowNavigationBar: Boolean = true
        ): Intent {
            return Intent(context, WebViewActivity::class.java)
                .putExtra(ARGS_URL, url)
                .putExtra(ARGS_TITLE, title)
                .putExtra(ARGS_IS_SHOW_NAVIGATION_BAR, isShowNavigationBar)
        }
    }

}
