/*
 * Shows a paged, favouritable list of videos for one category or sub-category, choosing which from
 * the fragment arguments. The arguments pick the view model's video source. Each favorite-id
 * emission asks that view model to load videos, and the first emission per view also builds the
 * adapter and layout manager. Paging load states are turned into view-model states or error events
 * with a retry action. Login changes refresh the adapter, and tearing down the view first clears
 * the adapter so the adapter can release what it holds.
 */
package app.pages

import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.kotlin.addTo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenAdditionalKey
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.isZero
import app.binding.setClickListenerOnce
import app.binding.share
import app.databinding.FavoriteToggleBinding
import app.databinding.ListBinding2
import app.favorite.AnimationHelper
import app.favorite.LoginStatusHolder
import app.favorite.ReloadListener
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

private const val ARGS_KEY_CATEGORY_ID = "ARGS_KEY_CATEGORY_ID"
private const val ARGS_KEY_SUB_CATEGORY_ID = "ARGS_KEY_SUB_CATEGORY_ID"

class VideoSubcategoryFragment : BaseFragment(), ReloadListener {
    private var binding: ListBinding2? = null
    private val requireBinding: ListBinding2
        get() = binding!!

    /**
     * The sub-category id decides the source. Bundle.getInt returns 0 for a missing key, so a
     * fragment built with a null sub-category id reads 0 here and takes the Category branch, which
     * is chosen when isZero holds. Any other id selects SubCategory. Being lazy, it is built on
     * first use, and ViewModelProvider returns the same instance from this fragment's store after
     * that.
     */
    private val viewModel: FavoriteVideoViewModel by lazy {
        val subCategoryId = arguments?.getInt(ARGS_KEY_SUB_CATEGORY_ID) ?: 0
        ViewModelProvider(
            viewModelStore,
            if (subCategoryId.isZero()) {
                FavoriteVideoViewModel.FavoriteViewModelFactory(
                    FavoriteVideoViewModel.VideoSource.Category(
                        arguments?.getInt(
                            ARGS_KEY_CATEGORY_ID
                        ) ?: 0
                    )
                )
            } else {
                FavoriteVideoViewModel.FavoriteViewModelFactory(
                    FavoriteVideoViewModel.VideoSource.SubCategory(
                        subCategoryId
                    )
                )
            }
        ).get(FavoriteVideoViewModel::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Both ids are sent with the screen event. A sub-category that was never set is reported
        // as "0", because getInt falls back to 0 for a missing key.
        arguments?.let {
            val categoryId = it.getInt(ARGS_KEY_CATEGORY_ID)
            val subCategoryId = arguments?.getInt(ARGS_KEY_SUB_CATEGORY_ID) ?: return@let
            Analytics.trackScreen(
                ScreenName.VideoSubcategoryList, mapOf(
                    ScreenAdditionalKey.VideoCategoryId to categoryId.toString(),
                    ScreenAdditionalKey.VideoSubCategoryId to subCategoryId.toString()
                )
            )
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListBinding2.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        // The adapter is removed before the view goes away so the RecyclerView detaches it and
        // onDetachedFromRecyclerView runs. This has to happen while binding is still non-null.
        requireBinding.recyclerView.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Setting this owner lets LiveData bound in the layout update the list view.
        requireBinding.lifecycleOwner = this
        requireBinding.setViewModel(viewModel)
        // Any login-status emission refreshes the current adapter, if one is set, so item bindings
        // are rebuilt. The subscription is held in the fragment's disposables.
        LoginStatusHolder.loginStatus.subscribe {
            requireBinding.recyclerView.adapter?.let {
                (it as? VideoAdapter)?.refresh()
            }
        }.addTo(disposables)
        // Every emission of favorite ids reloads the videos. Only the first emission for a given
        // view creates the adapter, because the adapter stays non-null until onDestroyView clears
        // it.
        viewModel.favoriteIds.observe(viewLifecycleOwner) {
            viewModel.loadFavoriteVideos(it)
            // On first load, initialize the adapter data source
            if (requireBinding.recyclerView.adapter == null) {
                requireBinding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
                requireBinding.recyclerView.adapter =
                    VideoAdapter(viewModel, requireBinding.root).apply {
                        // Each PagingData from the view model is submitted against the view
                        // lifecycle, so paging stops when the view is destroyed.
                        this@VideoSubcategoryFragment.viewModel.immutableData.observe(viewLifecycleOwner) {
                            submitData(viewLifecycleOwner.lifecycle, it)
                        }
                    }
                // Load states are collected from the adapter just created. The job ends with the
                // view lifecycle.
                viewLifecycleOwner.lifecycleScope.launch {
                    (requireBinding.recyclerView.adapter as? VideoAdapter)?.let { adapter ->
                        adapter.loadStateFlow.collectLatest {
                            // The refresh state sets the list state: Loading posts Idle and
                            // NotLoading posts Done. An Error sends an error message whose action
                            // calls refresh, which reloads the list from the start.
                            when (val state = it.refresh) {
                                is LoadState.NotLoading -> viewModel.state.postValue(FavoriteVideoViewModel.FavoriteState.Done)
                                is LoadState.Loading -> viewModel.state.postValue(FavoriteVideoViewModel.FavoriteState.Idle)
                                is LoadState.Error -> {
                                    (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                                        BaseActivity.UiEvent.ErrorMessage(
                                            ErrorResponse.fromThrowable(
                                                NbaApplication.nbaApplication,
                                                state.error
                                            ),
                                            { adapter.refresh() }
                                        )
                                    )
                                }
                            }
                            // An append that is not loading posts Done only when no refresh is
                            // running. Otherwise an idle append would mark the list done in the
                            // middle of a reload. An append error offers retry, which repeats only
                            // the failed load.
                            when (val state = it.append) {
                                is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) viewModel.state.postValue(FavoriteVideoViewModel.FavoriteState.Done)
                                is LoadState.Loading -> viewModel.state.postValue(FavoriteVideoViewModel.FavoriteState.Idle)
                                is LoadState.Error -> {
                                    (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(
                                        BaseActivity.UiEvent.ErrorMessage(
                                            ErrorResponse.fromThrowable(
                                                NbaApplication.nbaApplication,
                                                state.error
                                            ),
                                            { adapter.retry() }
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Scrolls the list back to the first item when a reload is requested.
     */
    override fun onReload() {
        requireBinding.recyclerView.smoothScrollToPosition(0)
    }

    /**
     * Binds each video row to its favorite toggle, detail screen and share button. The adapter
     * reads fragment members such as activity, context and viewLifecycleOwner through the
     * inner-class link.
     */
    private inner class VideoAdapter(
        val viewModel: FavoriteVideoViewModel,
        private val toastTarget: View,
    ) : BindingPagingAdapter<FavoriteToggleBinding, FavoriteVideoViewModel.VideoData>() {
        private val disposableBag = CompositeDisposable()

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            FavoriteToggleBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: FavoriteToggleBinding, item: FavoriteVideoViewModel.VideoData?, position: Int) {
            // The item is looked up again by position in the view model's videos, not taken from
            // the paging item passed in. If there is no entry, or its video is null, the row keeps
            // whatever binding it had.
            val item = viewModel.videos.value?.getOrNull(position)
            item?.let {
                val video = it.video.value ?: return
                binding.setToggleState(it)
                binding.setSelected(true)
                // Tapping the row opens the detail screen for this video's id. Nothing happens if
                // the fragment is no longer attached to a context.
                binding.root.setOnClickListener {
                    context?.let {
                        startActivity(
                            VideoDetailActivity.createIntent(
                                it,
                                video.videoId
                            )
                        )
                    }
                }
                with(binding.icon2) {
                    setOnClickListener {
                        AnimationHelper().scaleIn(it)
                        // The share button plays a scale-in animation on itself, then shares the
                        // video's title and share URL.
                        this@VideoSubcategoryFragment.share(
                            video.title,
                            video.shareUrl
                        )
                    }
                }
                // The favorite toggle is given the checkbox, the video, the toast target and the
                // activity's event handler reference. The finish callback from
                // setClickListenerOnce is handed to toggleFavorite, which decides when to call it.
                binding.checkbox.setClickListenerOnce { _, finish ->
                    viewModel.toggleFavorite(
                        binding.checkbox,
                        video,
                        toastTarget,
                        (activity as? BaseActivity)?.getEventHandlerRef(),
                        finish
                    )
                }
            }
        }

        override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
            super.onDetachedFromRecyclerView(recyclerView)
            disposableBag.dispose()
        }

        /**
         * Each item binding is tied to the view lifecycle when attached, so LiveData inside a row
         * updates only while the fragment's view exists.
         */
        override fun onViewAttachedToWindow(holder: BindingViewHolder) {
            holder.binding.lifecycleOwner = viewLifecycleOwner
        }
    }

    companion object {
        /**
         * The sub-category key is written only when an id is given. When it is absent, the view
         * model reads 0 and falls back to the category source.
         */
        fun newInstance(categoryId: Int, subCategoryId: Int?) =
            VideoSubcategoryFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_KEY_CATEGORY_ID, categoryId)
                    if (subCategoryId != null) putInt(ARGS_KEY_SUB_CATEGORY_ID, subCategoryId)
                }
            }
    }
}
