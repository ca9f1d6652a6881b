/*
 * Shows the paged list of favorite games. The paging adapter is fed from the view model's
 * pagingData, and the adapter's load states are mapped into the view model's screen state or into
 * an error dialog. Swipe-to-refresh clears the view model's items and reloads the list. Each row
 * is bound to a FavoriteActionHandler, whose clicks open game detail or toggle the favorite
 * through the hosting BaseActivity's event handler. The binding exists only from onCreateView to
 * onDestroyView.
 */
package app.favorites

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.setClickListenerOnce
import app.binding.setSafeClickListener
import app.binding.showErrorDialog
import app.databinding.InfoDetailBinding
import app.databinding.ListBinding
import app.favorite.AppPreferences
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class GameListFragment : BaseFragment() {

    private var _binding: ListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView.
     */
    private val binding: ListBinding get() = _binding!!

    /**
     * Built on first access with the custom factory and held in this fragment's own store, so
     * every later access returns the same instance.
     */
    private val viewModel: GameListViewModel by lazy {
        ViewModelProvider(viewModelStore, GameListViewModel.ViewModelFactory()).get(GameListViewModel::class.java)
    }

    companion object {
        fun newInstance(): GameListFragment = GameListFragment()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.FavoriteGameList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ListBinding.inflate(inflater, container, false).also {
        _binding = it
    }.root

    override fun onDestroyView() {
        // Detaches the adapter before the binding is dropped, so the RecyclerView no longer holds
        // the adapter and its rows.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        // Cleared only after super so that base-class teardown can still reach the views.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            lifecycleOwner = this@GameListFragment
            listModel = viewModel

            recyclerView.layoutManager =
                RecyclerLayoutManager(context = requireContext())
            // Every onCreateView inflates a fresh binding, so this branch runs once per view. The
            // pagingData observer is tied to the view lifecycle and stops when the view is
            // destroyed.
            if (recyclerView.adapter == null) {
                context?.let {
                    recyclerView.adapter = GameListAdapter(it).also {
                        viewModel.pagingData.observe(viewLifecycleOwner) { pagingData ->
                            it.submitData(viewLifecycleOwner.lifecycle, pagingData)
                        }
                    }
                }
            }
            // Added once per newly inflated RecyclerView, so decorations do not pile up across
            // view recreations.
            recyclerView.addItemDecoration(SpaceItemDecoration())
            swipeLayoutView.setOnRefreshListener { refreshList() }
        }

        // Runs only while the view exists. collectLatest drops the handling of an older load state
        // when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            (binding.recyclerView.adapter as? GameListAdapter)?.also {
                // For each emission the refresh state is handled first and then the append state.
                // Both post to the same LiveData, and postValue delivers only the latest pending
                // value, so within one emission the append result wins.
                it.loadStateFlow.collectLatest { combine ->
                    when (val sourceLoad: LoadState = combine.refresh) {
                        is LoadState.NotLoading -> viewModel.state.postValue(GameListViewModel.ScreenState.Loading)
                        is LoadState.Loading -> viewModel.state.postValue(GameListViewModel.ScreenState.Idle)
                        is LoadState.Error -> showErrorDialog(
                            ErrorResponse.fromThrowable(NbaApplication.appContext, sourceLoad.error),
                            { it.refresh() }
                        )
                    }
                    // An append error also retries with refresh(), which reloads the list from its
                    // first page.
                    when (val mediatorLoad: LoadState = combine.append) {
                        is LoadState.NotLoading -> viewModel.state.postValue(GameListViewModel.ScreenState.Loading)
                        is LoadState.Loading -> viewModel.state.postValue(GameListViewModel.ScreenState.Idle)
                        is LoadState.Error -> showErrorDialog(
                            ErrorResponse.fromThrowable(NbaApplication.appContext, mediatorLoad.error),
                            { it.refresh() }
                        )
                    }
                }
            }
        }
    }

    /**
     * Clears the view model's items first so the refresh starts from an empty list. The spinner is
     * hidden at once rather than when loading ends.
     */
    private fun refreshList() {
        viewModel.clearItems()
        (binding.recyclerView.adapter as? GameListAdapter)?.refresh()
        binding.swipeLayoutView.isRefreshing = false
    }

    /**
     * Declared inner so it can read the fragment's viewLifecycleOwner and activity.
     */
    inner class GameListAdapter(private val context: Context) :
        BindingPagingAdapter<InfoDetailBinding, FavoriteActionHandler>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): InfoDetailBinding =
            InfoDetailBinding.inflate(inflater, parent, false)

        override fun bindItem(
            binding: InfoDetailBinding,
            item: FavoriteActionHandler?,
            position: Int
        ) {
            binding.apply {
                lifecycleOwner = viewLifecycleOwner
                viewModel = item
                // Preferences are read on every bind, so a changed spoiler setting shows up as
                // rows rebind.
                favorite = AppPreferences(context).isSpoiler

                root.setSafeClickListener {
                    item?.openGameDetail(
                        eventHandlerRef = (activity as? BaseActivity)?.getEventHandlerRef()
                    )
                }

                // The listener supplies onError, which is handed to toggleFavorite. If the handler
                // has no data value yet, no toggle is attempted.
                favoriteCheckbox.setClickListenerOnce{ _, onError ->
                    item?.getData()?.value?.let {
                        item.toggleFavorite(
                            view = favoriteCheckbox,
                            gameInfo = it,
                            eventHandlerRef = (activity as? BaseActivity)?.getEventHandlerRef(),
                            onError = onError,
                        )
                    }
                }
            }
        }
    }
}
