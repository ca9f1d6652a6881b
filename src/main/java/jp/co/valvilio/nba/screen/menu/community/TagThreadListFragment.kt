/*
 * Shows one tag's threads in a paged RecyclerView whose rows are ThreadListItemViewModel objects.
 * The tag id, key and name come from the argument bundle written by newInstance, and they build
 * CommunityListViewModel together with a weak reference to the activity's event handler and a
 * reload lambda. The adapter's load states become a three-level LoadingState in the view model,
 * and an error dialog offers adapter.retry. Both swipe-to-refresh and the view model's reload
 * lambda go through refreshList, which acts only while a view exists.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.setClickListenerOnce
import app.binding.showErrorDialog
import app.community.thread.ThreadListItemViewModel
import app.databinding.CardItemBinding7
import app.databinding.CommunityListBinding
import app.nba.model.ItemStatus
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * Content of ThreadListActivity: the threads carrying one tag (ThreadListPagingSource through
 * CommunityListViewModel), newest first. A card opens the thread; its checkbox adds or removes it
 * from the favourites; pulling down reloads.
 */
class TagThreadListFragment : BaseFragment() {

    private var _binding: CommunityListBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Never null itself: without a BaseActivity this is WeakReference(null), whose get() returns
     * null. The value is read once, when the lazy viewModel builds its factory.
     */
    private val eventHandlerRef: WeakReference<(BaseActivity.UiEvent) -> Unit>
        get() = (activity as? BaseActivity)?.getEventHandlerRef() ?: WeakReference(null)

    private val viewModel: CommunityListViewModel by lazy {
        // Throws if the fragment was created without arguments, that is, other than through
        // newInstance.
        val args = requireArguments()
        // The factory is used only when this fragment's store has no CommunityListViewModel yet; a
        // missing key or name string becomes "".
        ViewModelProvider(
            viewModelStore,
            CommunityListViewModel.Factory(
                args.getInt(ARG_TAG_ID),
                args.getString(ARG_TAG_KEY) ?: "",
                args.getString(ARG_TAG_NAME) ?: "",
                eventHandlerRef
            ) { refreshList() }
        )[CommunityListViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_thread_list, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is an inner class that holds this fragment, so it is detached while the
        // binding is still readable.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        val adapter = ThreadAdapter()
        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        viewModel.pagedItems.observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collect { states ->
                val refresh = states.refresh
                // A refresh load takes precedence over an append load: if both are loading the
                // state is Loading, and if only the append is loading it is LoadingNonCancelable.
                viewModel.loadingState.postValue(
                    when {
                        refresh is LoadState.Loading -> CommunityListViewModel.LoadingState.Loading
                        states.append is LoadState.Loading -> CommunityListViewModel.LoadingState.LoadingNonCancelable
                        else -> CommunityListViewModel.LoadingState.None
                    }
                )
                // When both refresh and append have failed, only the refresh error is shown; retry
                // re-runs whichever load failed.
                val error = (refresh as? LoadState.Error)?.error ?: (states.append as? LoadState.Error)?.error
                if (error != null) {
                    showErrorDialog(ErrorResponse.fromThrowable(NbaApplication.appContext, error), {
                        adapter.retry()
                    })
                }
            }
        }
        binding.swipeRefresh.setOnRefreshListener {
            refreshList()
            // The pull spinner is hidden at once, and loadingState carries the reload's progress
            // instead.
            binding.swipeRefresh.isRefreshing = false
        }
    }

    /**
     * This does nothing after onDestroyView or before the adapter is attached.
     */
    private fun refreshList() {
        (_binding?.recyclerView?.adapter as? ThreadAdapter)?.refresh()
    }

    private inner class ThreadAdapter : BindingPagingAdapter<CardItemBinding7, ThreadListItemViewModel>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CardItemBinding7 =
            DataBindingUtil.inflate(inflater, R.layout.item_thread_list, parent, false)

        /**
         * Called for every bind, including null placeholders, which get a null profile and return
         * before any listener is set.
         */
        override fun bindItem(binding: CardItemBinding7, item: ThreadListItemViewModel?, position: Int) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setProfile(item)
            if (item == null) return
            binding.card.setOnClickListener {
                // The thread is read when the card is clicked, so the latest loaded data decides;
                // if nothing has loaded, the click does nothing.
                val thread = item.data.value?.data ?: return@setOnClickListener
                // Only a visible thread with an id opens its detail screen.
                if (thread.threadId > 0 && ItemStatus.fromApiKey(thread.dispStatus) == ItemStatus.SHOW) {
                    startActivity(ThreadDetailActivity.createIntent(requireContext(), thread.threadId))
                }
            }
            binding.headerItem.checkbox.setClickListenerOnce { checkbox, callback ->
                val thread = item.data.value?.data
                // The callback runs either when toggleFavorite finishes or at once when there is
                // no thread data.
                if (thread != null) item.toggleFavorite(checkbox, thread) { callback() } else callback()
            }
            binding.executePendingBindings()
        }
    }

    companion object {
        private const val ARG_TAG_ID = "arg_tag_id"
        private const val ARG_TAG_KEY = "arg_tag_key"
        private const val ARG_TAG_CATEGORY = "arg_tag_category"
        private const val ARG_TAG_NAME = "arg_tag_name"

        /**
         * The tag values live in the argument bundle, so a recreated fragment rebuilds its view
         * model from the same values.
         */
        fun newInstance(tagId: Int, tagKey: String, tagCategory: String, tagName: String): TagThreadListFragment =
            TagThreadListFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_TAG_ID, tagId)
                    putString(ARG_TAG_KEY, tagKey)
                    putString(ARG_TAG_CATEGORY, tagCategory)
                    putString(ARG_TAG_NAME, tagName)
                }
            }
    }
}
