/*
 * Shows a paged list of watched games, with a favorite checkbox on each row. onViewCreated
 * installs GameAdapter, feeds it the view model's pagingData, and collects the adapter's load
 * states. Those states drive the view model's loadingState or show an error dialog whose retry
 * refreshes the list. Pull-to-refresh goes through onRefreshRequested. The binding is valid only
 * from onCreateView to onDestroyView, and the adapter is detached before the view is destroyed.
 */
package jp.co.valvilio.nba.screen.history

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.setClickListenerOnce
import app.binding.setSafeClickListener
import app.binding.showErrorDialog
import app.databinding.CheckableItemBinding2
import app.databinding.HistoryListBinding
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WatchHistoryGameFragment : BaseFragment() {
    companion object {
        fun newInstance() = WatchHistoryGameFragment()

        /**
         * Defined as an extension so it can reach the fragment's private binding and viewModel.
         * The swipe spinner is switched off at once rather than when the reload finishes.
         */
        private fun WatchHistoryGameFragment.onRefreshRequested() {
            (binding.recyclerView.adapter as? GameAdapter)?.also {
                it.refresh()
            }
            viewModel.clearItems()
            binding.refreshLayout.isRefreshing = false
        }
    }

    /**
     * Inner so that bindItem can use the fragment's viewLifecycleOwner and host activity.
     */
    inner class GameAdapter(private val viewModel: WatchHistoryViewModel) :
        BindingPagingAdapter<CheckableItemBinding2, GameItem>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CheckableItemBinding2 {
            return CheckableItemBinding2.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: CheckableItemBinding2, item: GameItem?, position: Int) {
            binding.lifecycleOwner = viewLifecycleOwner
            // The displayed item comes from viewModel.items at the same position, while both click
            // handlers use the paged item argument. An out-of-range position or null list binds
            // null.
            binding.setItem(viewModel.items.value?.getOrNull(position))
            // Every row gets the same value, taken from the global spoiler preference.
            binding.checked = NbaApplication.nbaApplication.preferences.isSpoiler

            // Nothing happens if the host is not a BaseActivity, the event handler reference has
            // been cleared, or the game info has no value yet.
            binding.root.setSafeClickListener {
                (activity as? BaseActivity)?.also { activity ->
                    item?.gameInfo?.value?.also { gameInfo ->
                        val gameId = gameInfo.gameId
                        activity.getEventHandlerRef().get()?.invoke(
                            BaseActivity.UiEvent.StartActivity(
                                GameDetailActivity.createIntent(activity, gameId)
                            )
                        )
                    }
                }
            }

            // The callback from setClickListenerOnce is passed to toggleFavorite unchanged. The
            // chain stops silently when the item or its game info is missing.
            binding.checkbox.setClickListenerOnce { _, callback ->
                (activity as? BaseActivity)?.getEventHandlerRef()?.also { eventHandlerRef ->
                    item?.let { gameItem ->
                        gameItem.gameInfo?.value?.also { gameInfo ->
                            gameItem.toggleFavorite(
                                binding.checkbox,
                                gameInfo,
                                eventHandlerRef,
                                callback
                            )
                        }
                    }
                }
            }
        }
    }

    private var _binding: HistoryListBinding? = null
    private val binding get() = _binding!!

    /**
     * Scoped to this fragment's own ViewModelStore, so it outlives view recreation but not the
     * fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            WatchHistoryViewModel.ViewModelFactory()
        ).get(WatchHistoryViewModel::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(ScreenName.ViewingHistoryGameList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HistoryListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Must run before _binding is cleared, because the binding getter throws once it is null.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setHistoryViewModel(viewModel)

        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())

        // Skips setup if an adapter is already attached, so no second decoration or pagingData
        // observer is added.
        if (binding.recyclerView.adapter == null) {
            binding.recyclerView.setItemViewCacheSize(20)
            val adapter = GameAdapter(viewModel)
            binding.recyclerView.addItemDecoration(SpaceItemDecoration())
            binding.recyclerView.adapter = adapter
            // Observed with the view's lifecycle, so submissions stop when the view is destroyed.
            viewModel.pagingData.observe(viewLifecycleOwner) {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
        }
        binding.refreshLayout.setOnRefreshListener {
            onRefreshRequested()
        }
        // The collection runs only if the adapter is a GameAdapter. collectLatest drops handling
        // of an older CombinedLoadStates when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            (binding.recyclerView.adapter as? GameAdapter)?.let { adapter ->
                adapter.loadStateFlow.collectLatest { loadStates ->
                    when (loadStates.refresh) {
                        is LoadState.NotLoading -> {
                            // Refresh and append post to the same LiveData; append is handled
                            // second, so its state wins unless it is idle while refresh loads.
                            viewModel.loadingState.postValue(WatchHistoryViewModel.LoadingState.None)
                        }
                        is LoadState.Loading -> {
                            viewModel.loadingState.postValue(
                                WatchHistoryViewModel.LoadingState.LoadingNonCancelable
                            )
                        }
                        is LoadState.Error -> {
                            // The type is cast again because the when subject is a property read,
                            // not a bound variable.
                            val loadState = loadStates.refresh as LoadState.Error
                            // Retry reloads the whole list through adapter.refresh().
                            showErrorDialog(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    loadState.error
                                ),
                                { adapter.refresh() }
                            )
                        }
                    }
                    // Example: refresh Loading with append NotLoading leaves LoadingNonCancelable,
                    // because the None post is skipped. Refresh NotLoading with append Loading
                    // ends as Loading.
                    when (loadStates.append) {
                        is LoadState.NotLoading -> {
                            if (loadStates.refresh !is LoadState.Loading)
                                viewModel.loadingState.postValue(WatchHistoryViewModel.LoadingState.None)
                        }
                        is LoadState.Loading -> {
                            viewModel.loadingState.postValue(
                                WatchHistoryViewModel.LoadingState.Loading
                            )
                        }
                        is LoadState.Error -> {
                            val loadState = loadStates.append as LoadState.Error
                            // An append failure also retries with a full refresh, which reloads
                            // from the first page rather than only the failed page.
                            showErrorDialog(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    loadState.error
                                ),
                                { adapter.refresh() }
                            )
                        }
                    }
                }
            }
        }
    }
}
