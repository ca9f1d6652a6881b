/*
 * Shows the first login screen and turns LoginViewModel states into dialogs: loading shows a
 * confirmation dialog, done dismisses it, and the initial state dismisses it and reports a network
 * error. The view model is built lazily on first use in onViewCreated. It is built from the
 * activity-scoped ActionViewModel, the host activity's event handler and a weak reference to a
 * callback. That callback is created in onCreate, so onCreate must run before the view model is
 * first read.
 */
package app.screen.auth

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.R
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.ScreenVisibility
import app.binding.dismissDialogs
import app.binding.showConfirmDialog
import app.databinding.DualButtonBinding
import app.dialog.AlertDialogFragment
import app.favoriteteam.ActionViewModel
import app.favoriteteam.LoginViewModel
import app.favoriteteam.LoginViewModel.LoginViewModelFactory
import app.favoriteteam.LoginViewModel.LoginViewState
import jp.co.valvilio.nba.util.LoginHelper
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

@ScreenVisibility(visibility = View.GONE)
class InitialLoginFragment : BaseFragment() {

    /**
     * Set in onCreateView and cleared in onDestroy; requireBinding throws IllegalStateException
     * while it is null.
     */
    private var binding: DualButtonBinding? = null
    private var onResumeCallback: (() ->Unit)? = null

    /**
     * Each read wraps the current callback in a new WeakReference, so before onCreate or after
     * onDestroy it wraps null.
     */
    private val callbackReference: WeakReference<(() -> Unit)?>
        get() = WeakReference(onResumeCallback)

    /**
     * The factory is only used when this fragment's store has no LoginViewModel yet. The cast
     * throws ClassCastException if the host is not a BaseActivity.
     */
    private val viewModel by lazy {
        val eventViewModel =
            ViewModelProvider(requireActivity()).get(ActionViewModel::class.java)

        val factory = LoginViewModelFactory(
            callbackReference,
            (activity as BaseActivity).getEventHandlerRef(),
            eventViewModel
        )

        ViewModelProvider(viewModelStore, factory).get(
            LoginViewModel::class.java
        )
    }

    private val requireBinding: DualButtonBinding
        get() = checkNotNull(binding)

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.InitialLogin)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The lambda launches a coroutine in the fragment's scope and authenticates only while the
        // fragment still has an activity.
        onResumeCallback = {
            launch {
                activity?.let { LoginHelper.authenticateWithActivity(it) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = DualButtonBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        onResumeCallback = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.lifecycleOwner = viewLifecycleOwner
        requireBinding.setViewModel(viewModel)

        viewModel.state.observe(viewLifecycleOwner) {
            onLoginStateChanged(it)
        }
    }

    private fun onLoginStateChanged(state: LoginViewState) {
        when (state) {
            LoginViewState.LoadingState -> {
                showConfirmDialog()
            }
            LoginViewState.DoneState -> {
                dismissDialogs()
            }
            LoginViewState.InitialState -> {
                dismissDialogs()
                // Without a context the alert is skipped, but dialogs are still dismissed.
                context?.let {
                    AlertDialogFragment.showInfo(
                        parentFragmentManager, it.getString(R.string.alert_title_network_error),
                        it.getString(R.string.msg_cannot_connect_network)
                    )
                }
            }
        }
    }

    companion object {
        fun create(): InitialLoginFragment {
            return InitialLoginFragment()
        }
    }
}
