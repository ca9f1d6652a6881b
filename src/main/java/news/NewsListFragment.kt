/*
 * Shows one news category as a paged, swipe-refreshable list of cards. The category tag passed to
 * newInstance is stored in the arguments and read back in two places: to build a per-fragment
 * NewsViewModel and to pick the analytics screen name. onViewCreated creates the adapter, feeds it
 * the view model's paging data and collects the adapter's load states. Refresh and append states
 * become LoadState2 values on the view model, and errors become ErrorMessage events for the host
 * activity. Each card binds a NewsChildItemViewModel and forwards taps on the card and the badge
 * to it.
 */
package news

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
import app.binding.setSafeClickListener
import app.databinding.DetailCardBinding
import app.databinding.FragmentNewsListBinding
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class NewsListFragment : BaseFragment() {

    // binding, only set while the view exists
    private var _binding: FragmentNewsListBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, so view callbacks must not
     * outlive the view.
     */
    private val binding get() = _binding!!

    // view model
    private val viewModel: NewsViewModel by lazy {
        // Scoped to this fragment's own store, so it survives configuration changes.
        // requireArguments throws if the fragment was not made through newInstance, and a missing
        // category falls back to an empty string.
        ViewModelProvider(
            viewModelStore,
            NewsViewModel.NewsViewModelFactory(requireArguments().getString(ARGS_NEWS_CATEGORY, ""))
        )[NewsViewModel::class.java]
    }

    /**
     * refresh the list
     */
    private fun refreshList() {
        ((binding.recyclerView.adapter as? NewsListAdapter)?.refresh())

        // The spinner is cleared right after the refresh is requested, not when loading ends.
        // Progress from then on shows through the LoadState2 values posted from loadStateFlow.
        binding.swipeRefresh.isRefreshing = false
    }

    /**
     * Tracks the screen that matches the news category.
     */
    override fun onResumeChecked() {
        super.onResumeChecked()
        // A tag equal to NewsTab.NEW.tag maps to NewsListLatest. A missing argument or an
        // unmatched tag gives null, and then no screen is tracked.
        val screenName = arguments?.getString(ARGS_NEWS_CATEGORY)?.let { category ->
            when (category) {
                NewsTabsFragment.NewsTab.NEW.tag -> ScreenName.NewsListLatest
                NewsTabsFragment.NewsTab.POPULAR.tag -> ScreenName.NewsListPopularity
                NewsTabsFragment.NewsTab.PICK_UP.tag -> ScreenName.NewsListFeature
                else -> null
            }
        }
        screenName?.let { Analytics.trackScreen(screenName) }
    }

    /**
     * called to have the fragment instantiate its user interface view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FragmentNewsListBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Detaches the adapter and releases the binding.
     */
    override fun onDestroyView() {
        // Drops the adapter from the view being destroyed, before the binding reference is
        // released.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * called immediately after [.onCreateView]
     * has returned, but before any saved state has been restored in to the view.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // data binding
        binding.lifecycleOwner = viewLifecycleOwner
        binding.viewModel = viewModel

        // prepare recycler view
        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())

        // list adapter
        binding.viewModel?.takeIf { binding.recyclerView.adapter == null }?.run {

            // This block runs only when the RecyclerView has no adapter yet, so each new view gets
            // exactly one adapter and one paging observer.
            val recycler = binding.recyclerView
            // adapter
            binding.recyclerView.setItemViewCacheSize(20)
            val adapter = NewsListAdapter()
            // Both the observer and submitData are tied to the view lifecycle, so paging updates
            // stop when the view is destroyed.
            getPagingData().observe(viewLifecycleOwner) {
                adapter.submitData(viewLifecycleOwner.lifecycle, it)
            }
            recycler.adapter = adapter
        }

        // swipe refresh
        binding.swipeRefresh.setOnRefreshListener { refreshList() }

        // Loading state
        viewLifecycleOwner.lifecycleScope.launch {
            // The adapter is read once when the coroutine starts. If it is not a NewsListAdapter,
            // no load states are collected.
            val newsListAdapter = binding.recyclerView.adapter as? NewsListAdapter
            newsListAdapter?.loadStateFlow?.collectLatest {
                // Refresh NotLoading maps to None and Loading maps to Loading. An Error goes to
                // the activity's event handler instead, and is dropped if the activity is not a
                // BaseActivity or its handler reference is cleared.
                if (it.refresh is LoadState.NotLoading) {
                    viewModel.getLoadState().postValue(NewsViewModel.LoadState2.None)
                } else if (it.refresh is LoadState.Loading) {
                    viewModel.getLoadState().postValue(NewsViewModel.LoadState2.Loading)
                } else if (it.refresh is LoadState.Error) {
                    (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                        BaseActivity.UiEvent.ErrorMessage(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                (it.refresh as LoadState.Error).error
                            )
                        )
                    )
                }

                // Append is handled after refresh, and both post to the same LiveData. With
                // postValue, only the last value posted before dispatch is delivered, so append
                // NotLoading posts None only while refresh is not Loading. Error branches post
                // nothing and leave the previous state.
                if (it.append is LoadState.NotLoading && it.refresh !is LoadState.Loading) {
                    viewModel.getLoadState().postValue(NewsViewModel.LoadState2.None)
                } else if (it.append is LoadState.Loading) {
                    viewModel.getLoadState().postValue(NewsViewModel.LoadState2.Loading)
                } else if (it.append is LoadState.Error) {
                    (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                        BaseActivity.UiEvent.ErrorMessage(
                            ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    (it.append as LoadState.Error).error
                            )
                        )
                    )
                }
            }
        }
    }

    /**
     * Inner so that click handlers can reach the fragment's current activity for its event
     * handler.
     */
    inner class NewsListAdapter :
        BindingPagingAdapter<DetailCardBinding, NewsChildItemViewModel>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): DetailCardBinding {
            return DetailCardBinding.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: DetailCardBinding, item: NewsChildItemViewModel?, position: Int) {
            // The card date is the server time fetched with the item's page, or the device's
            // current time when that time or its data is absent.
            binding.setFlag(true)
            //  date
            binding.setDate(
                item?.serverTime?.data?.toCalendar() ?: Calendar.getInstance()
            )
            binding.setData(item)

            // item click
            binding.card.setSafeClickListener {
                // The item can be null, in which case the tap does nothing. The handler reference
                // is looked up at tap time, not at bind time.
                item?.openDetail((activity as? BaseActivity)?.getEventHandlerRef())
            }

            // share
            binding.badge.setSafeClickListener {
                item?.openShare((activity as? BaseActivity)?.getEventHandlerRef())
            }
        }
    }

    /**
     * newInstance is the only way shown to set the category argument that both the view model
     * factory and onResumeChecked read.
     */
    companion object Factory {
        private const val ARGS_NEWS_CATEGORY = "args_news_category"

        /**
         * static method to create instance of Fragment
         */
        fun newInstance(
            tag: String
        ) = NewsListFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_NEWS_CATEGORY, tag)
            }
        }
    }
}
