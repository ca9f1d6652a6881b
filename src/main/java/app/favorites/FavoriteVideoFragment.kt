/*
 * Shows a paged list of favorite videos with pull-to-refresh. The view model's paged data feeds
 * the adapter, and the adapter's load states are mapped back into the view model's UI state. The
 * view binding exists only between onCreateView and onDestroyView. The adapter's data subscription
 * and the load-state collector are both tied to the view lifecycle. Refresh and append errors go
 * to the hosting BaseActivity as error-message events that carry a retry action, and each row
 * binds a FavoriteVideoItem for opening details and toggling the favorite.
 */
package app.favorites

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
import app.databinding.BounceCheckItemBinding
import app.databinding.RefreshListBinding
import app.view.binding.SpaceItemDecoration
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * A [Fragment] to display favorite videos list.
 */
class FavoriteVideoFragment : BaseFragment() {

    companion object {
        /**
         * @return A new instance of fragment
         */
        fun newInstance() = FavoriteVideoFragment()
    }

    /**
     * Backing field for the view binding; it is non-null only between onCreateView and
     * onDestroyView.
     */
    private var _binding: RefreshListBinding? = null

    /**
     * Throws if read outside that window, for example from a callback that outlives the view.
     */
    private val binding get() = _binding!!

    /**
     * Built on first use and scoped to this fragment's viewModelStore through the factory, so the
     * same instance is kept across view recreation.
     */
    private val viewModel: VideoViewModel by lazy {
        ViewModelProvider(
            viewModelStore, VideoViewModel.VideoViewModelFactory()
        )[VideoViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.FavoriteVideoList)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = RefreshListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while binding is still readable, because binding throws once
        // _binding is cleared below.
        binding.list.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-bound expressions observe LiveData exposed by the view model, which is bound
        // as refreshState.
        binding.lifecycleOwner = this
        binding.refreshState = viewModel

        binding.list.layoutManager = RecyclerLayoutManager(requireContext())
        binding.list.addItemDecoration(SpaceItemDecoration())

        // The adapter and its pagedVideos observer are created only when the list has no adapter,
        // which avoids a second subscription feeding the same list.
        if (binding.list.adapter == null) {
            binding.list.adapter = FavoriteVideoAdapter().apply {
                // submitData is given the view lifecycle, so paging work for this data stops with
                // the view.
                viewModel.pagedVideos.observe(viewLifecycleOwner) { data ->
                    submitData(viewLifecycleOwner.lifecycle, data)
                }
            }
        }

        binding.refreshLayout.setOnRefreshListener {
            refreshAdapter()
        }

        // Each emission checks refresh first and then append, so the state posted for append can
        // overwrite the one posted for refresh.
        viewLifecycleOwner.lifecycleScope.launch {
            // If the adapter is not a FavoriteVideoAdapter, the coroutine ends without collecting.
            val adapter = binding.list.adapter as? FavoriteVideoAdapter ?: return@launch

            adapter.loadStateFlow.collectLatest {

                // An error leaves the UI state unchanged. A refresh error offers adapter.refresh()
                // as its retry, while an append error below offers adapter.retry().
                when (val refreshState = it.refresh) {
                    is LoadState.NotLoading -> viewModel.state.postValue(VideoViewModel.UiState.Idle)

                    is LoadState.Loading -> viewModel.state.postValue(VideoViewModel.UiState.Loading)

                    is LoadState.Error -> {
                        (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication, refreshState.error,
                                ),
                                { adapter.refresh() }
                            )
                        )
                    }
                }

                // Append is handled after refresh; an idle append does not override a refresh
                // that is still loading.
                when (val appendState = it.append) {
                    is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) {
                        // For example, refresh Loading with append NotLoading keeps Loading, while
                        // refresh NotLoading with append NotLoading posts Idle.
                        viewModel.state.postValue(VideoViewModel.UiState.Idle)
                    }

                    is LoadState.Loading -> viewModel.state.postValue(VideoViewModel.UiState.Loading)

                    is LoadState.Error -> {
                        (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication, appendState.error,
                                ),
                                { adapter.retry() }
                            )
                        )
                    }
                }
            }
        }
    }

    /**
     * Called by pull-to-refresh; if there is no matching adapter, only the spinner is hidden.
     */
    private fun refreshAdapter() {
        (binding.list.adapter as? FavoriteVideoAdapter)?.refresh()
        // The swipe spinner is hidden at once, and loading progress is then shown through the view
        // model's UI state.
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * Declared inner so rows can reach the fragment's viewLifecycleOwner and activity.
     */
    private inner class FavoriteVideoAdapter : BindingPagingAdapter<BounceCheckItemBinding, FavoriteVideoItem>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            BounceCheckItemBinding.inflate(inflater, parent, false)

        /**
         * item is nullable, so the click handlers below do nothing for a null item.
         */
        override fun bindItem(binding: BounceCheckItemBinding, item: FavoriteVideoItem?, position: Int) {
            binding.lifecycleOwner = viewLifecycleOwner
            binding.cardModel = item

            binding.root.setSafeClickListener {
                item?.openVideoDetail((activity as? BaseActivity)?.eventHandlerRef)
            }

            // The listener receives a callback that is passed to toggleFavorite, which calls it
            // only once the favorite request answers. The early returns below mean that a null
            // item or missing data never invokes it.
            binding.checkbox.setClickListenerOnce { _, callback ->

                val favorite = item ?: return@setClickListenerOnce

                // Reads the LiveData's current value; nothing is sent while it is still unset.
                val data = favorite.data.value ?: return@setClickListenerOnce

                item.toggleFavorite(
                    favoriteButton = binding.checkbox,
                    videoData = data,
                    basicAction = (activity as? BaseActivity)?.eventHandlerRef,
                    callback = callback
                )
            }
        }
    }
}
