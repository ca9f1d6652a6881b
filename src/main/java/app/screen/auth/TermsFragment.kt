/*
 * Shows the terms screen as an action-button layout bound straight to the activity-scoped
 * ActionViewModel, with no view model of its own. The screen view is tracked in onResumeChecked,
 * and the view does nothing beyond its data binding.
 */
package app.screen.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.ScreenTitle
import app.databinding.ActionButtonBinding
import app.favoriteteam.ActionViewModel
import jp.co.valvilio.nba.R

@ScreenTitle(titleResId = R.string.terms_navigation_title)
class TermsFragment : BaseFragment() {

  companion object {
    fun newInstance() = TermsFragment()
  }

  /**
   * Shared with the activity's other fragments, so whatever the layout binds on it acts on the
   * same state the other setup screens use.
   */
  private val viewModel: ActionViewModel by lazy {
    ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)
  }

  /**
   * Null outside the view lifecycle; requireBinding throws if read before onCreateView or after
   * onDestroyView.
   */
  private var binding: ActionButtonBinding? = null
  private val requireBinding: ActionButtonBinding
    get() = binding!!

  override fun onResumeChecked() {
    super.onResumeChecked()
    Analytics.trackScreen(ScreenName.TermsChanged)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = ActionButtonBinding.inflate(inflater, container, false)
    return requireBinding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Setting the lifecycle owner lets LiveData bound in the layout update while the view is
    // active.
    requireBinding.lifecycleOwner = viewLifecycleOwner
    requireBinding.setViewModel(viewModel)
  }
}
