/*
 * Shows paged search results for one SearchType, which is fixed for the fragment's life. A search
 * stores the keyword in the view model and then refreshes first the view model and then the
 * adapter. The keyword from the arguments fills the input and, if it is non-empty, starts a search
 * as soon as the view is created. Picking the other type replaces this fragment with a new
 * instance that carries the trimmed input as its keyword, so the new fragment searches straight
 * away.
 */
package jp.co.valvilio.nba.screen.search

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import app.base.BaseFragment
import app.base.BindingPagingAdapter
import app.binding.hideKeyboard
import app.card.CardViewModel
import app.databinding.CardItemBinding4
import app.databinding.SearchBinding
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

/**
 * SearchActivity's content: keyword search for videos or news. The search runs when the keyboard's
 * search action is pressed; the filter button switches between videos and news, keeping the
 * keyword.
 */
class SearchFragment : BaseFragment() {

    companion object {
        private const val ARGS_KEY_SEARCH_TYPE = "ARGS_KEY_SEARCH_TYPE"
        private const val ARGS_KEY_KEYWORD = "ARGS_KEY_KEYWORD"

        /**
         * With the default empty keyword, the screen opens without searching.
         */
        fun newInstance(searchType: SearchType, keyword: String = ""): SearchFragment = SearchFragment().apply {
            arguments = Bundle().apply {
                // The type is stored by its ordinal, and SearchType.fromOrdinal turns it back into
                // the enum when the fragment reads it.
                putInt(ARGS_KEY_SEARCH_TYPE, searchType.ordinal)
                putString(ARGS_KEY_KEYWORD, keyword)
            }
        }
    }

    /**
     * Set in onCreateView and cleared in onDestroyView; onViewCreated returns early if it is null.
     */
    private var binding: SearchBinding? = null

    private val searchType: SearchType by lazy {
        SearchType.fromOrdinal(requireArguments().getInt(ARGS_KEY_SEARCH_TYPE))
    }

    /**
     * The factory is built with this fragment's searchType, so searching another type takes a new
     * fragment, as the filter menu does.
     */
    private val viewModel: SearchViewModel by lazy {
        ViewModelProvider(this, SearchViewModel.SearchViewModelFactory(searchType))[SearchViewModel::class.java]
    }

    /**
     * The adapter is created once per fragment, not per view; it is attached in onViewCreated and
     * detached in onDestroyView.
     */
    private val adapter = ResultAdapter()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View = SearchBinding.inflate(inflater, container, false).also { binding = it }.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = binding ?: return
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)
        binding.resultsList.layoutManager = RecyclerLayoutManager(requireContext())
        binding.resultsList.adapter = adapter

        binding.backButton.setOnClickListener { activity?.finish() }
        binding.clearButton.setOnClickListener { binding.searchInput.setText("") }
        binding.searchInput.setText(requireArguments().getString(ARGS_KEY_KEYWORD, ""))
        binding.searchInput.setOnEditorActionListener { input, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            activity?.hideKeyboard(input)
            // The input is trimmed, so "  dunk " searches for "dunk"; an empty result after
            // trimming is still searched.
            search(input.text.toString().trim())
            true
        }
        binding.filterButton.setOnClickListener { button ->
            PopupMenu(button.context, button).apply {
                // The menu item ids are the SearchType ordinals, which fromOrdinal reads back in
                // the listener.
                menu.add(0, SearchType.VIDEO.ordinal, 0, R.string.search_type_video)
                menu.add(0, SearchType.NEWS.ordinal, 1, R.string.search_type_news)
                setOnMenuItemClickListener { item ->
                    val type = SearchType.fromOrdinal(item.itemId)
                    // Picking the type already shown does nothing.
                    if (type != searchType) {
                        // replaceTopFragment keeps a fragment already shown, so the new type replaces it directly.
                        parentFragmentManager.beginTransaction().replace(
                            R.id.container, newInstance(type, binding.searchInput.text.toString().trim())
                        ).commit()
                    }
                    true
                }
            }.show()
        }

        viewModel.pagingData.observe(viewLifecycleOwner) {
            adapter.submitData(viewLifecycleOwner.lifecycle, it)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // Only the refresh state is reported, so loading the next page leaves loadState as
            // None.
            adapter.loadStateFlow.collectLatest {
                viewModel.loadState.postValue(
                    if (it.refresh is LoadState.Loading) SearchViewModel.LoadState.Loading
                    else SearchViewModel.LoadState.None
                )
            }
        }
        // Runs on every onViewCreated, so a recreated view searches again with the argument
        // keyword, not with the last keyword typed.
        requireArguments().getString(ARGS_KEY_KEYWORD, "").takeIf { it.isNotEmpty() }?.let { search(it) }
    }

    /**
     * The paging source reads the keyword when it loads, so a refresh searches with the new one.
     */
    private fun search(keyword: String) {
        viewModel.keyword.value = keyword
        viewModel.refresh()
        // Invalidates the current paging source, so the list reloads from its first page with the
        // stored keyword.
        adapter.refresh()
    }

    override fun onDestroyView() {
        binding?.resultsList?.adapter = null
        super.onDestroyView()
        binding = null
    }

    /**
     * This is a nested class rather than an inner one, so it holds no reference to the fragment
     * even though the fragment keeps it across views.
     */
    private class ResultAdapter : BindingPagingAdapter<CardItemBinding4, CardViewModel>() {
        override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): CardItemBinding4 =
            CardItemBinding4.inflate(inflater, parent, false)

        override fun bindItem(binding: CardItemBinding4, item: CardViewModel?, position: Int) {
            binding.setViewModel(item)
            // For a null placeholder item, the click does nothing.
            binding.root.setOnClickListener { view -> item?.onClick(view) }
            binding.executePendingBindings()
        }
    }
}
