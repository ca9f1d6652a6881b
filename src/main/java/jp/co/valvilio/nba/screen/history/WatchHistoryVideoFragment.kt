/*
 * Shows a paged, swipe-to-refresh list of video cards and mirrors the paging load states into the
 * ViewModel. onViewCreated builds VideoPagingAdapter and hands it each PagingData emitted by
 * viewModel.pagingData. It then collects the adapter's loadStateFlow, turning refresh and append
 * states into HistoryViewModel.LoadState values posted to viewModel.loadState. Any load error
 * opens an error dialog whose action refreshes the adapter. The binding exists only between
 * onCreateView and onDestroyView, and both the observer and the collector are bound to
 * viewLifecycleOwner, so they stop with the view.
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
import androidx.recyclerview.widget.DiffUtil
import api.ErrorResponse
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.base.BaseActivity
import app.card.CardItemModel
import app.databinding.CardItemBinding
import app.databinding.HistoryListBinding3
import app.view.binding.SpaceItemDecoration
import app.binding.showErrorDialog
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class WatchHistoryVideoFragment : BaseFragment() {

    private var _binding: HistoryListBinding3? = null
    private val binding: HistoryListBinding3 get() = _binding!!
    /**
     * The ViewModel is scoped to this fragment. It is lazy because requireActivity() needs the
     * fragment to be attached, and the host must be a BaseActivity or the cast throws.
     */
    private val viewModel: HistoryViewModel by lazy {
        ViewModelProvider(
            viewModelStore,
            HistoryViewModel.ViewModelFactory((requireActivity() as BaseActivity).getEventHandlerRef())
        ).get(HistoryViewModel::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.ViewingHistoryVideoList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = HistoryListBinding3.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        binding.list.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets LiveData used in the layout's binding expressions update the view while the view
        // lifecycle is active.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        binding.list.layoutManager = RecyclerLayoutManager(requireContext())
        // The adapter and its PagingData observer are set up only when the list has none, so a
        // second adapter and observer are not attached to the same list.
        if (null == binding.list.adapter) {
            binding.list.setItemViewCacheSize(20)
            binding.list.addItemDecoration(SpaceItemDecoration())
            binding.list.adapter = VideoPagingAdapter().apply {
                viewModel.pagingData.observe(viewLifecycleOwner) {
                    // Null emissions are skipped. submitData is tied to the view lifecycle, so
                    // paging for this data stops when the view is destroyed.
                    it?.let { data -> this.submitData(viewLifecycleOwner.lifecycle, data) }
                }
            }
        }

        binding.refreshLayout.setOnRefreshListener { refreshList() }

        viewLifecycleOwner.lifecycleScope.launch {
            // If the list holds no VideoPagingAdapter, the coroutine ends without collecting load
            // states.
            val adapter = binding.list.adapter as? VideoPagingAdapter ?: return@launch

            // collectLatest cancels handling of an older combined state as soon as a newer one
            // arrives.
            adapter.loadStateFlow.collectLatest { states ->
                when (val v = states.refresh) {
                    is LoadState.NotLoading -> {
                        // Both refresh and append post here. Pending postValue calls coalesce, so
                        // the append state, posted second, is the one delivered. Append
                        // NotLoading posts nothing while refresh is Loading.
                        viewModel.loadState.postValue(HistoryViewModel.LoadState.None)
                    }
                    is LoadState.Loading -> {
                        viewModel.loadState.postValue(HistoryViewModel.LoadState.Loading)
                    }
                    is LoadState.Error -> {
                        // A failed first load or refresh is converted to an ErrorResponse and
                        // shown, and the dialog's action retries with a full adapter refresh.
                        val err = ErrorResponse.fromThrowable(NbaApplication.appContext, v.error)
                        showErrorDialog(err) { adapter.refresh() }
                    }
                }

                // Example: refresh NotLoading with append Loading posts None, then Loading, so the
                // list ends up shown as loading. Refresh Loading with append NotLoading posts only
                // Loading.
                when (val v = states.append) {
                    is LoadState.NotLoading -> {
                        if (states.refresh !is LoadState.Loading) {
                            viewModel.loadState.postValue(HistoryViewModel.LoadState.None)
                        }
                    }
                    is LoadState.Loading -> {
                        viewModel.loadState.postValue(HistoryViewModel.LoadState.Loading)
                    }
                    is LoadState.Error -> {
                        val err = ErrorResponse.fromThrowable(NbaApplication.appContext, v.error)
                        // An append error is also retried with a full refresh of the adapter, not
                        // just the failed page.
                        showErrorDialog(err) { adapter.refresh() }
                    }
                }
            }
        }
    }

    private fun refreshList() {
        (binding.list.adapter as? VideoPagingAdapter)?.refresh()
        // The swipe indicator is hidden right away rather than when the reload finishes.
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Declared inner so bindItem can reach the fragment's viewLifecycleOwner.
     */
    inner class VideoPagingAdapter :
        BindingPagingAdapter<CardItemBinding, CardItemModel>(object :
            DiffUtil.ItemCallback<CardItemModel>() {
            override fun areItemsTheSame(
                oldItem: CardItemModel,
                newItem: CardItemModel
            ): Boolean {
                // Items count as the same whenever their hashCodes match, so identity here depends
                // entirely on how CardItemModel defines hashCode.
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(
                oldItem: CardItemModel,
                newItem: CardItemModel
            ): Boolean {
                return if (oldItem.hashCode() == newItem.hashCode()) {
                    // Contents match only when the hashCodes match and the current video ids are
                    // equal. Two models whose video value is null both yield null and compare
                    // equal.
                    oldItem.video.value?.videoId == newItem.video.value?.videoId
                } else {
                    false
                }
            }
        }) {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            CardItemBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: CardItemBinding, item: CardItemModel?, position: Int) {
            // Gives each card binding the fragment's view lifecycle so LiveData in the card layout
            // can update it.
            binding.lifecycleOwner = this@WatchHistoryVideoFragment.viewLifecycleOwner
            // The item can be null and is passed to the binding unchanged.
            binding.setCardModel(item)
        }
    }

    companion object {
        fun newInstance() = WatchHistoryVideoFragment()
    }
}
