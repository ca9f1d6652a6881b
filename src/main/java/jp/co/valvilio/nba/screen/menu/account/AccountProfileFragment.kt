/*
 * Lets the user edit a nickname and pick a profile icon. An activity-scoped AccountViewModel2
 * supplies the icon list and current icon id, while a fragment-scoped AccountViewModel, built
 * around that shared model, receives nickname edits and icon picks, reports its UiState as dialogs
 * and saves the nickname on submit. Icons sit in a horizontal list whose adapter is rebuilt each
 * time the shared account state emits. The text watcher and adapter are attached in onViewCreated
 * and detached in onDestroyView before the binding is dropped.
 */
package jp.co.valvilio.nba.screen.menu.account

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingRecyclerAdapter
import app.base.ScreenTitle
import app.binding.dismissDialogs
import app.binding.showConfirmDialog
import app.binding.showErrorDialog
import app.binding.showInfoDialog
import app.binding.showSnackbar
import app.databinding.AccountBinding
import app.databinding.ItemTitleBinding
import app.favorite.SimpleTextWatcher
import app.model.ProfileIcon
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager

@SuppressLint("NonConstantResourceId")
@ScreenTitle(R.string.account)
class AccountProfileFragment : BaseFragment() {

    private var binding: AccountBinding? = null
    /**
     * Same activity-scoped instance the account menu uses, so account data loaded there is visible
     * here.
     */
    private val activityViewModel by lazy {
        ViewModelProvider(requireActivity(), AccountViewModel2.Factory())
            .get(AccountViewModel2::class.java)
    }
    /**
     * Scoped to this fragment but built by a factory that is given activityViewModel, so its own
     * state is discarded with the fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(this, AccountViewModel.ViewModelFactory(
            activityViewModel
        )).get(AccountViewModel::class.java)
    }
    private val requireBinding: AccountBinding get() = binding!!
    private val textWatcher: TextWatcher = object : SimpleTextWatcher() {
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            // firstValue holds the current character count; typing five letters sets it to 5.
            requireBinding.firstValue = s?.length ?: 0
            // The field's full text, not the changed slice, goes to the view model; null text is
            // passed on as null.
            viewModel.onNicknameChanged(requireBinding.inputField.text?.toString())

        }
    }

    private val listenerRef by lazy {
        // Resolved once, on first use; null when the host is not a BaseActivity.
        val activity = this.activity as? BaseActivity
        activity?.eventHandlerRef
    }

    private fun onStateChanged(uiState: AccountViewModel.UiState) {
        when (uiState) {
            AccountViewModel.UiState.IdleState -> dismissDialogs()
            AccountViewModel.UiState.LoadingState -> showConfirmDialog()
            is AccountViewModel.UiState.Error -> {
                val context = context ?: return
                dismissDialogs()
                showErrorDialog(
                    error = ErrorResponse.fromThrowable(context, uiState.error),
                    positiveAction = uiState.retryAction
                )
            }
        }
    }

    private fun onIconListLoaded(uiState: AccountViewModel2.AccountUiState) {
        // Each emission replaces the adapter, so the highlight restarts from uiState.iconId rather
        // than any icon tapped earlier.
        context?.let { context ->
            requireBinding.itemList.adapter = IconListAdapter(
                context,
                uiState.iconList,
                viewModel,
                uiState.iconId
            )
        }
    }

    private fun onSubmitClicked() {
        // The lambda is updateNickname's callback; it shows a snackbar and then an info dialog.
        viewModel.updateNickname(listenerRef) {
            val message = getString(R.string.profile_register_message)
            showSnackbar(msg = message)
            showInfoDialog()
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.AccountProfileSetting)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AccountBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter drops the RecyclerView's hold on this inner adapter, which
        // references the fragment.
        requireBinding.itemList.adapter = null
        super.onDestroyView()
        // Must run before binding is nulled, since requireBinding would then throw.
        requireBinding.inputField.removeTextChangedListener(textWatcher)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireBinding.apply {
            // The fragment itself, not its view lifecycle, owns the layout's LiveData bindings
            // here.
            lifecycleOwner = this@AccountProfileFragment
            accountModel = activityViewModel
            accountItem = viewModel
            firstValue = 0
            // Only firstValue changes after this, through the text watcher.
            secondValue = 12
        }

        viewModel.uiState.observe(viewLifecycleOwner) { onStateChanged(it) }
        // Only a true value shows the container; false leaves its visibility unchanged.
        viewModel.loading.observe(viewLifecycleOwner) {
            if (it) {
                requireBinding.container.visibility = View.VISIBLE
            }
        }

        // load list image
        activityViewModel.accountUiState.observe(viewLifecycleOwner) { it?.let { state -> onIconListLoaded(state) } }

        requireBinding.inputField.addTextChangedListener(textWatcher)
        requireBinding.submitButton.setOnClickListener { onSubmitClicked() }
        requireBinding.itemList.layoutManager = RecyclerLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)

        // Called after all observers are attached, so the first states it emits are handled.
        viewModel.loadAccount()
    }

    /**
     * Tracks the checked icon by id and the row showing it by position; a tap updates both and
     * rebinds just the old and new rows.
     */
    private inner class IconListAdapter(
        context: Context,
        iconList: List<ProfileIcon>,

        private val viewModel: AccountViewModel,
        private var checkedIconId: Int
    ) : BindingRecyclerAdapter<ItemTitleBinding, ProfileIcon>(context, iconList.toMutableList()) {
        private var selectedPosition = 0

        /**
         * Example: row 2 checked, tap row 5: checkedIconId takes row 5's id, rows 2 and 5 rebind
         * (2 turns off, 5 on) and selectedPosition becomes 5.
         */
        private fun onIconClicked(item: ProfileIcon, position: Int) {
            viewModel.selectIcon(item)
            checkedIconId = item.iconId
            notifyItemChanged(selectedPosition)
            notifyItemChanged(position)
            selectedPosition = position
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ItemTitleBinding {
            return ItemTitleBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(
            binding: ItemTitleBinding,
            item: ProfileIcon,
            position: Int
        ) {
            val enabled = item.iconId == checkedIconId

            binding.apply {
                title = item.iconImageUrl
                setEnabled(enabled)
            }
            if (enabled) {
                // Once the checked row is bound, selectedPosition moves off its initial 0, so the
                // first tap refreshes the right old row.
                selectedPosition = position
            }
            // Rows are recycled, so the old listener is cleared and the new one captures this
            // row's item and position.
            binding.root.setOnClickListener(null)
            binding.root.setOnClickListener { onIconClicked(item, position) }
        }
    }

    companion object Factory {
        fun create() = AccountProfileFragment()
    }
}
