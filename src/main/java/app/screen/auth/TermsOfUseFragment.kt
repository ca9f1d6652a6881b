/*
 * Shows the terms of use in a WebView and maps AgreementViewModel states to dialogs. onCreateView
 * inflates the layout with its visible flag set. If inflation throws, the error is reported, a
 * dialog offers to open the terms outside the app, and null is returned. Otherwise onViewCreated
 * configures and loads the page and clears the flag once loading finishes. It also wires the
 * reload button to a non-cancelable confirmation whose positive action closes the app's
 * activities.
 */
package app.screen.auth

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import api.ErrorResponse
import app.R
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.ScreenTitle
import app.binding.dismissDialogs
import app.binding.showConfirmDialog
import app.databinding.WebViewBinding
import app.dialog.AlertDialogFragment
import app.error.ErrorReporter
import app.favoriteteam.ActionViewModel
import app.favoriteteam.AgreementViewModel
import app.favoriteteam.AgreementViewModel.AgreementViewState
import app.web.UrlOverrideClient

@ScreenTitle(titleResId = R.string.jsr_terms_of_use_title)
class TermsOfUseFragment : BaseFragment() {

    /**
     * Cleared in onDestroyView, so callbacks that arrive after the view is gone must check it
     * before using requireBinding.
     */
    private var binding: WebViewBinding? = null

    /**
     * Built on first access in onViewCreated. ActionViewModel comes from the activity's store and
     * is shared with other fragments of that activity, while AgreementViewModel lives in this
     * fragment's store.
     */
    private val viewModel by lazy {
        val eventViewModel =
            ViewModelProvider(requireActivity())[ActionViewModel::class.java]

        val factory = AgreementViewModel.ViewModelFactory(eventViewModel)

        ViewModelProvider(viewModelStore, factory).get(
            AgreementViewModel::class.java
        )
    }

    private val requireBinding: WebViewBinding
        get() = checkNotNull(binding)

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.Terms)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View? {
        try {
            binding = DataBindingUtil.inflate(
                inflater, R.layout.fragment_terms, container, false
            )
            // The flag stays true until onPageFinished sets it to false.
            requireBinding.setVisibleFlag(true)
            return requireBinding.root
        } catch (exception: Exception) {
            // Any inflation exception is reported first; the dialog's positive action opens the
            // terms URL with ACTION_VIEW.
            ErrorReporter.CrashReporter.report(exception)
            // Offer to open the page outside the app.
            AlertDialogFragment.showWithPositiveAction(
                parentFragmentManager,
                getString(R.string.alert_title_error),
                getString(R.string.alert_message_no_browser_error)
            ) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.agree_terms_url))))
            }
        }
        // Returning null leaves the fragment without a view, so onViewCreated is not called and
        // never reads the missing binding.
        return null
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    @SuppressLint("SetJavaScriptEnabled")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.lifecycleOwner = viewLifecycleOwner
        requireBinding.setWebState(viewModel)

        requireBinding.webView.webViewClient = object : UrlOverrideClient(activity) {
            override fun onPageFinished(view: WebView?, url: String?) {
                // The page can finish after onDestroyView has set binding to null, and
                // requireBinding would then throw; the buttons become clickable only once loading
                // ends.
                if (binding != null) {
                    requireBinding.setVisibleFlag(false)
                    requireBinding.backButton.isClickable = true
                    requireBinding.reloadButton.isClickable = true
                }
            }
        }

        // Wide viewport with overview mode lays the page out at its own width and zooms out to fit
        // the screen.
        requireBinding.webView.settings.apply {
            javaScriptEnabled = true
            useWideViewPort = true
            loadWithOverviewMode = true
        }

        requireBinding.webView.loadUrl("https://service.example/special/rule.html")

        requireBinding.reloadButton.setOnClickListener {
            onAgreeClicked(it)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            onTermsStateChanged(it)
        }
    }

    /**
     * The dialog is not cancelable, so it closes only through its positive action, which finishes
     * the activities, or its negative one, which does nothing.
     */
    private fun onAgreeClicked(view: View) {
        // Confirming closes every activity of the app.
        AlertDialogFragment.showConfirmation(
            childFragmentManager, getString(R.string.alert_title_agree_terms_notification),
            getString(R.string.alert_message_agree_terms_notification), {
                activity?.finishAffinity()
            }, {}, cancelable = false
        )
    }

    private fun onTermsStateChanged(state: AgreementViewState) {
        when (state) {
            AgreementViewState.Loading -> {
                showConfirmDialog()
            }

            AgreementViewState.Success -> {
                dismissDialogs()
            }

            is AgreementViewState.Error -> {
                dismissDialogs()
                // Dialogs are already dismissed, so a missing context still hides the loading
                // dialog but returns before any error dialog.
                val error = ErrorResponse.fromThrowable(context ?: return, state.error)
                // The state's retryAction is handed to the dialog together with a lambda that does
                // nothing.
                AlertDialogFragment.showWithDismissAction(
                    childFragmentManager,
                    error.title,
                    error.message,
                    state.retryAction,
                    {}
                )
            }
        }
    }

    companion object {
        fun create(): TermsOfUseFragment {
            return TermsOfUseFragment()
        }
    }
}
