/*
 * Shows the signed-in user's posted items in a paged RecyclerView, switching between the comment
 * list and the thread list through the tab buttons. The list view model is scoped to this fragment
 * but built from the parent's view model and from this fragment's result launcher and reload
 * action, which are reassigned on each view creation. The adapter's load states drive the view
 * model's loading state, the host's loading listener and an error dialog whose retry repeats the
 * failed load. A RESULT_OK return from a started screen, a tab change, a pull to refresh and the
 * host's reload all end in refreshList.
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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BindingPagingAdapter
import app.binding.setClickListenerOnce
import app.binding.showErrorDialog
import app.databinding.CommunityBinding4
import app.databinding.CommunityMenuBinding4
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.launch

/**
 * The "Posted" tab of CommunityFragment: the threads the signed-in user commented on (Comment)
 * or created (Thread), from CommunityPostingPagingSource through CommunityListViewModel2. The two
 * first buttons switch between the lists; the third, shown on the Thread list, starts a new
 * thread. A card opens the thread; its checkbox adds or removes it from the favourites.
 */
class CommunityPostedFragment : BaseListFragment() {

    private var _binding: CommunityBinding4? = null

    /**
     * Valid only between onCreateView and onDestroyView.
     */
    private val binding get() = _binding!!

    /**
     * Registered in onCreate, since activity result registration must happen before the fragment
     * starts; the lazy viewModel reads it, so the view model must not be accessed before onCreate.
     */
    private lateinit var launcher: ActivityResultLauncher<Intent>

    /**
     * Lazy, so it is created on first use in onViewCreated, after the launcher exists;
     * requireParentFragment throws if this fragment is not nested in another fragment.
     */
    private val viewModel: CommunityListViewModel2 by lazy {
        val parentViewModel = ViewModelProvider(requireParentFragment())[CommunityViewModel3::class.java]
        ViewModelProvider(
            viewModelStore,
            CommunityListViewModel2.ViewModelFactory(parentViewModel, launcher) { refreshList() }
        )[CommunityListViewModel2::class.java]
    }

    /**
     * Null when the host is not a BaseActivity; the open, favourite and new-post actions then do
     * nothing.
     */
    private val eventHandlerRef
        get() = (activity as? BaseActivity)?.getEventHandlerRef()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        launcher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) refreshList()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_community_posted, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is cleared while the binding still exists; _binding is dropped afterwards,
        // so any later binding access throws.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setCommunity(viewModel)
        // The view model outlives a fragment made anew (as on rotation): it takes this one's launcher and reload.
        viewModel.launcher = launcher
        viewModel.refreshAction = { refreshList() }

        val adapter = PostedAdapter()
        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // True only while the user drags; settling and idle both report false.
                scrollCallback?.invoke(newState == RecyclerView.SCROLL_STATE_DRAGGING)
            }
        })
        viewModel.pagingData.observe(viewLifecycleOwner) {
            // submitData is tied to the view lifecycle, so the paging stream stops with the view.
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            adapter.loadStateFlow.collect { states ->
                val refresh = states.refresh
                // Only the refresh load sets the view model's Loading state; append loads reach
                // only the host listener below.
                viewModel.loadState.postValue(
                    if (refresh is LoadState.Loading) CommunityListViewModel2.LoadState2.Loading
                    else CommunityListViewModel2.LoadState2.None
                )
                notifyLoading(refresh is LoadState.Loading || states.append is LoadState.Loading)
                // A refresh error takes precedence over an append error; the dialog's retry
                // repeats whichever load failed.
                val error = (refresh as? LoadState.Error)?.error ?: (states.append as? LoadState.Error)?.error
                if (error != null) {
                    showErrorDialog(ErrorResponse.fromThrowable(NbaApplication.appContext, error), {
                        adapter.retry()
                    })
                }
            }
        }

        binding.primaryButton.setOnClickListener { selectTab(CommunityListViewModel2.TabType.Comment) }
        binding.secondaryButton.setOnClickListener { selectTab(CommunityListViewModel2.TabType.Thread) }
        binding.tertiaryButton.setOnClickListener {
            eventHandlerRef?.let { viewModel.requestNewPost(it) }
        }
        binding.refreshLayout.setOnRefreshListener {
            // The swipe spinner is hidden at once instead of waiting for the reload to finish.
            refreshList()
            binding.refreshLayout.isRefreshing = false
        }
    }

    private fun selectTab(tabType: CommunityListViewModel2.TabType) {
        // Selecting the tab that is already current does nothing, so it doesn't trigger a reload.
        if (viewModel.tabType.value == tabType) return
        viewModel.tabType.value = tabType
        refreshList()
    }

    /**
     * Does nothing without a view or a PostedAdapter, for example when the host reloads a tab
     * whose view is gone.
     */
    override fun refreshList() {
        (_binding?.recyclerView?.adapter as? PostedAdapter)?.refresh()
    }

    override fun onScreenShown() {
        super.onScreenShown()
        Analytics.trackScreen(ScreenName.CommunityTop)
    }

    private inner class PostedAdapter : BindingPagingAdapter<CommunityMenuBinding4, CommunityPostedItemViewModel>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CommunityMenuBinding4 =
            DataBindingUtil.inflate(inflater, R.layout.item_community_posted, parent, false)

        override fun bindItem(binding: CommunityMenuBinding4, item: CommunityPostedItemViewModel?, position: Int) {
            // A null item (a placeholder) is bound as null, and the method returns before setting
            // new listeners.
            binding.lifecycleOwner = viewLifecycleOwner
            binding.setViewModel(item)
            if (item == null) return
            binding.cardView.setOnClickListener {
                eventHandlerRef?.let { item.openThreadDetail(launcher, it) }
            }
            // The callback is invoked whether or not the toggle ran; without a thread or an event
            // handler, only the toggle is skipped.
            binding.includedLayout.checkbox.setClickListenerOnce { checkbox, callback ->
                val thread = item.data.value
                val ref = eventHandlerRef
                if (thread != null && ref != null) item.toggleFavorite(checkbox, thread, ref)
                callback()
            }
            // Applies the bindings immediately, so the row shows the item's data before it is
            // drawn.
            binding.executePendingBindings()
        }
    }

    companion object {
        fun newInstance(): CommunityPostedFragment = CommunityPostedFragment()
    }
}
