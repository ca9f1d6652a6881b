/*
 * Shows the user's blocked accounts as a paged list inside a card and lets each one be unblocked.
 * An activity-scoped ChatBlockListViewModel supplies the PagingData, which goes to the inner
 * adapter through submitData. The adapter's load states are written back into the view model's
 * state and hasBlockedUsers LiveData. Failed states and append errors become UiEvents for
 * eventHandler, which shows a toast or a dialog. An item's action button calls unblockUser, and a
 * success refreshes the list.
 */
package jp.co.valvilio.nba.screen.chat

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import api.ErrorResponse
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.showErrorDialog
import app.databinding.ActionItemBinding
import app.databinding.CardListBinding
import app.dialog.AlertDialogFragment
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.banner.BannerViewModel
import jp.co.valvilio.nba.screen.chat.ChatBlockListViewModel.ViewState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.error.ErrorReporter
import items.BlockedUserItem

class BlockedUsersFragment : BaseFragment() {
    private var _binding: CardListBinding? = null
    /**
     * Scoped to the activity, so the same instance survives view recreation. Its factory receives
     * the activity's BannerViewModel, which is observed below through viewModel.bannerViewModel.
     */
    private val viewModel: ChatBlockListViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            ChatBlockListViewModel.ViewModelFactory(
                ViewModelProvider(requireActivity())[BannerViewModel::class.java]
            )
        )[ChatBlockListViewModel::class.java]
    }

    /**
     * Only ToastMessage and ErrorMessage are handled. In the error dialog, the first lambda
     * refreshes the list if the adapter is still attached, and the trailing lambda finishes the
     * host activity.
     */
    private val eventHandler: (UiEvent) -> Unit = { uiEvent ->
        if (uiEvent is UiEvent.ToastMessage) {
            Toast.makeText(context, uiEvent.messageRes, Toast.LENGTH_SHORT).show()
        } else if (uiEvent is UiEvent.ErrorMessage) {
            AlertDialogFragment.showWithDismissAction(
                this.parentFragmentManager,
                uiEvent.errorResponse.title,
                uiEvent.errorResponse.message,
                {
                    (binding.messageList.adapter as? BlockedUserAdapter)?.refresh()
                },
                null,
            ) {
                activity?.finish()
            }
        }
    }

    // Hands out the event handler through a weak reference
    private fun buildEventHandlerRef(): WeakReference<(UiEvent) -> Unit> =
        WeakReference(eventHandler)
    /**
     * Throws if read before onCreateView or after onDestroyView, so every use must fall inside the
     * view's lifetime.
     */
    private val binding: CardListBinding
        get() = _binding!!

    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(ScreenName.AccountBlockUserList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CardListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding still exists; after _binding is nulled, the
        // binding getter would throw.
        binding.messageList.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setChatState(viewModel)

        binding.cardView.updateHeightLimit(activity, true)

        binding.messageList.setItemViewCacheSize(20)
        binding.messageList.layoutManager = RecyclerLayoutManager(requireContext())
        val adapter = BlockedUserAdapter()
        binding.messageList.adapter = adapter

        // Each emitted PagingData replaces the previous one. Submission is tied to the view
        // lifecycle, so it stops when the view is destroyed.
        viewModel.pagedBlockList.observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        viewModel.state.observe(viewLifecycleOwner) {
            if (it is ViewState.Failed) {
                // A Failed state carries the UiEvent to show in its action field.
                buildEventHandlerRef().get()?.invoke(it.action)
            }
        }

        // Re-applies the card height limit whenever the banner visibility changes; a null value
        // counts as no banner.
        viewModel.bannerViewModel.visibleState.observe(viewLifecycleOwner) { isBannerVisible ->
            binding.cardView.updateHeightLimit(activity, true, isBanner = isBannerVisible == true)
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest abandons handling of an older load state as soon as a newer one
            // arrives. For refresh, NotLoading posts Idle, Loading posts Success, and Error opens
            // an error dialog whose retry refreshes the adapter.
            adapter.loadStateFlow.collectLatest { state ->
                when (state.refresh) {
                    is LoadState.NotLoading -> {
                        viewModel.state.postValue(ViewState.Idle)
                        // Read once the loaded pages are shown; submitData presents them later.
                        viewModel.hasBlockedUsers.postValue(adapter.snapshot().isNotEmpty())
                    }

                    is LoadState.Loading -> {
                        viewModel.state.postValue(ViewState.Success)
                    }

                    is LoadState.Error -> {
                        showErrorDialog(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                (state.refresh as LoadState.Error).error
                            )
                        ) {
                            adapter.refresh()
                        }
                    }
                }

                // An idle append posts Idle only when no refresh is running. For example, refresh
                // Loading with append NotLoading keeps the Success posted above instead of
                // overwriting it.
                when (state.append) {
                    is LoadState.NotLoading -> if (state.refresh !is LoadState.Loading) {
                        viewModel.state.postValue(ViewState.Idle)
                    }

                    is LoadState.Loading -> {
                        viewModel.state.postValue(ViewState.Success)
                    }

                    is LoadState.Error -> {
                        // An append failure only shows a toast and offers no retry here.
                        buildEventHandlerRef().get()?.invoke(UiEvent.ToastMessage(R.string.NBA_0334))
                    }
                }
            }
        }
    }

    inner class BlockedUserAdapter :
        BindingPagingAdapter<ActionItemBinding, BlockedUserItem>() {

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): ActionItemBinding {
            return ActionItemBinding.inflate(inflater, parent, false)
        }

        /**
         * Reads the row through getItem(position) rather than the item parameter. A null result
         * skips binding, and an IndexOutOfBoundsException is reported instead of crashing the
         * list.
         */
        override fun bindItem(binding: ActionItemBinding, item: BlockedUserItem?, position: Int) {
            try {
                getItem(position)?.let { blockItem ->
                    binding.setItem(blockItem.blockedUser)
                    binding.actionButton.setOnClickListener { view ->
                        onItemClick(
                            this@BlockedUsersFragment,
                            blockItem,
                            this,
                            view
                        )
                    }
                }
            } catch (ex: IndexOutOfBoundsException) {
                ErrorReporter.report(ex)
            }
        }

        /**
         * Returns without doing anything once the fragment has no context.
         */
        private fun onItemClick(
            fragment: BlockedUsersFragment,
            item: BlockedUserItem,
            adapter: BlockedUserAdapter,
            it: View
        ) {
            val context = fragment.context ?: return

            // Active entries are unblocked right away, others ask for confirmation first
            if (item.blockedUser.isDead) {
                // Entries whose blocked user is marked isDead are unblocked without a dialog; all
                // others go through the confirmation below.
                cancelBlock(fragment, adapter, item.blockedUser.blockedUserId)
            } else {
                AlertDialog.Builder(context, R.style.AlertDialogTheme)
                    .setMessage(context.getString(R.string.NBA_0357, item.blockedUser.blockedNickname))
                    .setPositiveButton(R.string.NBA_0240) { _, _ ->
                        cancelBlock(fragment, adapter, item.blockedUser.blockedUserId)
                    }
                    .setNegativeButton(R.string.NBA_0411, null)
                    .show()
            }
        }

        /**
         * On success, the whole list is refreshed so the unblocked entry disappears. On failure,
         * when there is no error or no lbError, a generic dialog appears; otherwise
         * showErrorDialog renders the error. Both retry by calling cancelBlock again with the same
         * id, with no limit on repeats.
         */
        private fun cancelBlock(fragment: BlockedUsersFragment, adapter: BlockedUserAdapter, id: Int) {
            fragment.viewModel.unblockUser(
                id,
                successCallback = {
                    adapter.refresh()
                },
                failedCallback = { error ->
                    if (error == null || error.lbError == null) {
                        // The generic failure dialog is skipped entirely if the fragment is
                        // already detached.
                        fragment.context?.let {
                            AlertDialogFragment.showWithDismissAction(
                                fragment.parentFragmentManager,
                                fragment.getString(R.string.block_user_cancel_failed_title),
                                fragment.getString(R.string.block_user_cancel_failed_description),
                                { cancelBlock(fragment, adapter, id) }, null) { }
                        }
                    } else {
                        fragment.showErrorDialog(error) {
                            cancelBlock(fragment, adapter, id)
                        }
                    }
                }
            )
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs no Bundle setup.
         */
        fun createFragment(): BlockedUsersFragment = BlockedUsersFragment()
    }

    /**
     * Events sent to eventHandler, either a string resource for a toast or an ErrorResponse whose
     * title and message fill the dialog.
     */
    sealed class UiEvent {
        data class ToastMessage(@StringRes val messageRes: Int) : UiEvent()
        data class ErrorMessage(val errorResponse: ErrorResponse) : UiEvent()
    }
}
