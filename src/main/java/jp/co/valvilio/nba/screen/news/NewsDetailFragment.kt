/*
 * Shows one news article as a paged RecyclerView made of header, caption, body, tag and comment
 * rows, with an activity-scoped NewsCommentViewModel feeding both the article and the comment
 * pages. The view model pushes article data and PagingData into observers, and Paging load states
 * are turned back into loading states or error dialogs on that view model. A custom layout manager
 * zooms and shades the top row while scrolling and publishes a ScrollState describing how far the
 * header has gone. The view model calls back into the fragment only through weak references to
 * lambdas held as fields here, to refresh the list or to jump to the tag row after the next
 * layout.
 */
package jp.co.valvilio.nba.screen.news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.base.BaseActivity
import app.databinding.NewsItemBinding4 as ItemNewsCaptionBinding
import app.databinding.ItemNewsCommentBinding
import app.databinding.NewsItemBinding8 as ItemNewsDetailBinding
import app.databinding.NewsItemBinding2 as ItemNewsHeaderBinding
import app.databinding.NewsTagsBinding as ItemNewsTagBinding
import app.databinding.NewsListBinding3
import io.reactivex.rxjava3.disposables.CompositeDisposable as DisposableBag
import app.nba.model.ItemStatus
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.view.ListSpinner
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.kotlin.addTo
import app.favorite.LoginStatusHolder
import app.binding.dpToPx
import app.binding.getStringFromResource
import app.binding.setClickableLinkTextDefault
import app.binding.setMenuItems
import app.binding.setSafeClickListener
import app.binding.setSingleMenu
import app.binding.setTagList
import app.binding.showErrorDialog
import java.lang.ref.WeakReference

class NewsDetailFragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; requireBinding throws outside that
     * window, so callbacks that may outlive the view must check this field directly.
     */
    private var binding: NewsListBinding3? = null

    /**
     * Scoped to the activity, so the same instance and its LiveData outlive this fragment's view
     * and are shared with anything else using the activity's provider.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireActivity()).get(NewsCommentViewModel::class.java)
    }

    /**
     * Cleared in onDestroyView so it can take new subscriptions when a view is created again, and
     * disposed for good in onDestroy.
     */
    private val disposables by lazy {
        DisposableBag()
    }

    /**
     * Kept as a field because the view model holds it only through a WeakReference; a lambda
     * created inline would have nothing else keeping it alive.
     */
    private val newsObserver: (NewsDetailEvent) -> Unit = { event ->
        when (event) {
            is NewsDetailEvent.NewsDetailEventRefresh -> {
                refreshAdapter()
            }
        }
    }

    // Zooms and darkens the top image while scrolling and reports the header state to the view model.
    private val layoutManager = object : RecyclerLayoutManager(context) {
        // Despite its name, dx is the vertical delta requested by RecyclerView; the returned
        // distance is what actually scrolled and drives the scaling below.
        override fun scrollVerticallyBy(
            dx: Int,
            recycler: RecyclerView.Recycler,
            state: RecyclerView.State
        ): Int {
            val scrolled = super.scrollVerticallyBy(dx, recycler, state)
            getChildAt(0)?.let { view ->
                val position = getPosition(view)
                // Only the top row at adapter position 0 is animated, and only when the list
                // really moved, so a scroll blocked at an edge changes nothing.
                if (position == 0 && scrolled != 0) {
                    // A y of 0 means the top row sits at the very top again, so any leftover zoom
                    // is reset exactly to 1.
                    if (view.y == 0f) {
                        view.scaleX = 1f
                        view.scaleY = 1f
                    } else {
                        // Scale follows the scroll: scrolling 50 px adds 0.05, and scrolling back
                        // by -50 px subtracts it. The clamps below keep the row from ever
                        // shrinking below its natural size.
                        val scrollPercent = scrolled / 1000f
                        view.scaleX += scrollPercent
                        view.scaleY += scrollPercent
                        if (view.scaleX < 1f) {
                            view.scaleX = 1f
                        }
                        if (view.scaleY < 1f) {
                            view.scaleY = 1f
                        }
                    }
                    // Overlay alpha grows as the row leaves the screen: height 400 and y -100 give
                    // 255 * (1 - 300/400) = 63, and y -400 gives 255.
                    ResourcesCompat.getDrawable(resources, R.drawable.news_image_overlay_shape, null)
                        ?.let { shape ->
                            shape.alpha = (255 * (1 - (view.height + view.y) / view.height)).toInt()
                            view.foreground = shape
                        }
                    // The first flag turns true once the row's bottom edge is above 90 dp, and the
                    // second once it is above 60 dp, so the second never becomes true before the
                    // first.
                    viewModel.scrollState.value = NewsCommentViewModel.ScrollState(
                        view.bottom < 90f.dpToPx(),
                        view.bottom < 60f.dpToPx(),
                        requireBinding().newsRecycler
                    )
                }
                // Once the first visible child is past position 0 and partly scrolled off, the
                // header is treated as fully gone and both flags are set.
                if (position > 0 && view.top < 0) {
                    viewModel.scrollState.value =
                        NewsCommentViewModel.ScrollState(
                            true,
                            true,
                            requireBinding().newsRecycler
                        )
                }
            }
            // Returning the consumed distance unchanged keeps RecyclerView's own scrolling and
            // edge effects as they are.
            return scrolled
        }
    }

    /**
     * Each call registers a fresh single-use LayoutScrollListener, so the list jumps to the tag
     * row after the next layout pass. It is held as a field for the same WeakReference reason as
     * newsObserver.
     */
    private val refreshAction: () -> Unit = {
        requireBinding().newsRecycler.addOnLayoutChangeListener(LayoutScrollListener(this))
    }

    private fun requireBinding(): NewsListBinding3 {
        return binding!!
    }

    /**
     * Does nothing when the recycler has no NewsDetailAdapter attached.
     */
    private fun refreshAdapter() {
        (requireBinding().newsRecycler.adapter as? NewsDetailAdapter)?.refresh()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflated with no parent and the container ignored, because the fragment manager attaches
        // the returned root itself.
        binding = NewsListBinding3.inflate(layoutInflater, null, false)
        return requireBinding().root
    }

    override fun onDestroy() {
        super.onDestroy()
        disposables.dispose()
    }

    override fun onDestroyView() {
        // Detaching the adapter, an inner class that holds this fragment, and the layout manager
        // stops the destroyed RecyclerView from keeping references to them.
        requireBinding().newsRecycler.adapter = null
        requireBinding().newsRecycler.layoutManager = null
        super.onDestroyView()
        disposables.clear()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().apply {
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@NewsDetailFragment.viewModel)
        }

        viewModel.navigationCallback =
            WeakReference(newsObserver)

        requireBinding().newsRecycler.setItemViewCacheSize(20)
        requireBinding().newsRecycler.layoutManager = layoutManager
        // Reuses an adapter already on the recycler if one is there; on a freshly inflated view
        // none is, so a new one is created.
        val newsAdapter = (requireBinding().newsRecycler.adapter as? NewsDetailAdapter)
            ?: NewsDetailAdapter()
        requireBinding().newsRecycler.adapter = newsAdapter


        // Each new article value rebinds the form, and the callback reloads the comment pages and
        // empties the header's search field.
        viewModel.newsData.observe(viewLifecycleOwner) {
            val activity = activity as? BaseActivity
            viewModel.bindForm(
                it,
                requireBinding(),
                activity?.getEventHandlerRef()
            ) {
                newsAdapter.refresh()
                requireBinding().headerBinding.searchInput.text.clear()
            }
        }

        // The refresh callback is set again on every emission, before the data is submitted, so
        // the view model always has a live reference for this view.
        viewModel.comments.observe(viewLifecycleOwner) {
            viewModel.refreshCallback = WeakReference(refreshAction)
            newsAdapter.submitData(viewLifecycleOwner.lifecycle, it)
        }

        // Tied to the view's lifecycle scope, so collection stops in onDestroyView; collectLatest
        // drops handling of an older state when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            val adapter = requireBinding().newsRecycler.adapter as? NewsDetailAdapter
            adapter?.loadStateFlow?.collectLatest { combinedLoadStates ->
                when (val refreshStates = combinedLoadStates.refresh) {
                    is LoadState.NotLoading -> {
                        viewModel.loadingState.postValue(NewsCommentViewModel.LoadingState.None)
                    }
                    is LoadState.Loading -> {
                        viewModel.loadingState.postValue(NewsCommentViewModel.LoadingState.LoadingNonCancelable)
                    }
                    is LoadState.Error -> {
                        // The dialog's action restarts the whole load through refresh rather than
                        // retrying a single page.
                        this@NewsDetailFragment.showErrorDialog(
                            ErrorResponse.fromThrowable(NbaApplication.nbaApplication, refreshStates.error)
                        ) { refreshAdapter() }
                    }
                }

                // Append state is ignored during a refresh, so an idle append cannot overwrite
                // LoadingNonCancelable with None. After a refresh, the append state is posted last
                // and wins: refresh NotLoading with append Loading ends as Loading.
                if (combinedLoadStates.refresh !is LoadState.Loading) {
                    when (val appendStates = combinedLoadStates.append) {
                        is LoadState.NotLoading -> {
                            viewModel.loadingState.postValue(NewsCommentViewModel.LoadingState.None)
                        }
                        is LoadState.Loading -> {
                            viewModel.loadingState.postValue(NewsCommentViewModel.LoadingState.Loading)
                        }
                        is LoadState.Error -> {
                            // For a failed page append the dialog's action is retry(), which
                            // repeats only the failed load and keeps pages already shown.
                            this@NewsDetailFragment.showErrorDialog(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.nbaApplication,
                                    appendStates.error
                                )
                            ) { (requireBinding().newsRecycler.adapter as? NewsDetailAdapter)?.retry() }
                        }
                    }
                }
            }
        }

        // The spinner is stopped at once, and progress is shown afterwards through loadingState
        // from the load-state collector.
        requireBinding().refreshLayout.setOnRefreshListener {
            refreshAdapter()
            requireBinding().refreshLayout.isRefreshing = false
        }

        // Any login status emission reloads the list; the subscription is added to the bag so
        // onDestroyView clears it with the view.
        LoginStatusHolder.loginStatus.subscribe {
            refreshAdapter()
        }.addTo(disposables)
    }

    /**
     * Both DiffUtil checks compare hashCode, so an item counts as both the same row and unchanged
     * exactly when the hash codes match.
     */
    inner class NewsDetailAdapter :
        PagingDataAdapter<NewsDetailItem, NewsDetailAdapter.NewsItemViewHolder>(object :
            DiffUtil.ItemCallback<NewsDetailItem>() {
            override fun areItemsTheSame(
                oldItem: NewsDetailItem,
                newItem: NewsDetailItem
            ): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }

            override fun areContentsTheSame(
                oldItem: NewsDetailItem,
                newItem: NewsDetailItem
            ): Boolean {
                return oldItem.hashCode() == newItem.hashCode()
            }
        }) {
        // Uses the holder's own view type, so bind picks the same branch that chose the binding in
        // onCreateViewHolder.
        override fun onBindViewHolder(holder: NewsItemViewHolder, position: Int) {
            holder.bind(holder.itemViewType, getItem(position))
        }

        // Every view type other than header, caption, detail and tag gets a comment binding,
        // matching the fallback in getItemViewType.
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): NewsItemViewHolder {
            return when {
                viewType == NewsDetailItem.NewsDetailItemType.Header.ordinal -> {
                    val binding: ItemNewsHeaderBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_news_header, parent, false
                    )
                    NewsItemViewHolder(binding)
                }
                viewType == NewsDetailItem.NewsDetailItemType.Caption.ordinal -> {
                    val binding: ItemNewsCaptionBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_news_caption, parent, false
                    )
                    NewsItemViewHolder(binding)
                }
                viewType == NewsDetailItem.NewsDetailItemType.Detail.ordinal -> {
                    val binding: ItemNewsDetailBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_news_detail, parent, false
                    )
                    NewsItemViewHolder(binding)
                }
                viewType == NewsDetailItem.NewsDetailItemType.Tag.ordinal -> {
                    val binding: ItemNewsTagBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(parent.context), R.layout.item_news_tag, parent, false
                    )
                    NewsItemViewHolder(binding)
                }
                else -> {
                    val binding: ItemNewsCommentBinding = DataBindingUtil.inflate(
                        LayoutInflater.from(
                            parent.context
                        ), R.layout.item_news_comment, parent, false
                    )
                    NewsItemViewHolder(binding)
                }
            }
        }

        // Maps each item subclass to its enum ordinal. Any other item, including a null
        // placeholder, is typed as a comment row.
        override fun getItemViewType(position: Int): Int {
            val item = getItem(position)
            return when {
                item is NewsDetailItem.NewsDetailHeaderItem -> NewsDetailItem.NewsDetailItemType.Header.ordinal
                item is NewsDetailItem.NewsDetailCaptionItem -> NewsDetailItem.NewsDetailItemType.Caption.ordinal
                item is NewsDetailItem.NewsDetailBodyItem -> NewsDetailItem.NewsDetailItemType.Detail.ordinal
                item is NewsDetailItem.NewsDetailTagItem -> NewsDetailItem.NewsDetailItemType.Tag.ordinal
                else -> NewsDetailItem.NewsDetailItemType.Comment.ordinal
            }
        }


        // Each constructor fills exactly one of the five bindings and leaves the others null, so
        // the safe calls in bind act only on the binding this holder was built with.
        inner class NewsItemViewHolder : RecyclerView.ViewHolder {

            private var headerBinding: ItemNewsHeaderBinding? = null
            private var captionBinding: ItemNewsCaptionBinding? = null
            private var detailBinding: ItemNewsDetailBinding? = null
            private var tagBinding: ItemNewsTagBinding? = null
            private var commentBinding: ItemNewsCommentBinding? = null

            constructor(binding: ItemNewsHeaderBinding) : super(binding.root) {
                headerBinding = binding
            }

            constructor(binding: ItemNewsCaptionBinding) : super(binding.root) {
                captionBinding = binding
            }

            constructor(binding: ItemNewsDetailBinding) : super(binding.root) {
                detailBinding = binding
            }

            constructor(binding: ItemNewsTagBinding) : super(binding.root) {
                tagBinding = binding
            }

            constructor(binding: ItemNewsCommentBinding) : super(binding.root) {
                commentBinding = binding
            }

            /**
             * Header, detail and comment bindings are cleared first so a recycled holder never
             * keeps showing the previous item's data.
             */
            fun bind(viewType: Int, data: NewsDetailItem?) {
                headerBinding?.setNewsItem(null)
                detailBinding?.setViewModel(null)
                commentBinding?.item = null

                when (viewType) {
                    NewsDetailItem.NewsDetailItemType.Header.ordinal -> {
                        headerBinding?.setNewsItem(data as NewsDetailItem.NewsDetailHeaderItem)
                    }
                    NewsDetailItem.NewsDetailItemType.Caption.ordinal -> {
                        captionBinding?.setNewsItem(data as NewsDetailItem.NewsDetailCaptionItem)

                        // The listener is replaced on every bind and captures the current item, so
                        // a recycled holder acts on the item it now shows.
                        captionBinding?.thumbnail?.setSafeClickListener {
                            (data as NewsDetailItem.NewsDetailCaptionItem).apply {
                                val activity = activity as? BaseActivity
                                dispatchBasicAction(activity?.getEventHandlerRef())
                            }
                        }
                    }
                    NewsDetailItem.NewsDetailItemType.Detail.ordinal -> {
                        detailBinding?.setViewModel(data as NewsDetailItem.NewsDetailBodyItem)

                        detailBinding?.footerLayout?.setSafeClickListener {
                            (data as NewsDetailItem.NewsDetailBodyItem).apply {
                                handleClick(
                                    (activity as? NewsDetailActivity)?.getUiEventListenerReference(),
                                    (activity as? BaseActivity)?.getEventHandlerRef()
                                )
                            }
                        }
                    }
                    NewsDetailItem.NewsDetailItemType.Tag.ordinal -> {
                        tagBinding?.setTagsModel(data as NewsDetailItem.NewsDetailTagItem)
                        // Tag clicks are passed to the item with the activity's UI listener
                        // reference, which is null when the host is not a NewsDetailActivity.
                        tagBinding?.flowLayout?.setTagList(
                            (data as NewsDetailItem.NewsDetailTagItem).tagList,
                            tagAction = { tag ->
                                (data as NewsDetailItem.NewsDetailTagItem).onTagClicked(
                                    tag,
                                    (activity as? NewsDetailActivity)?.getUiEventListenerReference()
                                )
                            },
                            tagRes = 2131558894
                        )
                    }

                    else -> {
                        commentBinding?.let { binding ->
                            data as NewsDetailItem.NewsDetailCommentItem
                            binding.item = data
                            val spinner = binding.spinner
                            // The user's own comment gets a single-entry menu; any other comment
                            // gets a two-entry menu with report and block.
                            if (data.comment.isOwnComment()) {
                                spinner.setSingleMenu(getStringFromResource(R.string.report_button_label)) {
                                    data.onReportClicked(
                                        spinner,
                                        (activity as? BaseActivity)?.getEventHandlerRef()
                                    )
                                }
                            } else {
                                val items = ArrayList<ListSpinner.SpinnerItem>()
                                items.add(ListSpinner.SpinnerItem(getStringFromResource(R.string.report_menu_item)) {
                                    data.openReportScreen(
                                        spinner,
                                        (activity as? BaseActivity)?.getEventHandlerRef()
                                    )
                                })
                                items.add(ListSpinner.SpinnerItem(getStringFromResource(R.string.block_menu_item)) {
                                    data.onBlockClicked(
                                        spinner,
                                        (activity as? BaseActivity)?.getEventHandlerRef()
                                    )
                                })
                                spinner.setMenuItems(items)
                            }
                            // The like count view is passed along so the item can update its
                            // number directly when the check is tapped.
                            binding.goodCheck.setSafeClickListener { view ->
                                data.onNiceClicked(
                                    view,
                                    binding.goodNum,
                                    (activity as? BaseActivity)?.getEventHandlerRef()
                                )
                            }

                            // For both moderation deletion statuses the placeholder text gets a
                            // tappable link that opens the posting rules in WebViewActivity. A
                            // comment deleted by its author gets plain text instead.
                            val status = data.comment.dispStatus
                            if (status == ItemStatus.DELETED_BY_INSPECTION.apiKey
                                || status == ItemStatus.DELETED_AUTOMATICALLY.apiKey
                            ) {
                                binding.emptyComment.setClickableLinkTextDefault(
                                    getStringFromResource(R.string.comment_transparency_rules),
                                    getStringFromResource(R.string.comment_violate_guidelines)
                                ) {
                                    // Skipped when the fragment is no longer attached and has no
                                    // context.
                                    context?.apply {
                                        this@NewsDetailFragment.startActivity(
                                            WebViewActivity.buildIntent(
                                                this,
                                                "https://www.service.example/special/postingrules.html"
                                            )
                                        )
                                    }
                                }
                            } else if (status == ItemStatus.DELETED_BY_USER.apiKey) {
                                binding.emptyComment.setText(getString(R.string.comment_deleted_by_user))
                            }
                        }
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Stores the article id in the arguments under the key "NewsId", so it survives the
         * fragment being recreated by the system.
         */
        fun newInstance(newsId: Int): NewsDetailFragment {
            val fragment = NewsDetailFragment()
            val args = Bundle()
            args.putInt("NewsId", newsId)
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The only event the view model can send through newsObserver, and it triggers a reload of the
     * list.
     */
    sealed class NewsDetailEvent {
        object NewsDetailEventRefresh : NewsDetailEvent()
    }

    // Scrolls to the tag row once, after the list has been laid out again.
    private inner class LayoutScrollListener(private val fragment: NewsDetailFragment) :
        View.OnLayoutChangeListener {

        /**
         * Delay between the layout change and the scroll, so the jump runs after the current
         * layout pass has completed.
         */
        private val scrollDelayMillis = 300L
        private var pendingPosition: Int? = null

        /**
         * Resolves the target once, when the listener is created: the index of the first tag item
         * in the adapter's current snapshot. It stays null if there is no adapter or no tag row,
         * and then the listener only removes itself.
         */
        init {
            val adapter = fragment.requireBinding().newsRecycler.adapter as? NewsDetailAdapter
            pendingPosition =
                adapter?.snapshot()?.let { snapshot ->
                    snapshot.firstOrNull { it is NewsDetailItem.NewsDetailTagItem }
                        ?.let { snapshot.indexOf(it) }
                }
        }

        /**
         * Offset 0 puts the target row's top edge at the top of the list; the cast assumes the
         * layout manager is a LinearLayoutManager.
         */
        private fun scrollToPosition(fragment: NewsDetailFragment, position: Int) {
            (fragment.requireBinding().newsRecycler.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(
                position,
                0
            )
        }

        override fun onLayoutChange(
            view: View?,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int
        ) {
            // A null position means no scroll is scheduled; after a scroll is scheduled it is set
            // to null, so the scroll happens at most once.
            fragment.requireBinding().newsRecycler.removeOnLayoutChangeListener(this)
            // The fragment's binding field is checked again when the delayed task runs, because
            // the view may have been destroyed during the 300 ms wait.
            pendingPosition?.let { position ->
                fragment.requireBinding().root.postDelayed({
                    if (fragment.binding != null) scrollToPosition(fragment, position)
                }, scrollDelayMillis)
                pendingPosition = null
            }
        }
    }
}
