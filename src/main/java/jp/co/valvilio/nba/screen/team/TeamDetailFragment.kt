/*
 * Shows a pull-to-refresh, paged list of news cards for one team, keyed by the team key passed in
 * the fragment's arguments. A TeamPlayersViewModel built from that key supplies the paging data
 * that the inner adapter receives, and it also holds the state that the layout reads through
 * refreshModel. The adapter's load-state flow is turned into Empty or Loading states on that
 * ViewModel. Load errors go to the hosting BaseActivity's event handler, along with a retry that
 * refreshes the adapter. The parent fragment's TeamViewModel is read only to tag the screen
 * analytics with the team's id and name.
 */
package jp.co.valvilio.nba.screen.team

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.setSafeClickListener
import app.databinding.CardItemBinding8
import app.databinding.RefreshListBinding9
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.team.TeamNewsItem
import app.team.TeamPlayersViewModel
import app.team.TeamViewModel

class TeamDetailFragment : BaseFragment() {

    companion object {
        fun newInstance(teamKey: String): TeamDetailFragment {
            return TeamDetailFragment().apply {
                arguments = Bundle().apply {
                    // The teamViewModel factory reads this same argument key, and it falls back to
                    // an empty team key when the argument is absent.
                    putString("ARGS_KEY_TEAM_KEY", teamKey)
                }
            }
        }
    }

    private var _binding: RefreshListBinding9? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window the !! throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Shares the ViewModel of the parent fragment.
     */
    private val parentViewModel by lazy {
        // The cast throws if this fragment has no parent fragment, so it must always be hosted as
        // a child fragment.
        ViewModelProvider(parentFragment as ViewModelStoreOwner).get(TeamViewModel::class.java)
    }
    private val teamViewModel by lazy {
        // This ViewModel is scoped to this fragment's own viewModelStore rather than the view, so
        // its paging data survives when the view is recreated.
        ViewModelProvider(
            viewModelStore,
            TeamPlayersViewModel.TeamPlayersViewModelFactory(
                requireArguments().getString("ARGS_KEY_TEAM_KEY", "")
            )
        ).get(TeamPlayersViewModel::class.java)
    }

    /**
     * The refresh reloads paging from the first page. The swipe spinner is cleared at once instead
     * of waiting for the load, because loading progress is reported through the state posted by
     * the collector in onViewCreated.
     */
    private fun refreshNewsList() {
        val adapter = (binding.itemList.adapter as? NewsPagingAdapter)
        adapter?.refresh()
        binding.refreshLayout.isRefreshing = false
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // When the parent has not loaded team details yet, no screen event is tracked for this
        // resume.
        val detail = parentViewModel.threadListLiveData.value ?: return
        Analytics.trackScreen(
            ScreenName.TeamDetailNewsList,
            params = mapOf(
                "team_id" to detail.teamId.toString(),
                "team_name" to detail.teamShortNameJp
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RefreshListBinding9.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The RecyclerView lets go of the adapter before the binding is dropped. A newly inflated
        // view therefore starts with no adapter, and onViewCreated builds a fresh one.
        binding.itemList.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Lets LiveData-backed binding expressions, such as those on refreshModel, update the
        // layout while this fragment is active.
        binding.lifecycleOwner = this
        binding.refreshModel = teamViewModel
        binding.itemList.layoutManager = RecyclerLayoutManager(requireContext())
        // Each new view's adapter observes with viewLifecycleOwner, so the observer and submitData
        // stop when the view is destroyed.
        if (binding.itemList.adapter == null) {
            binding.itemList.adapter = NewsPagingAdapter().also { adapter ->
                teamViewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
                    adapter.submitData(viewLifecycleOwner.lifecycle, pagingData)
                }
            }
        }
        binding.refreshLayout.setOnRefreshListener { refreshNewsList() }
        viewLifecycleOwner.lifecycleScope.launch {
            val adapter = binding.itemList.adapter as? NewsPagingAdapter ?: return@launch
            // collectLatest drops the handling of an older load state when a newer one arrives.
            // The collection ends with the view's lifecycle scope.
            adapter.loadStateFlow.collectLatest { states ->
                // Show error if needed.
                when (states.refresh) {
                    is LoadState.NotLoading -> teamViewModel.state.postValue(TeamPlayersViewModel.UiState.Empty)
                    is LoadState.Loading -> teamViewModel.state.postValue(TeamPlayersViewModel.UiState.Loading)
                    is LoadState.Error -> {
                        ((activity as? BaseActivity)?.eventHandlerRef?.get())?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication,
                                    (states.refresh as LoadState.Error).error
                                ),
                                { adapter.refresh() }
                            )
                        )
                    }
                }
                // When both branches post, LiveData keeps only the last pending postValue, so
                // observers see the append state, except that Empty is not posted while a refresh
                // is loading. The retry on an append error reloads the whole
                // list, not just the failed page.
                when (states.append) {
                    is LoadState.NotLoading -> if (states.refresh !is LoadState.Loading) {
                        // For example, if refresh is Loading and append is NotLoading, the first
                        // when posts Loading and this branch posts nothing, so Loading stays
                        // pending.
                        teamViewModel.state.postValue(TeamPlayersViewModel.UiState.Empty)
                    }
                    is LoadState.Loading -> teamViewModel.state.postValue(TeamPlayersViewModel.UiState.Loading)
                    is LoadState.Error -> {
                        ((activity as? BaseActivity)?.eventHandlerRef?.get())?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication,
                                    (states.append as LoadState.Error).error
                                ),
                                { adapter.refresh() }
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Declared inner so that the click handlers can reach the fragment's activity and its event
     * handler.
     */
    inner class NewsPagingAdapter :
        BindingPagingAdapter<CardItemBinding8, TeamNewsItem>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CardItemBinding8 {
            return CardItemBinding8.inflate(
                inflater, parent, false
            )
        }

        override fun bindItem(binding: CardItemBinding8, item: TeamNewsItem?, position: Int) {
            // Items with no data value, including placeholders, return before any field is set. A
            // recycled view then keeps the previous item's card values and click listeners.
            binding.cardModel = item?.data?.value ?: return
            binding.date = item.calendar
            binding.selected = true
            // Item card click
            binding.root.setSafeClickListener {
                // Passes a null reference when the host activity is not a BaseActivity.
                item.onNewsClicked((activity as? BaseActivity)?.eventHandlerRef)
            }
            // Item icon click
            binding.statusIcon.setSafeClickListener {
                item.onItemClicked((activity as? BaseActivity)?.eventHandlerRef)
            }
        }
    }
}
