/*
 * Shows the score-display setting screen, with its check state set from the stored isSpoiler
 * preference. Its ScoreOptInViewModel states are handled like the privacy screen's: Loading shows
 * the confirm dialog, Success dismisses dialogs, and Error replaces them with an error dialog that
 * has a retry action. The view model is fragment-scoped and is built from the activity-scoped
 * ActionViewModel.
 */
package app.screen.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.ScreenTitle
import app.binding.dismissDialogs
import app.binding.showConfirmDialog
import app.binding.showErrorDialog
import app.databinding.CheckableDialogBinding
import app.favorite.AppPreferences
import app.favoriteteam.ActionViewModel
import app.favoriteteam.ScoreOptInViewModel
import jp.co.valvilio.nba.R

@ScreenTitle(titleResId = R.string.scoredisplay_navigation_title)
class ScoreDisplayFragment : BaseFragment() {

  companion object {
    fun newInstance() = ScoreDisplayFragment()
  }

  private val viewModel: ScoreOptInViewModel by lazy {
    ScoreOptInViewModel.ViewModelFactory(ViewModelProvider(requireActivity()).get(ActionViewModel::class.java))
      .let { ViewModelProvider(viewModelStore, it).get(ScoreOptInViewModel::class.java) }
  }

  private var binding: CheckableDialogBinding? = null
  private val requireBinding: CheckableDialogBinding
    get() = binding!!

  override fun onResumeChecked() {
    super.onResumeChecked()
    Analytics.trackScreen(ScreenName.InitialScoreDisplaySetting)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    // DataBindingUtil infers the binding type from the field, so the layout id must be one whose
    // generated binding is CheckableDialogBinding.
    binding = DataBindingUtil.inflate(inflater, R.layout.fragment_show_score_setting, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireBinding.lifecycleOwner = viewLifecycleOwner
    requireBinding.setDialogData(viewModel)

    // Inverted from the preference: a stored isSpoiler of true starts the control unchecked, and
    // false starts it checked. This is read once, when the view is created.
    requireBinding.setCheckedState(!AppPreferences(requireContext()).isSpoiler)

    viewModel.state.observe(viewLifecycleOwner) { state ->
      when (state) {
        ScoreOptInViewModel.ScoreViewState.Success -> dismissDialogs()
        ScoreOptInViewModel.ScoreViewState.Loading -> showConfirmDialog()
        is ScoreOptInViewModel.ScoreViewState.Error -> {
          // When detached, the observer returns before dismissing anything, so open dialogs stay.
          val context = context ?: return@observe
          // Dismissing before the error dialog keeps the loading dialog from staying under it.
          dismissDialogs()
          ErrorResponse.fromThrowable(context, state.error).let { errorData ->
            showErrorDialog(errorData, state.retryAction)
          }
        }
      }
    }
  }
}
