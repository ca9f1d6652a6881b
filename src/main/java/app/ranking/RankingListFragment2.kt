/*
 * Shows standings rankings for one tab, either conference or division, in a RecyclerView whose
 * header rows stick to the top and scroll sideways together with the data rows. The fragment reads
 * its tab from arguments in onCreate and gets a StandingsViewModel stored on the parent
 * StandingsFragment. It then observes the standings and the UI state. Each standings emission
 * builds a new RankingAdapter and StickyHeaderDecoration and flattens every ranking into header,
 * list and optional footer rows. Every horizontal scroll listener feeds one shared decoration so
 * all headers move by the same offset, and tapping a team or footer opens another activity.
 */
package app.ranking

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.isEven
import app.databinding.CardBinding
import app.databinding.DetailTextBinding2
import app.databinding.ImagePairBinding
import app.databinding.ListScreenBinding
import app.databinding.ScrollListBinding4
import app.databinding.TeamStatsBinding
import app.dialog.AlertDialogFragment
import app.favorite.ItemClickListener
import app.model.TeamStandingsResponse.TeamStanding
import api.ErrorResponse
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import jp.co.valvilio.nba.screen.view.CustomHorizontalScrollView
import jp.co.valvilio.nba.screen.view.FlexibleListView
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import jp.co.valvilio.nba.util.autoCleared

class RankingListFragment2 : BaseFragment() {
    /**
     * Only DASHED and SOLID are matched against a row position in the list adapters, so row 5 gets
     * DASHED, row 9 gets SOLID and every other row, including 0, falls to NONE through the else
     * branch.
     */
    enum class DividerStyle(val displayPosition: Int) {
        DASHED(5),
        SOLID(9),
        NONE(0)
    }

    class RankingItem(val type: ItemType, val rankingList: DataRankingListWithUnit) {
        enum class ItemType { Header, Item, Footer }

        /**
         * Value equality over both fields, so two rows of the same type built from equal ranking
         * lists compare equal.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is RankingItem) return false

            if (type != other.type) return false
            if (rankingList != other.rankingList) return false

            return true
        }

        override fun hashCode(): Int {
            // Standard 31-multiplier combination, kept consistent with equals by hashing the same
            // two fields.
            var result = type.hashCode()
            result = 31 * result + rankingList.hashCode()
            return result
        }

        override fun toString(): String {
            return "Item(type=$type, rankingList=$rankingList)"
        }
    }

    private var binding: ListScreenBinding? = null
    /**
     * Defaults to Conference until onCreate reads the argument, so the lazy viewModel below must
     * not be touched before onCreate.
     */
    private var rankingType = StandingsFragment.StandingsTab.Conference

    // Shared with the parent fragment, one instance per ranking type
    private val viewModel: StandingsViewModel by lazy {
        val parentFragment = requireParentFragment() as StandingsFragment
        val factory = StandingsViewModel.Factory(rankingType)
        // Keying by ordinal gives the Conference and Division tabs separate instances in the
        // parent's store, while a recreated child with the same tab gets its existing instance
        // back.
        ViewModelProvider(parentFragment, factory).get(rankingType.ordinal.toString(), StandingsViewModel::class.java)
    }

    private var headerItemDecoration: StickyHeaderDecoration by autoCleared()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The key matches the one written by newInstance below.
        rankingType = StandingsFragment.StandingsTab.fromType(arguments?.getInt("TYPE"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = ListScreenBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@RankingListFragment2.viewModel
        }

        return requireBinding().root
    }

    override fun onDestroyView() {
        // Detaching the adapter before the view is torn down keeps the RecyclerView from holding
        // adapters whose bindings reach back into this fragment.
        requireBinding().recyclerView.adapter = null
        super.onDestroyView()
        removeObservers()
        // Cleared last because removeObservers and the adapter detach above still run while the
        // binding exists.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRefresh()
        observeViewModel()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        // Only the two known tabs are tracked, and any other tab sends no screen event.
        val standingName = when (rankingType) {
            StandingsFragment.StandingsTab.Conference -> ScreenName.DataRankingConference
            StandingsFragment.StandingsTab.Division -> ScreenName.DataRankingDivision
            else -> null
        }
        standingName?.let { Analytics.trackScreen(it) }
    }

    /**
     * Valid only between onCreateView and the end of onDestroyView. Outside that window the !!
     * throws.
     */
    private fun requireBinding() = binding!!

    private fun openTeamInfoById(id: Int) {
        activity?.also { activity ->
            activity.startActivity(
                TeamInfoActivity.createIntent(activity, id)
            )
        }
    }

    private fun observeViewModel() {
        // Each non-null emission rebuilds the whole list with a fresh adapter instead of updating
        // the old one.
        viewModel.standings.observe(viewLifecycleOwner) { displayData ->
            if (displayData == null) return@observe
            context?.also { context ->
                val rankingAdapter =
                    RankingAdapter(
                        context
                    )
                requireBinding().recyclerView.apply {
                    setHasFixedSize(true)
                    // Two rows per ranking at least, for example 3 rankings give a cache of 6
                    // views.
                    setItemViewCacheSize(displayData.size * 2)
                    setAdapter(rankingAdapter)
                    layoutManager = RecyclerLayoutManager(context)
                    // The previous emission's decoration reads the replaced adapter.
                    if (itemDecorationCount > 0) removeItemDecorationAt(0)
                }
                // Assigned before setItems so that the adapter's later onCreateViewHolder and
                // onBindViewHolder calls register scroll views with this decoration and not the
                // previous one.
                headerItemDecoration = StickyHeaderDecoration(
                    rankingAdapter
                )
                requireBinding().recyclerView.addItemDecoration(headerItemDecoration)

                // Each ranking gets a header row, a list row and, for conferences, a footer row
                val items = ArrayList<RankingItem>().apply {
                    // For example, 3 rankings on the Conference tab give 9 rows (H, I, F three
                    // times), and on any other tab they give 6.
                    displayData.forEach { rankingList ->
                        add(RankingItem(RankingItem.ItemType.Header, rankingList))
                        add(RankingItem(RankingItem.ItemType.Item, rankingList))
                        if (rankingType == StandingsFragment.StandingsTab.Conference) {
                            add(RankingItem(RankingItem.ItemType.Footer, rankingList))
                        }
                    }
                }
                // Replaces the list reference only. Any redraw depends on the layout pass that
                // follows attaching the adapter above.
                rankingAdapter.setItems(items)
            }
        }
        // Only Error states react. The dialog's positive button retries through refresh and the
        // negative one just dismisses.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            if (state is StandingsViewModel.UiState.Error) {
                context?.also {
                    ErrorResponse.fromThrowable(it, state.error).apply {
                        AlertDialogFragment.showWithDismissAction(
                            parentFragmentManager,
                            title,
                            message,
                            positiveAction = { viewModel.refresh() },
                            negativeAction = {}
                        )
                    }
                }
            }
        }
    }

    private fun removeObservers() {
        // Both LiveData streams observed in observeViewModel are detached for the current view
        // lifecycle owner.
        arrayOf(viewModel.standings, viewModel.state).forEach { liveData ->
            liveData.removeObservers(viewLifecycleOwner)
        }
    }

    private fun setupRefresh() {
        requireBinding().refreshLayout.setOnRefreshListener { reloadRankings() }
    }

    private fun reloadRankings() {
        viewModel.refresh()
        // The spinner is hidden right after the refresh request rather than when new data arrives.
        requireBinding().refreshLayout.isRefreshing = false
    }

    private fun openWebView(url: String, title: String) {
        context?.also { context ->
            startActivity(WebViewActivity.buildIntent(context, url, title))
        }
    }

    private inner class RankingAdapter(
        private val context: Context
    ) : RecyclerView.Adapter<ViewHolder>(), StickyHeaderDecoration.HeaderCallbacks {
        private var items: List<RankingItem> = arrayListOf()
        private val inflater = LayoutInflater.from(context)
        /**
         * One instance is shared by every header and data row, so a horizontal scroll anywhere
         * passes its x to the decoration, which moves all registered headers together.
         */
        private val scrollListener = object : CustomHorizontalScrollView.OnScrollListener {
            override fun onScrolled(x: Int, y: Int, oldx: Int, oldy: Int) {
                headerItemDecoration.scrollHeaders(x)
            }
        }
        private val clickListener = object : ItemClickListener {
            override fun onItemClick(view: View, id: Int) {
                openTeamInfoById(id)
            }
        }

        /**
         * Sticky header lookup depends on the Header rows produced in observeViewModel.
         */
        override fun isHeader(itemPosition: Int): Boolean = items[itemPosition].type == RankingItem.ItemType.Header

        /**
         * The container holds at most one header at a time because it is emptied before each add.
         */
        override fun stickHeader(header: View) {
            requireBinding().container.removeAllViews()
            requireBinding().container.addView(header)
        }

        /**
         * Builds a separate copy of the header for the sticky container and registers its scroll
         * view. Aligning right away makes the copy open at the same horizontal offset as the rows
         * below.
         */
        override fun getHeaderView(headerPosition: Int): View {
            val binding = TeamStatsBinding.inflate(inflater, requireBinding().container, false).apply {
                statsModel = items[headerPosition].rankingList.unit
                headerItemDecoration.addHeader(customScroll)
                headerItemDecoration.alignHeaders()
            }

            return binding.root
        }

        /**
         * Moves the sticky container vertically, for example when the next header pushes it up.
         */
        override fun setHeaderOffset(position: Float) = requireBinding().container.setTranslationY(position)

        override fun getItemCount() = items.size

        /**
         * Header maps to 0, Item to 1 and Footer to 2, which onCreateViewHolder maps back.
         */
        override fun getItemViewType(position: Int) = items[position].type.ordinal

        fun setItems(newItems: List<RankingItem>) {
            items = newItems
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            val item = items[position]
            when (holder) {
                is HeaderViewHolder -> {
                    holder.binding.statsModel = item.rankingList.unit
                    holder.binding.customScroll.setOnScrollListener(scrollListener)
                }
                is DivisionViewHolder -> {
                    // Both inner lists get the same teamList, so row i on one side and row i on
                    // the other describe the same team.
                    holder.binding.secondList.setAdapter(
                            PlayerListAdapter(context, items[position].rankingList.list.teamList, clickListener))
                    holder.binding.firstList.setAdapter(
                            TeamListAdapter(context, items[position].rankingList.list.teamList, clickListener))
                    holder.binding.scrollView.setOnScrollListener(scrollListener)
                }
                is FooterViewHolder -> {
                    // The URL and title come from string resources, not from the ranking.
                    holder.binding.titleView.setOnClickListener {
                        openWebView(getStringFromResource(R.string.stats_url), getStringFromResource(R.string.title_team_stats))
                    }
                }
            }

            // Runs after every bind so a newly shown or recycled row takes the current shared
            // horizontal offset.
            headerItemDecoration.alignHeaders()
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            // Anything that is neither Header nor Footer, so ordinal 1, gets a division list row.
            return if (viewType == RankingItem.ItemType.Header.ordinal) {
                val headerBinding = TeamStatsBinding.inflate(inflater, parent, false).apply {
                    headerItemDecoration.addHeader(customScroll)
                }
                HeaderViewHolder(
                    headerBinding
                )
            } else if (viewType == RankingItem.ItemType.Footer.ordinal) {
                val footerBinding = CardBinding.inflate(inflater, parent, false)
                FooterViewHolder(
                    footerBinding
                )
            } else {
                val divisionBinding = ScrollListBinding4.inflate(inflater, parent, false).apply {
                    // The division row's scroll view is registered too, so data columns scroll in
                    // step with the headers.
                    headerItemDecoration.addHeader(scrollView)
                }
                DivisionViewHolder(
                    divisionBinding
                )
            }
        }

        private inner class HeaderViewHolder(val binding: TeamStatsBinding) : ViewHolder(binding.root)

        private inner class DivisionViewHolder(val binding: ScrollListBinding4) : ViewHolder(binding.root)

        private inner class FooterViewHolder(val binding: CardBinding) : ViewHolder(binding.root)
    }

    private inner class TeamListAdapter(
        context: Context,
        rankingList: List<TeamStanding>,
        private val clickListener: ItemClickListener
    ) : FlexibleListView.FlexibleAdapter<TeamStanding>(context, rankingList) {
        private val inflater = LayoutInflater.from(context)

        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            // A recycled view reuses its existing binding, and inflation happens only when there
            // is nothing to reuse.
            val binding: DetailTextBinding2 = (convertView?.let { DataBindingUtil.getBinding<DetailTextBinding2>(it) }
                ?: DetailTextBinding2.inflate(inflater, parent, false)).apply {
                (getItem(position) as TeamStanding?)?.also { rankingItem ->
                    favorite = position.isEven()
                    // Carries the tab so the cell can vary by conference or division, and the
                    // listener sends taps to openTeamInfoById.
                    itemDetail = RankingCellItem(rankingItem, rankingType, clickListener)
                    statusItem = when (position) {
                        DividerStyle.DASHED.displayPosition -> DividerStyle.DASHED
                        DividerStyle.SOLID.displayPosition -> DividerStyle.SOLID
                        else -> DividerStyle.NONE
                    }
                }
            }

            return binding.root
        }
    }

    private inner class PlayerListAdapter(
        context: Context,
        rankingList: List<TeamStanding>,
        private val clickListener: ItemClickListener
    ) : FlexibleListView.FlexibleAdapter<TeamStanding>(context, rankingList) {
        private val inflater = LayoutInflater.from(context)

        override fun getItemView(position: Int, convertView: View?, parent: ViewGroup): View {
            // Same reuse-or-inflate pattern as TeamListAdapter, over the same list but with the
            // ImagePairBinding layout.
            val binding: ImagePairBinding = (convertView?.let { DataBindingUtil.getBinding<ImagePairBinding>(it) }
                ?: ImagePairBinding.inflate(inflater, parent, false)).apply {
                (getItem(position) as TeamStanding?)?.also { rankingItem ->
                    loading = position.isEven()
                    info = RankingCellItem(rankingItem, rankingType, clickListener)
                    // Uses the same position rule as TeamListAdapter, so both sides draw dividers
                    // on matching rows.
                    status = when (position) {
                        DividerStyle.DASHED.displayPosition -> DividerStyle.DASHED
                        DividerStyle.SOLID.displayPosition -> DividerStyle.SOLID
                        else -> DividerStyle.NONE
                    }
                }
            }

            return binding.root
        }
    }

    companion object Factory {
        /**
         * The type is stored in arguments under "TYPE" so onCreate can restore it after the
         * fragment is recreated.
         */
        fun newInstance(type: Int) = RankingListFragment2().apply {
            arguments = Bundle().apply {
                putInt("TYPE", type)
            }
        }
    }
}
