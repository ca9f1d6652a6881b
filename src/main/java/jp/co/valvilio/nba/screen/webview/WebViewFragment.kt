/*
 * Shows a URL in a WebView with an optional back, forward and reload toolbar. onCreate reads the
 * values that newInstance stored and registers the result launcher. If arguments are absent, it
 * shows an error dialog that finishes the host activity. onViewCreated installs a chrome client
 * and a web view client, then loads the page. The chrome client sends file-chooser requests
 * through the launcher, and fileChooserCallback carries the pending request over to
 * handleActivityResult. onResumeChecked matches the URL against fixed addresses and remote-config
 * bracket URLs to choose an analytics screen name. binding exists only between onCreateView and
 * onDestroyView.
 */
package jp.co.valvilio.nba.screen.webview

import app.analytics.Analytics
import app.analytics.CdmDiagnostics as Logger
import app.analytics.ScreenName
import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import app.base.BaseFragment
import app.databinding.WebViewBinding3 as FragmentWebViewBinding
import app.dialog.AlertDialogFragment
import app.dialog.AlertMessageDialog
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import app.remoteconfig.RemoteConfigHelper
import app.binding.getStringFromResource
import app.web.UrlOverrideClient

class WebViewFragment : BaseFragment() {

    /**
     * getBinding throws outside the onCreateView to onDestroyView window.
     */
    private var binding: FragmentWebViewBinding? = null
    private fun getBinding() = binding!!

    /**
     * Passed to the layout's view model. This fragment sets only Loading, at view creation, and
     * None, when a page finishes.
     */
    enum class LoadingState {
        None,
        Loading,
        LoadingNonCancelable
    }

    /**
     * Holds at most one pending file request from the page, and is cleared once it is answered.
     */
    private var fileChooserCallback: ValueCallback<Array<Uri>>? = null

    private lateinit var url: String
    private lateinit var title: String
    private var showNavigationBar: Boolean = true

    private lateinit var activityResultLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because registration has to happen before the fragment reaches
        // STARTED.
        activityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                handleActivityResult(result)
            }

        arguments?.let {
            // Missing keys fall back to an empty string and to a visible toolbar.
            url = it.getString(ARGS_URL, "")
            title = it.getString(ARGS_TITLE, "")
            showNavigationBar = it.getBoolean(ARGS_IS_SHOW_NAVIGATION_BAR, true)
        } ?: run {
            AlertDialogFragment.showWithResId(parentFragmentManager, R.string.message_server_error) {
                activity?.finish()
            }
        }
    }

    private fun handleActivityResult(result: ActivityResult) {
        // Only a non-empty data URI reaches the page, otherwise null is sent; the callback is
        // cleared either way, so no stale callback survives a cancelled pick.
        if (fileChooserCallback != null) {
            val data = result.data?.dataString ?: ""
            val results: Array<Uri>? = if (data.isNotEmpty()) arrayOf(
                Uri.parse(
                    data
                )
            ) else null

            fileChooserCallback?.onReceiveValue(results)
            fileChooserCallback = null
        }
    }

    companion object FragmentFactory {

        private const val ARGS_URL = "args_url"
        private const val ARGS_TITLE = "args_title"
        private const val ARGS_IS_SHOW_NAVIGATION_BAR = "args_is_show_navigation_bar"

        /**
         * JvmStatic lets Java callers use WebViewFragment.newInstance directly.
         */
        @JvmStatic
        fun newInstance(url: String, title: String, isShowNavigationBar: Boolean): WebViewFragment {
            val args = Bundle().apply {
                putString(ARGS_URL, url)
                putString(ARGS_TITLE, title)
                putBoolean(ARGS_IS_SHOW_NAVIGATION_BAR, isShowNavigationBar)
            }
            return WebViewFragment().apply { arguments = args }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        // If inflation throws, the error is logged and a dialog is shown whose positive action
        // opens the R.string.AL002 address in an external app.
        binding = try {
            FragmentWebViewBinding.inflate(inflater, container, false)
        } catch (ex: Exception) {
            Logger.e(ex)
            AlertDialogFragment.showWithPositiveAction(
                childFragmentManager,
                getString(R.string.alert_title_error),
                getString(R.string.alert_message_no_browser_error)
            ) {
                startActivity(
                    Intent(
                        Intent.ACTION_VIEW, Uri.parse(
                            getString(R.string.AL002)
                        )
                    )
                )
            }
            // Returning null leaves the fragment with no view, so onViewCreated does not run and
            // binding stays null.
            return null
        }

        return getBinding().root
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // The URL is read again from arguments, and absent arguments skip tracking. Fixed
        // addresses must match exactly, so a URL that differs only by a trailing slash falls
        // through to the remote-config checks.
        val screenName = when (val argsUrl = arguments?.getString(ARGS_URL, "") ?: return) {
            "https://portal.company.example/special/rule.html" -> ScreenName.OtherMenuTerms
            "https://policy.company.example/" -> ScreenName.OtherMenuPrivacyPolicy
            "https://about.company.example/" -> ScreenName.OtherMenuCompany
            "https://portal.company.example/special/transactions.html" -> ScreenName.OtherMenuSpecialTransaction
            "https://faq.sports-app.example/" -> ScreenName.Help
            "https://faq.sports-app.example/detail/000001640" -> ScreenName.InquiryRequest
            else -> {
                val bracketConfig = RemoteConfigHelper.ConfigEntry.TextPlayoffBracketEntry
                val bannerConfig = RemoteConfigHelper.ConfigEntry.InSeasonBracketBannerEntry
                when {
                    // Each branch loads the entry again. A null entry or field never equals the
                    // non-null argsUrl, and if nothing matches the method returns without
                    // tracking.
                    NbaApplication.nbaApplication.remoteConfig.load(bracketConfig)?.urlHomeBracket == argsUrl -> ScreenName.PlayoffsBracket
                    NbaApplication.nbaApplication.remoteConfig.load(bracketConfig)?.urlDataBracket == argsUrl -> ScreenName.PlayoffsBracket
                    NbaApplication.nbaApplication.remoteConfig.load(bannerConfig)?.homeBracketUrl == argsUrl -> ScreenName.InSeasonTournamentBracket
                    NbaApplication.nbaApplication.remoteConfig.load(bannerConfig)?.dataBracketUrl == argsUrl -> ScreenName.InSeasonTournamentBracket
                    else -> return
                }
            }
        }

        Analytics.trackScreen(screenName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the WebView's reference to the chrome client, which captures this fragment, before
        // the binding is released.
        binding?.webView?.webChromeClient = null
        binding = null
    }

    private fun onBackClicked(v: View) {
        getBinding().webView.goBack()
    }

    private fun onForwardClicked(v: View) {
        getBinding().webView.goForward()
    }

    private fun onReloadClicked(v: View) {
        getBinding().webView.reload()
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The page counts as loading until onPageFinished switches the state to None.
        getBinding().setViewModel(LoadingState.Loading)
        getBinding().lifecycleOwner = viewLifecycleOwner

        getBinding().webView.webChromeClient = object : WebChromeClient() {
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // An earlier request is answered with null before it is replaced, so the page is
                // not left waiting on it.
                fileChooserCallback?.onReceiveValue(null)
                fileChooserCallback = null
                fileChooserCallback = filePathCallback
                return try {
                    // A null intent returns false without launching. The intent's type is forced
                    // to images.
                    val intent = fileChooserParams?.createIntent() ?: return false
                    intent.type = "image/*"
                    activityResultLauncher.launch(intent)
                    true
                } catch (ex: Exception) {
                    // If the launch fails, the callback is dropped and false tells the WebView
                    // that no chooser was shown.
                    fileChooserCallback = null
                    false
                }
            }
        }

        getBinding().webView.webViewClient = object : UrlOverrideClient(activity) {

            override fun onReceivedError(
                view: WebView?, request: WebResourceRequest?, error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)

                // Only main-frame failures with the toolbar hidden show the dialog. With the
                // toolbar visible, the reload button is available instead.
                if (request?.isForMainFrame == true && !showNavigationBar) {
                    AlertMessageDialog.show(
                        parentFragmentManager,
                        getStringFromResource(R.string.SE001),
                        getStringFromResource(R.string.message_network_error_retry),
                        R.string.action_retry,
                        { getBinding().webView.reload() },
                        R.string.message_server_error
                    )
                }
            }

            // Runs after every finished page, including later navigations, and can fire after
            // binding has been cleared.
            override fun onPageFinished(view: WebView?, url: String?) {
                try {
                    getBinding().setViewModel(LoadingState.None)
                } catch (ex: NullPointerException) {
                    // binding is already cleared once the view has been destroyed
                }
            }
        }

        // JavaScript is enabled, and compatibility mode lets the WebView decide which insecure
        // subresources may load on secure pages.
        getBinding().webView.settings.javaScriptEnabled = true
        getBinding().webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
        // Loading starts only after both clients are installed, so the first page's errors, finish
        // and file requests reach them.
        getBinding().webView.loadUrl(url)
        getBinding().backButton.setOnClickListener { onBackClicked(it) }
        getBinding().forwardButton.setOnClickListener { onForwardClicked(it) }
        getBinding().refreshButton.setOnClickListener { onReloadClicked(it) }
        // With the flag false, the toolbar takes no space and its three buttons cannot be reached.
        getBinding().toolbar.visibility =
            if (showNavigationBar) View.VISIBLE else View.GONE
    }
}
