/*
 * Shows one community thread and its comments in a paged list that the user can pull to refresh.
 * The ViewModel is built lazily from the thread id in the arguments, the host activity's event
 * handler and a weak reference to the observer lambda, and it reports back with UiEvent.Refresh.
 * The ViewModel's paging LiveData goes into the adapter, and the adapter's load states are turned
 * into the ViewModel's own LoadState or an error dialog whose retry reloads the list. Items of
 * type DetailEntry are drawn as the thread body with tag chips and a comment input, and all other
 * items are drawn as comments. The binding exists only from onCreateView until onDestroyView.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.databinding.DataBindingUtil
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.setClickableLinkTextDefault
import app.binding.setSafeClickListener
import app.binding.showErrorDialog
import app.databinding.CommentDetailBinding
import app.databinding.CommunityFragmentBinding
import app.databinding.CommunityItemBinding2
import app.databinding.SimpleTextBinding
import app.nba.model.ItemStatus
import cast.player.CastHelper
import java.lang.ref.WeakReference
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel.CommentEntry
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel.DetailEntry
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class ThreadDetailFragment : BaseFragment() {

    private var binding: CommunityFragmentBinding? = null
    /**
     * The !! throws if this is called before onCreateView or after onDestroyView has cleared the
     * binding.
     */
    private fun requireBinding() = binding!!

    /**
     * Factory
     */
    companion object {

        /**
         * The key must match the one the viewModel factory reads back with requireArguments().
         */
        fun newInstance(threadId: Int): ThreadDetailFragment =
            ThreadDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt("ARGS_KEY_THREAD_ID", threadId)
                }
            }
    }


    /**
     * Event
     */
    sealed class UiEvent {
        /**
         * Refresh is the only event, and observer answers it by reloading the adapter.
         */
        object Refresh : UiEvent()
    }


    /**
     * [ViewModel]
     */
    private val viewModel: CommunityThreadViewModel by lazy {
        // Because this is lazy, it runs on first access (in onViewCreated or onResumeChecked), by
        // which time arguments and observer are set. A host activity that is not a BaseActivity
        // makes the cast throw.
        ViewModelProvider(
            this@ThreadDetailFragment.viewModelStore,
            CommunityThreadViewModel.ThreadViewModelFactory(
                threadId = requireArguments().getInt("ARGS_KEY_THREAD_ID"),
                basicAction = (activity as BaseActivity).eventHandlerRef,
                fragmentAction = WeakReference(observer)
            )
        ).get(CommunityThreadViewModel::class.java)
    }

    /**
     * The ViewModel holds this lambda only weakly, so the fragment's field keeps it alive.
     * refreshAdapter reads the binding, so the event only works while the view exists.
     */
    private val observer: (UiEvent) -> Unit = { uiEvent ->
        if (uiEvent is UiEvent.Refresh) {
            refreshAdapter()
        }
    }


    /**
     * RecyclerView Adapter
     */
    private inner class ThreadDetailAdapter :
        PagingDataAdapter<ThreadDetailItemViewModel, ThreadDetailAdapter.DetailViewHolder>(
            object : DiffUtil.ItemCallback<ThreadDetailItemViewModel>() {
                override fun areItemsTheSame(
                    oldItem: ThreadDetailItemViewModel,
                    newItem: ThreadDetailItemViewModel
                ): Boolean {
                    // Both checks compare hash codes, so an item whose hash changes counts as a
                    // different item and is replaced rather than updated in place.
                    return oldItem.hashCode() == newItem.hashCode()
                }

                override fun areContentsTheSame(
                    oldItem: ThreadDetailItemViewModel,
                    newItem: ThreadDetailItemViewModel
                ): Boolean {
                    return oldItem.hashCode() == newItem.hashCode()
                }
            }
        ) {

        // One holder class serves both row types, and each constructor fills exactly one binding.
        // The other binding stays null, which is why bind uses safe calls.
        inner class DetailViewHolder : RecyclerView.ViewHolder {

            private var binding: CommentDetailBinding? = null

            constructor(itemBinding: CommentDetailBinding) : super(itemBinding.root) {
                binding = itemBinding
            }

            private var commentBinding: CommunityItemBinding2? = null

            constructor(itemBinding: CommunityItemBinding2) : super(itemBinding.root) {
                commentBinding = itemBinding
            }

            private fun onDetailTouch(
                binding: CommentDetailBinding,
                fragment: ThreadDetailFragment,
                view: View,
                event: MotionEvent
            ): Boolean {
                // On ACTION_DOWN, scrollToTags runs 300 ms later on the main thread, after the
                // touch has taken effect.
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        Handler(Looper.getMainLooper()).postDelayed({
                            scrollToTags(binding, fragment)
                        }, 300)
                    }
                    else -> {/* no-op */
                    }
                }

                // Returning false leaves the event unconsumed, so the touched view still handles
                // it normally.
                return false
            }

            private fun scrollToTags(binding: CommentDetailBinding, fragment: ThreadDetailFragment) {
                // Example: touchArea.y 900 minus commentInput height 200 gives 700; minus topMargin
                // 40 gives 660; with a scroll offset of 300 the list scrolls by 360. toInt drops
                // any fraction.
                val top = binding.touchArea.y - binding.commentInput.height
                // The cast needs commentInput to sit in a ConstraintLayout; any other parent makes
                // it throw.
                val margin = top - (binding.commentInput.layoutParams as ConstraintLayout.LayoutParams).topMargin
                val offset = fragment.requireBinding().list.computeVerticalScrollOffset()
                // A negative distance scrolls up. For example, a margin of 200 with an offset of
                // 300 scrolls up by 100.
                fragment.requireBinding().list.smoothScrollBy(0, (margin - offset).toInt())
            }

            @SuppressLint("ClickableViewAccessibility")
            fun bind(viewType: Int, data: ThreadDetailItemViewModel?) {
                // Both bindings are cleared first, so a recycled holder never keeps the previous
                // row's item.
                binding?.viewModel = null
                commentBinding?.item = null


                // The view type comes from getItemViewType, where only DetailEntry items get the
                // Detail ordinal, so this cast matches the row.
                if (viewType == CommunityThreadViewModel.FocusTarget.Detail.ordinal) {
                    (data as DetailEntry).let {
                        binding?.viewModel = it
                        it.setupCommentInput(binding)
                        // Old chips are removed before the tags are added again, so rebinding does
                        // not duplicate them.
                        binding?.frameTags?.removeAllViews()
                        val context = binding?.frameTags?.context
                        val inflater = LayoutInflater.from(context)
                        it.data.threadData.tagList.forEach { tag ->
                            val tagBinding = SimpleTextBinding.inflate(inflater, binding?.frameTags, false)
                            tagBinding.textView.text = tag.tagName
                            // Tapping a chip opens the thread list filtered by that tag's id, key,
                            // category and name.
                            tagBinding.root.setSafeClickListener {
                                startActivity(
                                    ThreadListActivity.createIntent(
                                        tagBinding.root.context,
                                        tag.tagId,
                                        tag.tagKey,
                                        tag.tagCategory,
                                        tag.tagName
                                    )
                                )
                            }
                            binding?.frameTags?.addView(tagBinding.root)
                        }
                        // The touch listener is set again on every bind and replaces any earlier
                        // one.
                        binding?.let { detailBinding ->
                            detailBinding.touchArea.setOnTouchListener { view, event ->
                                onDetailTouch(detailBinding, this@ThreadDetailFragment, view, event)
                            }
                        }
                    }
                } else {
                    commentBinding?.item = data as CommentEntry

                    // The comment's dispStatus is compared with the api keys of the ItemStatus
                    // values. Any other status, including null, leaves countText as it is here.
                    when (commentBinding?.item?.data?.value?.dispStatus) {
                        ItemStatus.DELETED_BY_INSPECTION.apiKey,
                        ItemStatus.DELETED_AUTOMATICALLY.apiKey -> {
                            // Comments deleted by inspection or automatically show a notice whose
                            // terms text is a link that opens the posting rules in a web view.
                            commentBinding?.countText?.setClickableLinkTextDefault(
                                R.string.comment_inspection_deleted_notice.getStringFromResource(),
                                R.string.terms_text.getStringFromResource(),
                                onClick = {
                                    context?.let {
                                        // context is null once the fragment is detached, and then
                                        // the tap does nothing.
                                        startActivity(
                                            WebViewActivity.buildIntent(
                                                context = it,
                                                url = "https://rules.example/special/postingrules.html"
                                            )
                                        )
                                    }
                                }
                            )
                        }
                        // Comments deleted by their author get a plain text notice with no link.
                        ItemStatus.DELETED_BY_USER.apiKey -> {
                            commentBinding?.countText?.text =
                                getString(R.string.comment_user_deleted_notice)
                        }
                    }
                }
            }
        }


        override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
            // holder.itemViewType is the type chosen when the holder was created, so it matches
            // the constructor that was used.
            holder.bind(holder.itemViewType, getItem(position))
        }


        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {

            // Both branches return the same holder class, each through the constructor for its own
            // binding.
            return if (viewType == CommunityThreadViewModel.FocusTarget.Detail.ordinal) {
                val itemBinding = CommentDetailBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DetailViewHolder(itemBinding)
            } else {
                val itemBinding = CommunityItemBinding2.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                DetailViewHolder(itemBinding)
            }
        }


        override fun getItemViewType(position: Int): Int {
            // FocusTarget ordinals serve as view type ids. Anything that is not a DetailEntry,
            // including a null item, maps to Comment.
            return if (getItem(position) is DetailEntry) CommunityThreadViewModel.FocusTarget.Detail.ordinal
            else CommunityThreadViewModel.FocusTarget.Comment.ordinal
        }
    }


    /**
     * Life cycle
     */
    private fun refreshAdapter() {
        (requireBinding().list.adapter as? ThreadDetailAdapter)?.refresh()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // This sends the thread id as a string, and reading viewModel here can be the first thing
        // that creates it.
        Analytics.trackScreen(ScreenName.ThreadDetail, params = mapOf(
            "thread_id" to viewModel.threadId.toString()
        ))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The binding serves two layouts; this screen's is the thread detail one.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_thread_detail, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The list drops the adapter while the binding is still valid, then the binding is
        // released after super.
        requireBinding().list.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A lifecycle owner lets LiveData expressions in the layout update the views.
        requireBinding().lifecycleOwner = this
        requireBinding().viewModel = viewModel
        // RecyclerView settings
        requireBinding().list.layoutManager = RecyclerLayoutManager(requireContext())

        CastHelper.setUpCastButton(requireActivity().applicationContext, requireBinding().castButton)

        // RecyclerView adapter
        if ((requireBinding().list.adapter as? ThreadDetailAdapter) == null) {
            // A new adapter is made only when the list has none, for example on the first creation
            // of the view.
            requireBinding().list.adapter = ThreadDetailAdapter()
        }
        // Passing the view lifecycle to submitData ties paging work to the view, so it stops when
        // the view is destroyed.
        viewModel.pagingData.observe(viewLifecycleOwner, { pagingData ->
            (requireBinding().list.adapter as? ThreadDetailAdapter)?.submitData(viewLifecycleOwner.lifecycle, pagingData)
        })

        // swipe refresh listener
        requireBinding().refresh.setOnRefreshListener {
            // The refresh spinner is hidden at once, because loading progress is shown through
            // viewModel.loadState instead.
            refreshAdapter()
            requireBinding().refresh.isRefreshing = false
        }

        // observe load states
        viewLifecycleOwner.lifecycleScope.launch {
            (requireBinding().list.adapter as? ThreadDetailAdapter)?.let { adapter ->
                adapter.loadStateFlow.collectLatest { loadState ->
                    when (loadState.refresh) {
                        is LoadState.NotLoading -> {
                            // postValue lets this collector set values from any thread, and the
                            // latest posted value wins.
                            viewModel.loadState.postValue(CommunityThreadViewModel.LoadState.None)
                        }
                        is LoadState.Loading -> {
                            viewModel.loadState.postValue(CommunityThreadViewModel.LoadState.Loading)
                        }
                        is LoadState.Error -> {
                            // The paging throwable becomes an ErrorResponse built with the
                            // application context. Retry calls refresh, which reloads the whole
                            // list from the start.
                            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.nbaApplication, (loadState.refresh as LoadState.Error).error)
                            this@ThreadDetailFragment.showErrorDialog(errorResponse, positiveAction = { adapter.refresh() })
                        }
                    }
                    // The append state is handled after refresh, so it decides the last value
                    // posted for each load state update.
                    when (loadState.append) {
                        is LoadState.NotLoading -> {
                            // This guard keeps an idle append from hiding a running refresh. For
                            // example, refresh Loading with append NotLoading posts only Loading,
                            // while refresh NotLoading with append Loading posts None and then
                            // Loading.
                            if (loadState.refresh !is LoadState.Loading) viewModel.loadState.postValue(CommunityThreadViewModel.LoadState.None)
                        }
                        is LoadState.Loading -> {
                            viewModel.loadState.postValue(CommunityThreadViewModel.LoadState.Loading)
                        }
                        is LoadState.Error -> {
                            val errorResponse = ErrorResponse.fromThrowable(NbaApplication.nbaApplication, (loadState.append as LoadState.Error).error)
                            // An append error also retries through refresh, so the list is
                            // reloaded from the start rather than only the failed page.
                            this@ThreadDetailFragment.showErrorDialog(errorResponse, positiveAction = { adapter.refresh() })
                        }
                    }
                }
            }
        }
    }
}
