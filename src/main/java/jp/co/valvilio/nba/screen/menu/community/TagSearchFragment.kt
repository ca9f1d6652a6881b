/*
 * Lets the user search tags, pick popular tags and manage the tags chosen for a thread being
 * created. Typed text goes into the fragment-scoped view model's searchQuery. Each change resets
 * the search and refreshes the paging adapter, and the adapter's load states are turned into
 * CommunityState values. Chosen tags live in the activity-scoped view model: adding or removing
 * one goes there, and the selected row is redrawn from its tagsData. The popular-tag panel is
 * toggled by the send button, hidden by tapping the edit field or by back press, and layout
 * constraints are recomputed when the orientation changes.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintSet
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.DividerItemDecoration
import app.analytics.Analytics
import app.analytics.ScreenName
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BaseActivity.UiEvent
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.getStringFromResource
import app.binding.hideKeyboard
import app.databinding.CommunityFragmentBinding2
import app.databinding.IconTextBinding
import app.databinding.TextOnlyBinding2 as TextOnlyBinding
import app.dialog.AlertMessageDialog
import app.favorite.BackPressHandler
import app.favorite.SimpleTextWatcher
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.menu.community.CommunityViewModel4.CommunityState
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.nba.model.TagSearchModel

/**
 * Tag search
 */
class TagSearchFragment : BaseFragment(), BackPressHandler {

    /**
     * Scoped to the activity, so it outlives this fragment; it holds the selected tags and decides
     * whether a tag may be added.
     */
    private val sharedViewModel by lazy {
        ViewModelProvider(requireActivity()).get(CommunityPostViewModel::class.java)
    }
    /**
     * Scoped to this fragment's own viewModelStore and built by CommunityViewModel4.Factory; it
     * drives the search query, the paged results, the popular tags and the screen state.
     */
    private val tagViewModel by lazy {
        ViewModelProvider(viewModelStore, CommunityViewModel4.Factory())
            .get(CommunityViewModel4::class.java)
    }
    private val inflater by lazy { LayoutInflater.from(context) }
    /**
     * Non-null only between onCreateView and onDestroyView; the binding getter throws outside that
     * window.
     */
    private var _binding: CommunityFragmentBinding2? = null
    /**
     * Assigned in onViewCreated and removed in onDestroyView, so onViewCreated must run before the
     * view is destroyed.
     */
    private lateinit var textWatcher: SimpleTextWatcher

    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = CommunityFragmentBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // TagAdapter is an inner class and keeps a reference to this fragment, so it is detached
        // from the view before the view goes away.
        binding.recyclerView.adapter = null
        super.onDestroyView()
        // Must run before _binding is cleared, because the binding getter throws once it is null.
        binding.messageEdit.removeTextChangedListener(textWatcher)
        _binding = null
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data-binding expressions on communityViewModel observe LiveData with this fragment
        // as the lifecycle owner.
        binding.lifecycleOwner = this
        binding.communityViewModel = tagViewModel
        textWatcher = object : SimpleTextWatcher() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // postValue delivers the text later on the main thread; a null CharSequence is
                // posted as null.
                tagViewModel.searchQuery.postValue(s?.toString())
            }
        }

        binding.messageEdit.addTextChangedListener(textWatcher)
        // Tapping the edit field only hides the popular-tag panel and does not clear the text.
        binding.messageEdit.setOnClickListener(::onClearClicked)

        binding.recyclerView.layoutManager = RecyclerLayoutManager(requireContext())
        binding.recyclerView.addItemDecoration(
            DividerItemDecoration(binding.recyclerView.context, DividerItemDecoration.VERTICAL)
        )

        // An adapter is created and wired only when the RecyclerView does not already hold a
        // TagAdapter.
        if (binding.recyclerView.adapter !is TagAdapter) {
            val adapter = TagAdapter()
            adapter.setOnTagClickListener(::handleTagSelected)
            binding.recyclerView.adapter = adapter
        }

        // Only ErrorEventState is handled here. Its event goes to the activity's handler, but only
        // if the activity is a BaseActivity and its handler reference returns one.
        tagViewModel.state.observe(viewLifecycleOwner) {
            if (it is CommunityState.ErrorEventState) {
                val eventListener = (activity as? BaseActivity)?.eventHandlerRef?.get()
                eventListener?.invoke(it.event)
            }
        }

        // Each new PagingData is handed to the adapter, tied to the view's lifecycle.
        tagViewModel.pagedTags.observe(viewLifecycleOwner) { pagedData ->
            binding.recyclerView.adapter.let { adapter ->
                (adapter as? TagAdapter)?.submitData(viewLifecycleOwner.lifecycle, pagedData)
            }
        }
        // Runs after the pagedTags observer is registered, so the first page set reaches the
        // adapter.
        tagViewModel.loadInitialTags()

        // Each emission rebuilds the whole panel, and each tag's text view selects that tag on
        // click.
        tagViewModel.popularTags.observe(viewLifecycleOwner) { popularTagList ->
            binding.tagsFlowLayout.removeAllViews()
            for (tag in popularTagList) {
                val textView =
                    inflater.inflate(
                        R.layout.text_only,
                        binding.tagsFlowLayout,
                        false
                    ) as TextView
                textView.text = tag.tagName
                textView.setOnClickListener { handleTagSelected(tag) }
                binding.tagsFlowLayout.addView(textView)
            }
        }

        binding.sendButton.setOnClickListener(::onSearchToggleClicked)

        // Draws the current tags at once, then again on every tagsData change; showTags clears the
        // row first, so tags are not duplicated.
        showTags(sharedViewModel.tags)
        sharedViewModel.tagsData.observe(viewLifecycleOwner) { tagList ->
            showTags(tagList)
        }

        // Applies the constraint for the orientation the view was created in.
        updateTagLayoutConstraints()

        // On every query change, including a value already set when the observer registers, the
        // search is reset and the adapter is refreshed so paging starts again from its first load.
        tagViewModel.searchQuery.observe(viewLifecycleOwner) {
            tagViewModel.resetSearch()
            binding.recyclerView.adapter.let { adapter ->
                (adapter as? TagAdapter)?.refresh()
            }
        }

        // The adapter is looked up once when the coroutine starts, and collection stops with the
        // view lifecycle. Example: refresh NotLoading, search active and 0 items gives EmptyState;
        // with 3 items it gives SuccessState; Loading gives LoadedState. An Error only raises a
        // message and leaves the state unchanged.
        viewLifecycleOwner.lifecycleScope.launch {
            (binding.recyclerView.adapter as? TagAdapter)?.loadStateFlow?.collectLatest {
                when (val result = it.refresh) {
                    is LoadState.NotLoading -> {
                        tagViewModel.state.postValue(
                            if (tagViewModel.isSearchActive() && binding.recyclerView.adapter?.itemCount == 0) CommunityState.EmptyState else CommunityState.SuccessState
                        )
                    }
                    is LoadState.Loading -> {
                        tagViewModel.state.postValue(CommunityState.LoadedState)
                    }
                    is LoadState.Error -> {
                        (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                            UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    result.error
                                )
                            )
                        )
                    }
                }

                // Both blocks may post in the same pass. postValue keeps only the last pending
                // value, so append posts its NotLoading state only while refresh is not loading.
                when (val append = it.append) {
                    is LoadState.NotLoading -> if (it.refresh !is LoadState.Loading) {
                        tagViewModel.state.postValue(
                            if (tagViewModel.isSearchActive() && binding.recyclerView.adapter?.itemCount == 0) CommunityState.EmptyState else CommunityState.SuccessState
                        )
                    }
                    is LoadState.Loading -> {
                        tagViewModel.state.postValue(CommunityState.LoadedState)
                    }
                    is LoadState.Error -> {
                        (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                            UiEvent.ErrorMessage(
                                ErrorResponse.fromThrowable(
                                    NbaApplication.appContext,
                                    append.error
                                )
                            )
                        )
                    }
                }

            }
        }

    }

    /**
     * Showing the panel also hides the keyboard, so the panel is not covered by it.
     */
    private fun onSearchToggleClicked(view: View?) {
        if (binding.tagsFlowLayout.visibility == View.VISIBLE) {
            binding.tagsFlowLayout.visibility = View.GONE
        } else {
            binding.tagsFlowLayout.visibility = View.VISIBLE
            activity?.hideKeyboard(binding.messageEdit)
        }
    }

    private fun onClearClicked(view: View?) {
        binding.tagsFlowLayout.visibility = View.GONE
    }

    /**
     * When addTag returns false the tag is not added and the maximum-tags message is shown. In
     * both cases the state is then set synchronously to ErrorState through the binding's view
     * model, which is tagViewModel.
     */
    private fun handleTagSelected(tag: TagSearchModel) {
        if (!sharedViewModel.addTag(tag)) {
            AlertMessageDialog.show(
                parentFragmentManager,
                message = getStringFromResource(R.string.thread_creation_maximum_of_tags),
                positiveResId = android.R.string.ok
            )
        }
        binding.communityViewModel?.state?.value = CommunityState.ErrorState
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.ThreadCreationEditTag)
    }

    /**
     * The first back press while the panel is showing only hides it and returns true to consume
     * the press. Otherwise false lets the normal back handling go on.
     */
    override fun consumeBackPress(): Boolean {
        if (binding.tagsFlowLayout.visibility == View.VISIBLE) {
            binding.tagsFlowLayout.visibility = View.GONE
            return true
        }
        return false
    }

    companion object {
        /**
         * Takes no arguments; all state comes from the view models.
         */
        fun createInstance(): TagSearchFragment {
            return TagSearchFragment()
        }
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // The constraints depend on orientation, so they are redone whenever the configuration
        // changes.
        updateTagLayoutConstraints()
    }

    private fun updateTagLayoutConstraints() {
        // In portrait, frameContainer's top is pinned to the bottom of selectedFlowLayout. Any
        // other orientation uses id 0, which is ConstraintSet.PARENT_ID, so it is pinned to the
        // parent's top.
        val (nextTopId, nextTopConstraint) = when (resources.configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> binding.selectedFlowLayout.id to ConstraintSet.BOTTOM
            Configuration.ORIENTATION_LANDSCAPE -> 0 to ConstraintSet.TOP
            else -> 0 to ConstraintSet.TOP
        }

        ConstraintSet().run {
            // Cloning copies rootLayout's current constraints, so applyTo changes only this one
            // connection.
            clone(binding.rootLayout)
            connect(
                binding.frameContainer.id,
                ConstraintSet.TOP,
                nextTopId,
                nextTopConstraint
            )
            applyTo(binding.rootLayout)
        }
    }

    /**
     * Each chip's icon removes its tag through the shared view model. The row changes again only
     * when tagsData emits.
     */
    private fun showTags(tags: List<TagSearchModel>) {
        binding.selectedFlowLayout.removeAllViews()
        tags.forEach { tag ->
            val tagBinding = IconTextBinding.inflate(inflater, binding.selectedFlowLayout, false)
            tagBinding.label.text = tag.tagName
            tagBinding.icon.setOnClickListener { onSelectedTagClicked(tag, it) }

            binding.selectedFlowLayout.addView(tagBinding.root)
        }
    }

    private fun onSelectedTagClicked(tagData: TagSearchModel, v: View?) {
        // This does not redraw here; any visual update comes from the tagsData observer.
        sharedViewModel.removeTag(tagData)
    }

    /**
     * Shows paged tags as text rows and forwards a row click to the listener set through
     * setOnTagClickListener.
     */
    private inner class TagAdapter :
        BindingPagingAdapter<TextOnlyBinding, TagSearchModel>() {

        private var onTagClickListener: ((tag: TagSearchModel) -> Unit)? = null

        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup) =
            TextOnlyBinding.inflate(inflater, parent, false)

        override fun bindItem(binding: TextOnlyBinding, item: TagSearchModel?, position: Int) {
            // Null items are skipped and are not bound.
            if (item == null) return
            binding.label.text = item.tagName
            binding.root.setOnClickListener { onItemClicked(item, it) }
        }

        private fun onItemClicked(item: TagSearchModel, view: View) {
            // Does nothing if no listener has been set.
            onTagClickListener?.invoke(item)
        }

        fun setOnTagClickListener(listener: ((TagSearchModel) -> Unit)) {
            onTagClickListener = listener
        }
    }
}
