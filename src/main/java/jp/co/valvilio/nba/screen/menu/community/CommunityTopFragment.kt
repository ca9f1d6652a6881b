/*
 * Shows a paged RecyclerView of header, teams and thread rows, and turns the paging adapter's load
 * states into the view model's loadState and contentVisible values, the base class's loading
 * notice and an error dialog. The view model is built lazily with an activity-result launcher and
 * a reload lambda, so the launcher must be registered in onCreate before viewModel is first read.
 * Pull-to-refresh, the launcher's result and the view model's refreshAction all go through
 * refreshList, which refreshes the adapter only while a view exists. Thread rows hand card and
 * checkbox clicks to the item, together with the activity's event handler reference.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.binding.setClickListenerOnce
import app.binding.showErrorDialog
import app.databinding.CommunityBinding
import app.databinding.CommunityItemBinding
import app.databinding.CommunityTopTeamsBinding
import app.databinding.CommunityListBinding4 as FragmentCommunityTopBinding
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.launch

/**
 * The "Latest" tab of CommunityFragment: a header and the leading teams, then the newest threads
 * (CommunityPagingSource through CommunityViewModel2). A thread opens its detail screen; its
 * checkbox adds or removes it from the favourites. Whatever the opened screen returns with
 * RESULT_OK reloads the list.
 */
class CommunityTopFragment : BaseListFragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; refreshList reads it directly so that it
     * can tell when there is no view.
     */
    private var _binding: FragmentCommunityTopBinding? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Assigned in onCreate; reading viewModel before then throws, because the lazy factory reads
     * this property.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Built with the parent's CommunityViewModel3, which CommunityFragment creates before the
     * pager makes its tabs.
     */
    private val viewModel: CommunityViewModel2 by lazy {
        // requireParentFragment throws IllegalStateException if this fragment is not hosted as a
        // child fragment.
        val parentViewModel = ViewModelProvider(requireParentFragment())[CommunityViewModel3::class.java]
        // The factory runs only when this fragment's store has no CommunityViewModel2 yet, so the
        // launcher and lambda given here belong to the first instance that created it.
        ViewModelProvider(
            viewModelStore,
            CommunityViewModel2.CommunityViewModelFactory(parentViewModel, launcher) { refreshList() }
        )[CommunityViewModel2::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // registerForActivityResult has to be called before the fragment reaches the CREATED
        // state, which is why it runs here and not in onViewCreated.
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) refreshList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_top, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is an inner class that holds this fragment, so it is detached while the
        // binding can still be read.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        // From here on binding throws, while refreshList finds null and does nothing.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel
        // The view model outlives a fragment made anew (as on rotation): it takes this one's launcher and reload.
        viewModel.launcher = launcher
        viewModel.refreshAction = { refreshList() }

        val adapter = TopAdapter()
        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Reports true only for SCROLL_STATE_DRAGGING; idle and settling both report
                // false.
                scrollCallback?.invoke(newState == RecyclerView.SCROLL_STATE_DRAGGING)
            }
        })
        // Each new PagingData replaces the previous one in the adapter, tied to the view's
        // lifecycle.
        viewModel.pagingData.observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Collects until the view lifecycle scope is cancelled when the view is destroyed.
            adapter.loadStateFlow.collect { states ->
                val refresh = states.refresh
                // Covers both refresh and append, while loadState below follows refresh only: if
                // an append is loading and the refresh is not, loadState is None but notifyLoading
                // gets true.
                val loading = refresh is LoadState.Loading || states.append is LoadState.Loading
                viewModel.loadState.postValue(
                    if (refresh is LoadState.Loading) CommunityViewModel2.LoadState2.Loading
                    else CommunityViewModel2.LoadState2.None
                )
                notifyLoading(loading)
                // Only ever sets true here, so content stays visible through later reloads.
                if (refresh is LoadState.NotLoading) {
                    viewModel.contentVisible.postValue(true)
                }
                // A refresh error takes precedence over an append error; when both failed, only
                // the refresh error reaches the dialog.
                val error = (refresh as? LoadState.Error)?.error ?: (states.append as? LoadState.Error)?.error
                if (error != null) {
                    showErrorDialog(ErrorResponse.fromThrowable(NbaApplication.appContext, error), {
                        adapter.retry()
                    })
                }
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            refreshList()
            // The progress bar of the layout shows the reload; the pull spinner is hidden at once.
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Only a TopAdapter attached to a live view is refreshed; after onDestroyView this call does
     * nothing.
     */
    override fun refreshList() {
        (_binding?.recyclerView?.adapter as? TopAdapter)?.refresh()
    }

    override fun onScreenShown() {
        super.onScreenShown()
        Analytics.trackScreen(ScreenName.CommunityTop)
    }

    /**
     * Read again on each access; it is null when the activity is not a BaseActivity.
     */
    private val eventHandlerRef
        get() = (activity as? BaseActivity)?.getEventHandlerRef()

    private inner class TopAdapter : PagingDataAdapter<CommunityItem, TopAdapter.Holder>(DIFF) {

        inner class Holder(val binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)

        // The view type is the ordinal of CommunityItemType; a null placeholder item falls into
        // the else branch and gets the Thread type.
        override fun getItemViewType(position: Int): Int = when (getItem(position)) {
            is CommunityItem.HeaderItem -> CommunityItem.CommunityItemType.Header.ordinal
            is CommunityItem.TeamsItem -> CommunityItem.CommunityItemType.Teams.ordinal
            else -> CommunityItem.CommunityItemType.Thread.ordinal
        }

        // Must mirror getItemViewType: any view type other than Header or Teams inflates the
        // thread layout.
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
            val layout = when (viewType) {
                CommunityItem.CommunityItemType.Header.ordinal -> R.layout.item_community_top_header
                CommunityItem.CommunityItemType.Teams.ordinal -> R.layout.item_community_top_teams
                else -> R.layout.item_community_top_thread
            }
            val itemBinding: ViewDataBinding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.context), layout, parent, false)
            return Holder(itemBinding)
        }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            // Null placeholders are not bound.
            val item = getItem(position) ?: return
            val itemBinding = holder.binding
            // With no else branch, an item whose binding class does not match is left unbound,
            // apart from the lifecycle owner below.
            when {
                item is CommunityItem.HeaderItem && itemBinding is CommunityBinding ->
                    itemBinding.setItemData(item)
                item is CommunityItem.TeamsItem && itemBinding is CommunityTopTeamsBinding ->
                    itemBinding.setTeamsModel(item)
                item is CommunityItem.ThreadItem && itemBinding is CommunityItemBinding -> {
                    itemBinding.setItem(item)
                    // Listeners are set again on every bind, so a recycled holder acts on its
                    // current item.
                    itemBinding.cardView.setOnClickListener {
                        eventHandlerRef?.let { item.openThread(it) }
                    }
                    // If the thread has no value yet or there is no event handler, the callback is
                    // called directly, so the click is completed in both branches.
                    itemBinding.favoriteCheckbox.setClickListenerOnce { checkbox, callback ->
                        val thread = item.communityThread.value
                        val ref = eventHandlerRef
                        if (thread != null && ref != null) {
                            item.bindFavoriteButton(checkbox, thread, ref, callback)
                        } else {
                            callback()
                        }
                    }
                }
            }
            // Set after the item: a started owner runs the pending bindings at once.
            itemBinding.lifecycleOwner = viewLifecycleOwner
            // Forces the bindings now, so the row has its data before RecyclerView measures it.
            itemBinding.executePendingBindings()
        }
    }

    companion object {
        /**
         * Both checks compare identity, so a reload that creates new CommunityItem objects counts
         * every row as changed and rebinds it.
         */
        private val DIFF = object : DiffUtil.ItemCallback<CommunityItem>() {
            override fun areItemsTheSame(oldItem: CommunityItem, newItem: CommunityItem): Boolean =
                oldItem === newItem

            override fun areContentsTheSame(oldItem: CommunityItem, newItem: CommunityItem): Boolean =
                oldItem === newItem
        }

        fun newInstance(): CommunityTopFragment = CommunityTopFragment()
    }
}
