/*
 * Shows paged tag search results as either a news list or a video list, depending on the page-type
 * position stored by newInstance. A TagViewModel is built from the fragment arguments, and a
 * paging adapter of the matching type receives pages from the view model's newsPages or videoPages
 * LiveData. The adapter's load states become view-model events or error messages whose retry
 * action calls refresh on the adapter. Observers and the load-state collector are registered
 * before initPageLoad runs, so the first load's results and states are not missed.
 */
package jp.co.valvilio.nba.screen.tag

import android.content.Context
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
import app.databinding.CalendarItemBinding2
import app.databinding.CardItemBinding5
import app.databinding.TagBinding
import app.binding.setSafeClickListener
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.exception.NoSuchClassException
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.model.NewsDetailResponse
import app.model.VideoResponse2

class TagSearchResultFragment : BaseFragment() {

    private var _binding: TagBinding? = null
    /**
     * Created lazily on first access, so the arguments and the activity must be available by then.
     * Because the provider is scoped to the activity, the factory and its arguments are only used
     * when that activity has no TagViewModel yet. Missing string arguments become "".
     */
    private val viewModel by lazy {
        val context = requireActivity()
        val pageType = TagPageType.fromPosition(requireArguments().getInt(ARGS_KEY_PAGE_TYPE))
        val tagId = requireArguments().getString(ARGS_KEY_TAG_ID, "")
        val tagKey = requireArguments().getString(ARGS_KEY_TAG_KEY, "")
        ViewModelProvider(
            context,
            TagViewModel.ViewModelFactory(
                pageType, tagId, tagKey, requireArguments().getString(ARGS_KEY_CATEGORY, "")
            )
        ).get(TagViewModel::class.java)
    }
    /**
     * Valid only between onCreateView and onDestroyView, because _binding is null outside that
     * span and the !! then throws.
     */
    private val binding get() = _binding!!

    /**
     * Only NEWS and VIDEO pages are tracked, and other page types send nothing. Each parameter is
     * read from the arguments, and any missing one is sent as "".
     */
    override fun onResumeChecked() {
        super.onResumeChecked()
        val pageType = TagPageType.fromPosition(requireArguments().getInt(ARGS_KEY_PAGE_TYPE))
        val screenName = when (pageType) {
            TagPageType.NEWS -> ScreenName.NewsTagSearchResult
            TagPageType.VIDEO -> ScreenName.VideoTagSearchResult
            else -> null
        }
        if (screenName != null) {
            Analytics.trackScreen(screenName, params = mapOf(
                "tag_id" to requireArguments().getString(ARGS_KEY_TAG_ID, ""),
                "tag_key" to requireArguments().getString(ARGS_KEY_TAG_KEY, ""),
                "tag_category" to requireArguments().getString(ARGS_KEY_CATEGORY, ""),
                "tag_name" to requireArguments().getString(ARGS_KEY_TAG_NAME, "")
            ))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        _binding = TagBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The adapter is detached before the view goes away. The inner adapter holds the fragment, and
     * clearing it lets the RecyclerView release that reference. The binding is cleared last, after
     * super.
     */
    override fun onDestroyView() {
        binding.list.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.setLifecycleOwner(this)
        binding.tag = viewModel
        // A header tap does nothing until headerData has a value. The handler reference is null
        // when the host is not a BaseActivity.
        binding.container.setSafeClickListener {
            val data = viewModel.headerData.value ?: return@setSafeClickListener
            val activity = activity as? BaseActivity
            viewModel.navigateToDetail(data, activity?.getEventHandlerRef())
        }
        binding.list.layoutManager = RecyclerLayoutManager(requireContext())
        // A page type other than NEWS or VIDEO throws NoSuchClassException here, so newInstance
        // must receive one of those two positions.
        binding.list.adapter =
            when (TagPageType.fromPosition(requireArguments().getInt(ARGS_KEY_PAGE_TYPE))) {
                TagPageType.NEWS -> NewsResultAdapter(context)
                TagPageType.VIDEO -> VideoResultAdapter(context)
                else -> throw NoSuchClassException()
            }

        // Both streams are observed whatever the page type. The safe cast drops pages meant for
        // the adapter type that is not in use.
        viewModel.newsPages.observe(viewLifecycleOwner) {
            (binding.list.adapter as? NewsResultAdapter)?.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewModel.videoPages.observe(viewLifecycleOwner) {
            (binding.list.adapter as? VideoResultAdapter)?.submitData(viewLifecycleOwner.lifecycle, it)
        }
        // Only Error events are acted on here, and every other event is ignored.
        viewModel.events.observe(viewLifecycleOwner) { event ->
            when (event) {
                is TagViewModel.TagEvent.Error -> {
                    val activity = activity as? BaseActivity
                    activity?.getEventHandlerRef()?.get()?.invoke(event.errorAction)
                }
                else -> {}
            }
        }

        // Runs in the view lifecycle scope, so collection stops when the view is destroyed.
        // collectLatest cancels the handling of an older state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val adapter = when (TagPageType.fromPosition(requireArguments().getInt(ARGS_KEY_PAGE_TYPE))) {
                TagPageType.NEWS -> binding.list.adapter as? NewsResultAdapter
                TagPageType.VIDEO -> binding.list.adapter as? VideoResultAdapter
                else -> null
            }
            adapter ?: return@launch
            adapter.loadStateFlow.collectLatest {
                // Posting refresh and then append state in one pass can merge: postValue delivers
                // only the last value, so the append state wins, except that an idle append does
                // not clear a refresh that is still loading.
                when (val state = it.refresh) {
                    is LoadState.NotLoading -> viewModel.events.postValue(TagViewModel.TagEvent.ClearEvent)
                    is LoadState.Loading -> viewModel.events.postValue(TagViewModel.TagEvent.ReloadEvent)
                    is LoadState.Error -> {
                        // A refresh error is shown as an error message. Its retry lambda calls
                        // adapter.refresh(), which reloads from the first page.
                        val activity = activity as? BaseActivity
                        activity?.getEventHandlerRef()?.get()?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication, state.error
                                ),
                                { adapter.refresh() }
                            ))
                    }
                }
                // Append states are handled after refresh states, so a loading or error append is
                // posted last and its event is the one that wins.
                when (val state = it.append) {
                    is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) {
                        viewModel.events.postValue(TagViewModel.TagEvent.ClearEvent)
                    }
                    is LoadState.Loading -> viewModel.events.postValue(TagViewModel.TagEvent.ReloadEvent)
                    is LoadState.Error -> {
                        // An append error shows the same message, and its retry also refreshes the
                        // whole list rather than retrying only the failed page.
                        val activity = activity as? BaseActivity
                        activity?.getEventHandlerRef()?.get()?.invoke(
                            BaseActivity.UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication, state.error
                                ),
                                { adapter.refresh() }
                            ))
                    }
                }
            }
        }

        // Initial data load after observing
        viewModel.initPageLoad()
    }

    /**
     * Declared as an inner class so it can read viewModel.lastUpdated and start activities through
     * the fragment.
     */
    private inner class NewsResultAdapter(private val context: Context?) :
        BindingPagingAdapter<CardItemBinding5, NewsDetailResponse.NewsDetail>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CardItemBinding5 {
            return CardItemBinding5.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: CardItemBinding5, item: NewsDetailResponse.NewsDetail?, position: Int) {
            // A row is left unbound when the context is null or the item is a null placeholder.
            context ?: return
            item ?: return

            binding.setCardItem(item)
            // Every row gets the same lastUpdated value from the view model, not a per-item date.
            binding.setDate(viewModel.lastUpdated)

            binding.root.setOnClickListener { view ->
                onItemClick(this@TagSearchResultFragment, context, item, view)
            }
        }

        private fun onItemClick(f: TagSearchResultFragment, context: Context, item: NewsDetailResponse.NewsDetail, view: View) {
            // Opens the news detail screen, identified only by the item's newsId.
            f.startActivity(NewsDetailActivity.createIntent(context, item.newsId))
        }
    }

    private inner class VideoResultAdapter(private val context: Context?) :
        BindingPagingAdapter<CalendarItemBinding2, VideoResponse2.VideoData>() {

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CalendarItemBinding2 {
            return CalendarItemBinding2.inflate(inflater, parent, false)
        }

        override fun bindItem(binding: CalendarItemBinding2, item: VideoResponse2.VideoData?, position: Int) {
            // Same guards as the news adapter: a null context or a null item leaves the row
            // unbound.
            context ?: return
            item ?: return

            binding.setViewModel(item)
            // The video rows also take the shared lastUpdated value from the view model.
            binding.setDate(viewModel.lastUpdated)

            binding.root.setOnClickListener {
                onItemClick(this@TagSearchResultFragment, context, item, it)
            }
        }

        private fun onItemClick(f: TagSearchResultFragment, context: Context, item: VideoResponse2.VideoData, view: View) {
            // Opens the video detail screen, identified only by the item's videoId.
            f.startActivity(VideoDetailActivity.createIntent(context, item.videoId))
        }
    }

    companion object {
        private const val ARGS_KEY_PAGE_TYPE = "ARGS_KEY_PAGE_TYPE"
        private const val ARGS_KEY_TAG_ID = "ARGS_KEY_TAG_ID"
        private const val ARGS_KEY_TAG_KEY = "ARGS_KEY_TAG_KEY"
        private const val ARGS_KEY_CATEGORY = "ARGS_KEY_CATEGORY"
        private const val ARGS_KEY_TAG_NAME = "ARGS_KEY_TAG_NAME"

        /**
         * pageType is a position that TagPageType.fromPosition later decodes. The strings are
         * stored as given, and name is used only for analytics.
         */
        fun newInstance(pageType: Int, tagId: String, tagKey: String, category: String, name: String): TagSearchResultFragment {
            return TagSearchResultFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARGS_KEY_PAGE_TYPE, pageType)
                    putString(ARGS_KEY_TAG_ID, tagId)
                    putString(ARGS_KEY_TAG_KEY, tagKey)
                    putString(ARGS_KEY_CATEGORY, category)
                    putString(ARGS_KEY_TAG_NAME, name)
                }
            }
        }
    }
}
