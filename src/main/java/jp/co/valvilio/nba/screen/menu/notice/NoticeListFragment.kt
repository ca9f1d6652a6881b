/*
 * Shows the paged list of notices. A NoticeViewModel supplies paging data, which is fed into a
 * private paging adapter. The adapter's load-state flow is translated into the view model's
 * loading, empty or content state. Load errors go to the hosting BaseActivity's event handler,
 * with a retry that refreshes the adapter and a cancel that finishes the activity. Tapping an item
 * asks the view model to open its unread notice and starts the intent it returns.
 */
package jp.co.valvilio.nba.screen.menu.notice

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.analytics.Analytics
import app.analytics.ScreenName
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import cast.player.CastHelper
import app.databinding.NoticeBinding3 as NoticeListBinding
import app.databinding.ThumbnailBinding
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.item.ThumbnailState
import app.binding.setSafeClickListener

internal class NoticeListFragment : BaseFragment() {
  
  override fun onResumeChecked() {
    super.onResumeChecked()
    Analytics.trackScreen(ScreenName.NoticeList)
  }

  private var _binding: NoticeListBinding? = null

  private val binding
    get() = _binding!!

  /**
   * Scoped to this fragment's own viewModelStore and created on first access, so it outlives a
   * destroyed and recreated view.
   */
  private val viewModel: NoticeViewModel by lazy {
    ViewModelProvider(viewModelStore, NoticeViewModel.Factory()).get(NoticeViewModel::class.java)
  }

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    _binding = NoticeListBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    // The adapter is an inner class holding this fragment, so it is detached before the binding is
    // cleared; otherwise the RecyclerView would keep it after the view is gone.
    binding.recyclerView.adapter = null
    super.onDestroyView()
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.lifecycleOwner = this
    binding.viewModel = viewModel

    CastHelper.setUpCastButton(requireActivity().applicationContext, binding.mediaRouteButton)

    binding.image.setSafeClickListener {
      // implicitly close the parent activity when the back button is clicked
      activity?.finish()
    }

    binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
    binding.recyclerView.adapter = NoticeAdapter().apply {
      // Observation follows the view lifecycle and stops with onDestroyView. Each new PagingData
      // replaces the previous one in the adapter.
      viewModel.pagingData.observe(viewLifecycleOwner) { pagedData ->
        submitData(viewLifecycleOwner.lifecycle, pagedData)
      }
    }

    binding.swipeRefreshLayout.setOnRefreshListener { refreshList() }

    // Reflect the paging load states in the view state and report load errors to the activity
    viewLifecycleOwner.lifecycleScope.launch {
      (binding.recyclerView.adapter as? NoticeAdapter?)?.let { adapter ->
        adapter.loadStateFlow.collectLatest { states ->
          states.refresh.apply {
            // Refresh covers the first page load and each refresh(). When it completes, zero items
            // means EmptyState and anything else means ContentState; for example, a refresh that
            // returns no notices shows the empty state.
            when (this) {
              is LoadState.NotLoading -> {
                val adapter = binding.recyclerView.adapter
                viewModel.state.postValue(if (adapter != null && adapter.itemCount == 0) {
                  NoticeViewModel.NoticeState.EmptyState
                } else {
                  NoticeViewModel.NoticeState.ContentState
                })
              }
              is LoadState.Loading -> {
                viewModel.state.postValue(NoticeViewModel.NoticeState.LoadingState)
              }
              is LoadState.Error -> {
                (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                  BaseActivity.UiEvent.ErrorMessage(
                    ErrorResponse.fromThrowable(NbaApplication.appContext, error),
                    { adapter.refresh() },
                    { activity?.finish() }
                  )
                )
              }
            }
          }
          states.append.apply {
            when (this) {
              is LoadState.NotLoading -> if (states.refresh !is LoadState.Loading) {
                val adapter = binding.recyclerView.adapter
                viewModel.state.postValue(if (adapter != null && adapter.itemCount == 0) {
                  NoticeViewModel.NoticeState.EmptyState
                } else {
                  NoticeViewModel.NoticeState.ContentState
                })
              }
              is LoadState.Loading -> {
                viewModel.state.postValue(NoticeViewModel.NoticeState.LoadingState)
              }
              is LoadState.Error -> {
                (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                  BaseActivity.UiEvent.ErrorMessage(
                    ErrorResponse.fromThrowable(NbaApplication.appContext, error),
                    { adapter.refresh() },
                    { activity?.finish() }
                  )
                )
              }
            }
          }
        }
      }
    }
  }

  /**
   * Requests a reload through the adapter, whose load states then drive the view state. The swipe
   * spinner is hidden straight away rather than after the load finishes.
   */
  private fun refreshList() {
    (binding.recyclerView.adapter as? NoticeAdapter?)?.refresh()
    binding.swipeRefreshLayout.isRefreshing = false
  }

  private inner class NoticeAdapter :
    BindingPagingAdapter<ThumbnailBinding, ThumbnailState>() {

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ThumbnailBinding {
      return ThumbnailBinding.inflate(inflater, parent, false)
    }

    override fun bindItem(binding: ThumbnailBinding, item: ThumbnailState?, position: Int) {
      binding.thumbnailState = item

      binding.root.setSafeClickListener {
        // The fragment's context is read at click time, so clicks after the fragment detaches do
        // nothing.
        val context = context ?: return@setSafeClickListener
        // Null placeholder items and items without an unreadItem ignore the click.
        item?.unreadItem?.let { viewModel.openNotice(it) { intent -> context.startActivity(intent) } }
      }
    }
  }

  companion object {
    fun createFragment(): NoticeListFragment {
      return NoticeListFragment()
    }
  }
}
