/*
 * Shows the account menu screen: it binds the layout to an activity-scoped AccountViewModel2,
 * reloads the account on every resume and turns the model's UiState into dialogs. Row and button
 * clicks start other activities, swap in AccountProfileFragment, open a help page in the browser,
 * clear the login session, show the logout dialog, or flip the Wi-Fi-only download preference and
 * push the new requirements to the download manager and tracker. The binding exists only between
 * onCreateView and onDestroyView, so every click handler and observer reaches it through
 * requireBinding inside that window.
 */
package jp.co.valvilio.nba.screen.menu.account

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.ScreenTitle
import app.binding.dismissDialogs
import app.binding.getStringFromResource
import app.binding.openUrlInBrowser
import app.binding.replaceContainerFragment
import app.binding.setSafeClickListener
import app.binding.showConfirmDialog
import app.binding.showErrorDialog
import app.databinding.AccountSettingsBinding
import app.dialog.LogoutConfirmDialog
import app.favorite.AppPreferences
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.download.NbaDownloadTracker
import app.download.DownloadProvider
import jp.co.valvilio.nba.screen.chat.ChatBlockListActivity
import jp.co.valvilio.nba.screen.menu.push.PushSettingsActivity
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionCancellationActivity
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanConfirmationActivity
import jp.co.valvilio.nba.screen.purchase.singlegame.SingleGameHistoryActivity
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.launch

@SuppressLint("NonConstantResourceId")
@ScreenTitle(R.string.account_information)
class AccountMenuFragment : BaseFragment() {

    /**
     * Non-null only while the view exists; onDestroyView resets it so the fragment keeps no views
     * after they are destroyed.
     */
    private var binding: AccountSettingsBinding? = null
    /**
     * Scoped to the activity, not the fragment, so AccountProfileFragment, which asks the same
     * activity for AccountViewModel2, gets this same instance and both screens share one account
     * state.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity(), AccountViewModel2.Factory())
            .get(AccountViewModel2::class.java)
    }
    /**
     * Throws if read outside the onCreateView to onDestroyView window, so only view-lifecycle
     * callbacks and click handlers may use it.
     */
    private val requireBinding: AccountSettingsBinding get() = binding!!

    private fun onStateChanged(uiState: AccountViewModel2.UiState) {
        when (uiState) {
            AccountViewModel2.UiState.Loading -> showConfirmDialog()
            AccountViewModel2.UiState.IdleState -> dismissDialogs()
            is AccountViewModel2.UiState.Error -> {
                // A detached fragment has no context to build the error from, so the state is
                // dropped instead of shown.
                val context = context ?: return
                dismissDialogs()
                // The error state's retry action becomes the dialog's positive button, so
                // confirming reruns whatever failed.
                showErrorDialog(
                    error = ErrorResponse.fromThrowable(context, uiState.error),
                    positiveAction = uiState.retryAction
                )
            }
        }
    }

    private fun bindClickListeners() {
        requireBinding.cancelButton.setSafeClickListener {
            // LoginHelper.clearSession runs inside a coroutine started from the fragment's own
            // scope.
            launch {
                LoginHelper.clearSession()
            }
        }

        requireBinding.loginRow.setSafeClickListener {
            replaceContainerFragment(AccountProfileFragment.create())
        }
        requireBinding.profileLayout.setSafeClickListener {
            context?.let {
                startActivity(SubscriptionPlanConfirmationActivity.createIntent(it))
            }
        }

        requireBinding.titleText.setSafeClickListener {
            context?.let {
                startActivity(SingleGameHistoryActivity.createIntent(it))
            }
        }

        requireBinding.phoneRow.setSafeClickListener {
            context?.let {
                startActivity(PushSettingsActivity.createIntent(it))
            }
        }

        requireBinding.confirmButton.setSafeClickListener {
            activity?.let {
                (it as AppCompatActivity).openUrlInBrowser(getStringFromResource(R.string.subscription_cancellation_help_center))
            }
        }
        requireBinding.logoutRow.setSafeClickListener {
            context?.let {
                // The preference is written before the switch is flipped, so it takes the switch's
                // new state: if the switch was checked, Wi-Fi-only becomes false, the switch turns
                // off and updateRequirements receives true.
                val appPreference = AppPreferences(it)
                appPreference.isWifiOnlyDownload = !requireBinding.notifySwitch.isChecked

                requireBinding.notifySwitch.isChecked = !requireBinding.notifySwitch.isChecked
                DownloadProvider.updateRequirements(!appPreference.isWifiOnlyDownload)
                // The tracker gets the download manager's requirements only after
                // updateRequirements, so both hold the same rule.
                NbaDownloadTracker.requireInstance
                    .setRequirements(DownloadProvider.getDownloadManager().requirements)
            }
        }
        requireBinding.emailRow.setSafeClickListener {
            context?.let {
                startActivity(ChatBlockListActivity.createIntent(it))
            }
        }

        requireBinding.deleteButton.setSafeClickListener {
            context?.let {
                startActivity(SubscriptionCancellationActivity.createIntent(it))
            }
        }

        requireBinding.saveButton.setSafeClickListener {
            // The logout dialog is shown on the hosting activity's supportFragmentManager.
            val activity = context as? BaseActivity
            LogoutConfirmDialog.show2(activity?.supportFragmentManager)
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.Account)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Data binding inflation lets onViewCreated set the layout's variables (lifecycle owner,
        // account model).
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_my_account, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume refreshes the account after returning from the screens this
        // menu opens.
        viewModel.loadAccount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.apply {
            // With the view lifecycle as owner, LiveData bound in the layout stops updating once
            // the view is destroyed.
            lifecycleOwner = viewLifecycleOwner
            account = viewModel
            // The switch starts from the stored preference; later changes go through the logoutRow
            // handler.
            notifySwitch.isChecked = AppPreferences(requireContext()).isWifiOnlyDownload
        }

        bindClickListeners()

        // Registered last so the dialogs it drives act on a fully bound view.
        viewModel.uiState.observe(viewLifecycleOwner, ::onStateChanged)
    }

    companion object Factory {
        fun create() = AccountMenuFragment()
    }
}
