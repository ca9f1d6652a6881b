/*
 * Shows a line of text that starts with a clickable privacy-policy link and ends with action text,
 * and turns MagazineSettingsViewModel states into dialogs. Tapping the link opens the policy URL
 * in WebViewActivity. Loading shows the confirm dialog, Success dismisses dialogs, and Error swaps
 * them for an error dialog that carries the retry action. The view model is fragment-scoped and is
 * built from the activity-scoped ActionViewModel.
 */
package app.screen.auth

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import api.ErrorResponse
import app.base.BaseFragment
import app.base.ScreenTitle
import app.binding.dismissDialogs
import app.binding.showConfirmDialog
import app.binding.showErrorDialog
import app.databinding.SubmitFormBinding
import app.favoriteteam.ActionViewModel
import app.favoriteteam.MagazineSettingsViewModel
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.webview.WebViewActivity

@ScreenTitle(titleResId = R.string.privacy_policy_title)
class PrivacyPolicyFragment : BaseFragment() {

  companion object {
    fun newInstance(): PrivacyPolicyFragment {
      return PrivacyPolicyFragment()
    }
  }

  /**
   * viewModelStore is this fragment's own store, so the instance lives as long as the fragment and
   * not the activity.
   */
  private val viewModel: MagazineSettingsViewModel by lazy {
    MagazineSettingsViewModel.Factory(ViewModelProvider(requireActivity()).get(ActionViewModel::class.java))
      .let { ViewModelProvider(viewModelStore, it).get(MagazineSettingsViewModel::class.java) }
  }

  private var binding: SubmitFormBinding? = null
  private val requireBinding: SubmitFormBinding
    get() = binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    return SubmitFormBinding.inflate(inflater, container, false)
      .also { binding = it }.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireBinding.lifecycleOwner = viewLifecycleOwner
    requireBinding.setViewModel(viewModel)
    // The link text is appended first, so it starts at index 0 of the builder and the span's end
    // is simply its length.
    val hiddenPart = getString(R.string.opt_in_private_policy_link_text)
    SpannableStringBuilder().also {
      it.append(hiddenPart)
      // EXCLUSIVE_EXCLUSIVE keeps text appended right after the span outside the link. If the link
      // text is 12 characters, only indices 0 to 11 respond to taps.
      it.setSpan(
        object : ClickableSpan() {
          override fun onClick(v: View) {
            // A tap that arrives after the fragment has lost its context does nothing.
            context?.let { context ->
              startActivity(
                WebViewActivity.buildIntent(
                  context,
                  getString(R.string.opt_in_the_nba_private_policy_url)
                )
              )
            }
          }
        },
        0, hiddenPart.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      it.append(getString(R.string.privacypolicy_action))
    }.apply { requireBinding.titleText.text = this }
    // Without LinkMovementMethod, the TextView does not route taps to the ClickableSpan and the
    // link stays inert.
    requireBinding.titleText.movementMethod = LinkMovementMethod.getInstance()

    viewModel.state.observe(viewLifecycleOwner) { state ->
      when (state) {
        MagazineSettingsViewModel.State.Loading -> showConfirmDialog()
        MagazineSettingsViewModel.State.Success -> dismissDialogs()
        is MagazineSettingsViewModel.State.Error -> {
          // When detached, the observer returns before touching dialogs, so any open loading
          // dialog is left as it is.
          val context = context ?: return@observe
          // The loading dialog is dismissed first so the error dialog does not stack on top of it.
          dismissDialogs()
          ErrorResponse.fromThrowable(context, state.error).let { errorData ->
            showErrorDialog(errorData, state.retryAction)
          }
        }
      }
    }
  }
}
