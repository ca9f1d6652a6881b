/*
 * Shows one team's videos as a paged list with pull-to-refresh, plus favorite checkboxes on each
 * row. The fragment's own view model is built from the team key stored by newInstance. A view
 * model shared with the parent fragment supplies the team id and name for screen tracking. Pages
 * from the view model's LiveData go into the paging adapter, and the adapter's load states are
 * copied back into the view model's UI state. Load errors go to the hosting BaseActivity's event
 * handler with a refresh as the retry action.
 */
package jp.co.valvilio.nba.screen.team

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
import app.binding.isNonZeroFlag
import app.binding.setSafeClickListener
import app.databinding.DatePickerItemBinding
import app.databinding.RefreshListBinding13
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.team.TeamViewModel
import app.team.TeamViewModel2
import app.team.VideoFavoriteController

class TeamFragment : BaseFragment() {

    /**
     * This instance belongs to the parent fragment, so the parent and its other children share it.
     * It throws if this fragment is not nested. Because it is lazy, it is first created when
     * onResumeChecked reads it.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(parentFragment!!).get(TeamViewModel::class.java)
    }

    private val viewModel by lazy {
        // A missing argument gives an empty key, not null.
        val teamKey = requireArguments().getString(ARGS_KEY_TEAM_KEY, "")
        val factory = TeamViewModel2.TeamViewModelFactory(teamKey)
        // This view model is stored in the fragment's own store, so each team page keeps its own
        // paging data.
        ViewModelProvider(viewModelStore, factory).get(TeamViewModel2::class.java)
    }

    private var _binding: RefreshListBinding13? = null
    /**
     * Only valid between onCreateView and onDestroyView; any other access throws.
     */
    private val binding get() = _binding!!

    override fun onResumeChecked() {
        super.onResumeChecked()
        // If the shared team data has not arrived yet, no screen event is sent for this resume.
        val teamList = sharedViewModel.threadListLiveData.value ?: return
        val params = mapOf(
            "team_id" to "${teamList.teamId}",
            "team_name" to teamList.teamShortNameJp
        )
        Analytics.trackScreen(ScreenName.TeamDetailVideoList, params = params)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = RefreshListBinding13.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Clearing the adapter here lets the check in onViewCreated attach a fresh adapter when
        // the view is rebuilt.
        binding.listRecycler.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.listRecycler.layoutManager = RecyclerLayoutManager(requireContext())
        if (binding.listRecycler.adapter !is ItemPagingAdapter) {
            binding.listRecycler.adapter = ItemPagingAdapter()
        }
        // submitData is tied to the view lifecycle, so page collection stops when the view is
        // destroyed.
        viewModel.videoPages.observe(viewLifecycleOwner) {
            (binding.listRecycler.adapter as? ItemPagingAdapter)?.submitData(
                viewLifecycleOwner.lifecycle,
                it
            )
        }

        binding.refreshLayout.setOnRefreshListener { refreshList() }

        // Mirrors the paging load states into the view model and reports errors with a retry action
        viewLifecycleOwner.lifecycleScope.launch {
            (binding.listRecycler.adapter as? ItemPagingAdapter)?.let { adapter ->
                adapter.loadStateFlow.collectLatest {
                    // The refresh state is mapped first: NotLoading becomes Loaded and Loading
                    // becomes Idle.
                    when (val refreshState = it.refresh) {
                        is LoadState.NotLoading -> {
                            viewModel.state.postValue(TeamViewModel2.UiState.Loaded)
                        }
                        is LoadState.Loading -> {
                            viewModel.state.postValue(TeamViewModel2.UiState.Idle)
                        }
                        is LoadState.Error -> {
                            (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                                BaseActivity.UiEvent.ErrorMessage(
                                    ErrorResponse.fromThrowable(
                                        NbaApplication.nbaApplication,
                                        refreshState.error
                                    ),
                                    {
                                        adapter.refresh()
                                    }
                                ))
                        }
                    }

                    // The append state is mapped second, so its result replaces the refresh result
                    // whenever both post a value.
                    when (val appendState = it.append) {
                        is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) {
                            viewModel.state.postValue(TeamViewModel2.UiState.Loaded)
                        }
                        is LoadState.Loading -> {
                            viewModel.state.postValue(TeamViewModel2.UiState.Idle)
                        }
                        is LoadState.Error -> {
                            (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                                BaseActivity.UiEvent.ErrorMessage(
                                    ErrorResponse.fromThrowable(
                                        NbaApplication.nbaApplication,
                                        appendState.error
                                    ),
                                    {
                                        // An append error retries by reloading the whole list, not
                                        // just the failed page.
                                        adapter.refresh()
                                    }
                                ))
                        }
                    }
                }
            }
        }
    }

    private fun refreshList() {
        (binding.listRecycler.adapter as? ItemPagingAdapter)?.refresh()
        // The swipe spinner is cleared at once instead of waiting for the load to finish.
        binding.refreshLayout.isRefreshing = false
    }

    inner class ItemPagingAdapter :
        BindingPagingAdapter<DatePickerItemBinding, VideoFavoriteController>() {

        // The item each row was last bound to
        private val rowItems = mutableMapOf<DatePickerItemBinding, VideoFavoriteController>()

        override fun bindItem(
            view: DatePickerItemBinding,
            item: VideoFavoriteController?,
            position: Int
        ) {
            // Rows with a null item, or an item with no data value, keep whatever they showed
            // before.
            item ?: return
            val listItem = item.data?.value ?: return
            view.item = listItem
            view.date = item.currentCal
            view.root.setSafeClickListener {
                item.openVideoDetail((activity as? BaseActivity)?.eventHandlerRef)
            }

            view.arrow.setSafeClickListener {
                item.openVideoCategory((activity as? BaseActivity)?.eventHandlerRef)
            }

            view.checkbox.setOnClickListener { onFavoriteClick(item, view) }

            // The observer lives until the row is rebound or the view is destroyed.
            rowItems.put(view, item)?.data?.removeObservers(viewLifecycleOwner)
            item.data.observe(viewLifecycleOwner) {
                // The checkbox is checked whenever favoriteFlag is non-zero, so outside changes to
                // the item's data update the row.
                view.checkbox.isChecked = it.favoriteFlag.isNonZeroFlag()
            }
        }

        private fun onFavoriteClick(item: VideoFavoriteController, view: DatePickerItemBinding) {
            item.toggleFavorite(view.checkbox, (activity as? BaseActivity)?.eventHandlerRef)
        }

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): DatePickerItemBinding {
            return DatePickerItemBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        internal const val ARGS_KEY_TEAM_KEY = "ARGS_KEY_TEAM_KEY"

        /**
         * The team key goes into the arguments so the fragment still has it when Android recreates
         * it; the viewModel property reads it back.
         */
        fun newInstance(teamKey: String) = TeamFragment().apply {
            arguments = Bundle().apply {
                putString(ARGS_KEY_TEAM_KEY, teamKey)
            }
        }
    }
}
