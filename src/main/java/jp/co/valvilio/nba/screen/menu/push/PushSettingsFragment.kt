/*
 * Shows the push settings and binds PushSettingsViewModel to the layout. On each resume it
 * re-reads whether notifications are enabled on the device and reloads the settings only when they
 * are. It watches the view model's uiState and turns an Error into an error dialog that offers the
 * state's retry action. Its binding lives from onCreateView to onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu.push

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.base.BaseFragment
import app.databinding.PushSettingsBinding
import api.ErrorResponse
import app.binding.showErrorDialog
import jp.co.valvilio.nba.screen.menu.push.PushSettingsViewModel.UiState
import app.favorite.AppUtil

class PushSettingsFragment : BaseFragment() {

    /**
     * Created on first use and kept in this fragment's viewModelStore, so one instance serves
     * every view this fragment creates.
     */
    private val viewModel: PushSettingsViewModel by lazy {
        ViewModelProvider(viewModelStore, PushSettingsViewModel.ViewModelFactory())
            .get(PushSettingsViewModel::class.java)
    }
    /**
     * Non-null only between onCreateView and onDestroyView.
     */
    private var binding: PushSettingsBinding? = null

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.AccountPushNotificationSetting)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = PushSettingsBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onResume() {
        super.onResume()
        refreshSettings()

        // Re-read on every resume, so the layout reflects any change the user made to notification
        // permission while away from the screen.
        binding!!.setNotificationsEnabled(AppUtil.areNotificationsEnabled())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without a lifecycle owner, the layout would not react to changes in the view model's
        // LiveData.
        binding!!.lifecycleOwner = this
        binding!!.pushSettings = viewModel

        // Observed with viewLifecycleOwner, so the observer goes away with the view; LoadingState
        // and LoadedState get no handling here.
        viewModel.uiState.observe(viewLifecycleOwner, Observer { state ->
            val context = context ?: return@Observer
            if (state is UiState.Error) {
                showErrorDialog(
                    ErrorResponse.fromThrowable(context, state.error),
                    state.retryAction
                ) {
                    // This callback finishes the hosting activity.
                    activity?.finish()
                }
            }
        })
    }

    private fun refreshSettings() {
        // When notifications are disabled, no request is made, and settingsFlags keeps whatever
        // value it already had.
        if (AppUtil.areNotificationsEnabled()) {
            viewModel.loadSettings()
        }
    }

    companion object {
        fun create(): PushSettingsFragment {
            return PushSettingsFragment()
        }
    }
}
