/*
 * Shows a paged, pull-to-refresh list of news cards for one player, identified by a string key
 * stored in the fragment arguments. The fragment builds a PlayerListViewModel from that key and
 * feeds its paging data into the inner adapter. It copies the adapter's load states into the view
 * model's list state and sends refresh errors to the hosting activity's event handler. Taps on a
 * card or its status icon go to that item's own actions, using the same handler. On resume it logs
 * a screen view, using player info read from the parent fragment's view model.
 */
package jp.co.valvilio.nba.screen.player

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.setSafeClickListener
import app.databinding.CardItemBinding8
import app.databinding.RefreshListBinding3
import app.items.NewsItemActions
import app.items.PlayerInfoViewModel2
import app.items.PlayerListViewModel
import app.items.PlayerListViewModel.ListState
import api.ErrorResponse
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.launch

class PlayerDetailFragment : BaseFragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; reading binding outside that window
     * throws.
     */
    private var _binding: RefreshListBinding3? = null

    private val binding: RefreshListBinding3
        get() = _binding!!

    private val parentViewModel by lazy {
        // Resolved from the parent fragment's store, so this fragment must sit inside a parent
        // fragment and shares that parent's PlayerInfoViewModel2.
        ViewModelProvider(parentFragment as ViewModelStoreOwner)[PlayerInfoViewModel2::class.java]
    }

    private val viewModel by lazy {
        // Scoped to this fragment's own store, so each instance keeps a separate list view model
        // built from the key that newInstance stored.
        ViewModelProvider(
            viewModelStore,
            PlayerListViewModel.PlayerViewModelFactory(
                requireArguments().getString(
                    ARGS_KEY_PLAYER_KEY,
                    ""
                )
            )
        )[PlayerListViewModel::class.java]
    }

    /**
     * Restarts paging from the first page and hides the spinner at once; the load-state collector
     * then shows progress through the list state instead.
     */
    private fun refreshList() {
        (binding.recyclerView.adapter as? NewsAdapter)?.refresh()
        binding.refreshLayout.isRefreshing = false
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RefreshListBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter while the binding still exists, so the RecyclerView lets go of it
        // before the view is torn down.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            lifecycleOwner = this@PlayerDetailFragment
            setViewModel(this@PlayerDetailFragment.viewModel)

            recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
            recyclerView.apply {
                // The paging observer is tied to viewLifecycleOwner, so it is removed along with
                // the view.
                if (adapter == null) adapter = NewsAdapter().apply {
                    this@PlayerDetailFragment.viewModel.getPagingData().observe(viewLifecycleOwner) {
                        submitData(viewLifecycleOwner.lifecycle, it)
                    }
                }
            }

            refreshLayout.setOnRefreshListener { refreshList() }

            // Mirror the paging load states into the list state and report refresh errors.
            viewLifecycleOwner.lifecycleScope.launch {
                (recyclerView.adapter as? NewsAdapter)?.loadStateFlow?.collect {
                    // A refresh that is loading sets EmptyState, and a finished refresh sets
                    // LoadedState. An error only posts a message and leaves the state unchanged.
                    when (it.refresh) {
                        is LoadState.NotLoading -> this@PlayerDetailFragment.viewModel.state.postValue(ListState.LoadedState)
                        is LoadState.Loading -> this@PlayerDetailFragment.viewModel.state.postValue(ListState.EmptyState)
                        is LoadState.Error -> (activity as? BaseActivity)?.eventHandlerRef?.apply {
                            get()?.invoke(
                                BaseActivity.UiEvent.ErrorMessage(
                                    ErrorResponse.fromThrowable(
                                        NbaApplication.appContext,
                                        (it.refresh as LoadState.Error).error
                                    )
                                )
                            )
                        }
                    }

                    // A finished append sets LoadedState only if no refresh is running. For
                    // example, with refresh Loading and append NotLoading, the state stays
                    // EmptyState.
                    when (it.append) {
                        is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) this@PlayerDetailFragment.viewModel.state.postValue(ListState.LoadedState)
                        is LoadState.Loading -> this@PlayerDetailFragment.viewModel.state.postValue(ListState.EmptyState)
                        else -> {}
                    }
                }
            }
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Nothing is tracked if the parent's player data has not arrived yet.
        parentViewModel.playerData.value?.playerInfo?.run {
            Analytics.trackScreen(
                ScreenName.PlayerDetailNewsList,
                params = mapOf(
                    "player_id" to playerId.toString(),
                    "player_name_jp" to getFullNameJp()
                )
            )
        }
    }

    private inner class NewsAdapter :
        BindingPagingAdapter<CardItemBinding8, NewsItemActions>() {
        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup,
        ): CardItemBinding8 {
            return CardItemBinding8.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: CardItemBinding8, item: NewsItemActions?, position: Int) {
            // Placeholders and items without data are skipped. Click listeners are set again on
            // each bind, so they always act on the item now shown.
            item?.data?.value?.let { data ->
                binding.cardModel = data
                binding.date = item.currentCal
                binding.selected = true

                binding.root.setSafeClickListener {
                    item.openNewsDetail((activity as? BaseActivity)?.eventHandlerRef)
                }

                binding.statusIcon.setSafeClickListener {
                    item.postItemAction((activity as? BaseActivity)?.eventHandlerRef)
                }
            }
        }
    }

    companion object {
        private const val ARGS_KEY_PLAYER_KEY = "ARGS_KEY_PLAYER_KEY"

        /**
         * The key goes into the arguments Bundle, so it survives fragment recreation and the view
         * model reads it from there.
         */
        fun newInstance(playerKey: String) =
            PlayerDetailFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_KEY_PLAYER_KEY, playerKey)
                }
            }
    }
}
