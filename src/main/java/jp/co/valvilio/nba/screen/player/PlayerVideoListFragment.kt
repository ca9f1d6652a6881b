/*
 * Shows a paged list of one player's videos inside a parent fragment. A PlayerViewModel is built
 * from the player key argument and supplies paging data, which VideoAdapter renders. The adapter's
 * load states are mapped back into that view model's state, and refresh errors go to the hosting
 * BaseActivity's event handler. The parent's PlayerInfoViewModel2 supplies player data, used only
 * for screen tracking on resume. Create the fragment through newInstance so the key argument
 * exists; binding is only valid between onCreateView and onDestroyView.
 */
package jp.co.valvilio.nba.screen.player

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
import app.base.BaseActivity.UiEvent.ErrorMessage
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.isNonZeroFlag
import app.binding.setSafeClickListener
import app.databinding.DatePickerItemBinding
import app.databinding.SwipeListBinding2
import app.items.PlayerInfoViewModel2
import app.items.PlayerViewModel
import app.items.PlayerViewModel.UiState.Idle
import app.items.PlayerViewModel.UiState.Loading as LoadingState
import app.items.VideoItemActions
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class PlayerVideoListFragment : BaseFragment() {
    private var binding: SwipeListBinding2? = null
    /**
     * Throws if read before onCreateView or after onDestroyView has cleared binding.
     */
    private val requireBinding get() = binding!!

    private val playerViewModel by lazy {
        // Scoped to the parent fragment, so this fragment reads the same instance the parent
        // holds; throws if there is no parent fragment.
        ViewModelProvider(parentFragment!!)[PlayerInfoViewModel2::class.java]
    }

    private val videoListViewModel by lazy {
        // Scoped to this fragment's own store, so it survives view recreation; a missing key
        // argument falls back to the empty string.
        ViewModelProvider(
            viewModelStore, PlayerViewModel.PlayerViewModelFactory(
                requireArguments().getString(ARGS_KEY_PLAYER_KEY, "")
            )
        )[PlayerViewModel::class.java]
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Nothing is tracked while the parent's player data has not loaded.
        playerViewModel.playerData.value?.playerInfo?.let { player ->
            Analytics.trackScreen(
                ScreenName.PlayerDetailVideoList, params = mapOf(
                    "player_id" to player.playerId.toString(),
                    "player_name_jp" to player.getFullNameJp(),
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = SwipeListBinding2.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Runs before binding is nulled, because requireBinding would throw afterwards.
        requireBinding.list.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(requireBinding) {
            lifecycleOwner = this@PlayerVideoListFragment
            model = videoListViewModel

            list.layoutManager = RecyclerLayoutManager(requireContext())
            // A freshly inflated view has no adapter, so each view recreation builds a new adapter
            // whose paging observer is tied to the new view lifecycle.
            if (list.adapter == null) {
                list.adapter = VideoAdapter().apply {
                    videoListViewModel.pagingData.observe(viewLifecycleOwner) { data ->
                        submitData(viewLifecycleOwner.lifecycle, data)
                    }
                }
            }

            refreshLayout.setOnRefreshListener {
                (list.adapter as? VideoAdapter)?.refresh()
                // The swipe spinner is dropped at once; loading feedback instead comes from the
                // state the load-state collector posts.
                requireBinding.refreshLayout.isRefreshing = false
            }
        }

        // Reflect the paging load states in the view model and report refresh errors
        viewLifecycleOwner.lifecycleScope.launch {
            (requireBinding.list.adapter as? VideoAdapter)?.loadStateFlow?.collectLatest {
                // Only refresh errors are reported; NotLoading and Loading are mapped to Idle and
                // LoadingState on the view model.
                when (val refresh = it.refresh) {
                    is LoadState.NotLoading -> videoListViewModel.state.postValue(Idle)
                    is LoadState.Loading -> videoListViewModel.state.postValue(LoadingState)
                    is LoadState.Error -> (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                        ErrorMessage(
                            ErrorResponse.fromThrowable(
                                NbaApplication.appContext,
                                refresh.error
                            )
                        )
                    )
                }

                // A finished append posts Idle only when refresh is not still loading, so it
                // cannot hide a running refresh; append errors leave the state unchanged.
                when (it.append) {
                    is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) videoListViewModel.state.postValue(
                        Idle
                    )
                    is LoadState.Loading -> videoListViewModel.state.postValue(LoadingState)
                    else -> Unit
                }
            }
        }
    }

    inner class VideoAdapter : BindingPagingAdapter<DatePickerItemBinding, VideoItemActions>() {
        override fun bindItem(binding: DatePickerItemBinding, item: VideoItemActions?, position: Int) {
            // Placeholder positions arrive as null and stay unbound; items whose data has no value
            // are skipped the same way.
            item ?: return

            val videoModel = item.data.value ?: return
            binding.apply {
                this.item = videoModel
                date = item.currentCal

                // Tapping the row opens the detail by video id, while the arrow passes the whole
                // video model.
                root.setSafeClickListener {
                    item.openVideoDetailById(
                        videoModel.videoId,
                        (activity as? BaseActivity)?.eventHandlerRef
                    )
                }
                arrow.setSafeClickListener {
                    item.openVideoDetail(
                        videoModel,
                        (activity as? BaseActivity)?.eventHandlerRef
                    )
                }

                binding.checkbox.setOnClickListener {
                    item.toggleFavorite(
                        checkbox, videoModel, (activity as? BaseActivity)?.eventHandlerRef
                    )
                }
                // The checkbox follows the item's favoriteFlag, checked only when it is non-zero,
                // for as long as the view lifecycle lasts.
                item.data.observe(viewLifecycleOwner) {
                    binding.checkbox.isChecked = it.favoriteFlag.isNonZeroFlag()
                }
            }
        }

        override fun createBinding(
            inflater: LayoutInflater,
            parent: ViewGroup
        ): DatePickerItemBinding {
            return DatePickerItemBinding.inflate(inflater, parent, false)
        }
    }

    companion object {
        private const val ARGS_KEY_PLAYER_KEY = "ARGS_KEY_PLAYER_KEY"

        /**
         * Stores the player key that videoListViewModel reads to build its factory.
         */
        fun newInstance(playerKey: String): PlayerVideoListFragment {
            return PlayerVideoListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARGS_KEY_PLAYER_KEY, playerKey)
                }
            }
        }
    }
}
