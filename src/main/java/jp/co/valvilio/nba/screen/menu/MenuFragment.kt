/*
 * Shows the menu bound to MenuViewModel and opens the account and notice screens through one
 * activity-result launcher. An OK result from either screen makes the view model republish profile
 * data. The view model is built lazily with the host BaseActivity's eventHandlerRef, and Error
 * states from uiState are passed to that handler as their errorAction. The view binding exists
 * only between onCreateView and onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.ScreenTitle
import app.databinding.MenuFragmentBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.menu.account.MyAccountActivity
import jp.co.valvilio.nba.screen.menu.notice.NoticeActivity
import app.binding.setSafeClickListener

@ScreenTitle(R.string.menu_screen_title)
@SuppressLint("NonConstantResourceId")
class MenuFragment : BaseFragment() {

    private var _binding: MenuFragmentBinding? = null

    private val binding: MenuFragmentBinding
        get() = _binding!!

    /**
     * Scoped to this fragment's own viewModelStore, so it is not shared with the activity. On
     * first access the activity must be a BaseActivity, or the cast throws.
     */
    private val viewModel: MenuViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            MenuViewModel.ViewModelFactory((activity as BaseActivity).eventHandlerRef)
        ).get(MenuViewModel::class.java)
    }
    private lateinit var activityResult: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate because a launcher must exist before the fragment is started.
        // Both buttons share it, so the callback cannot tell which screen returned.
        activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                viewModel.publishProfileData()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = MenuFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without a lifecycle owner, LiveData used in the layout's expressions would not refresh
        // the views.
        binding.lifecycleOwner = this
        binding.viewModel = viewModel

        binding.accountSetting.setSafeClickListener {
            activityResult.launch(MyAccountActivity.newIntent(it.context))
        }

        binding.notification.setSafeClickListener {
            activityResult.launch(NoticeActivity.createIntent(it.context))
        }

        // Only Error states act here, and this observer ignores every other state. The safe calls
        // drop the error silently when the host is not a BaseActivity or the reference's get()
        // yields null.
        viewModel.uiState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is MenuViewModel.MenuState.Error -> (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(state.errorAction)
                else -> {}
            }
        }
    }

    companion object {
        fun createInstance() = MenuFragment()
    }
}
