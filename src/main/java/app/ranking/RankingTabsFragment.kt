/*
 * Hosts a ViewPager2 with swiping turned off, holding one RankingListFragment per sort type except
 * the last, above a row of tabs built from DetailItemData.categoriesFor. The role comes from the
 * arguments in onCreate. Each page takes its data unit from the shared StatsViewModel category at
 * the moment the page is created. Tapping a tab deselects every tab, selects the tapped one,
 * publishes its summary to the binding and jumps the pager to that tab's index, so tab indices
 * must match page positions.
 */
package app.ranking

import app.ranking.DataStatsFragment.SelectionRole
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.SingleTextBinding3
import app.databinding.TabPagerBinding7

/**
 * Shows the sort-type tabs and a pager of ranking lists for players or teams.
 */
class RankingTabsFragment : BaseFragment() {
    companion object {
        /**
         * dataType is a SelectionRole ordinal, read back under the same "DATA_TYPE" key.
         */
        fun newInstance(dataType: Int): RankingTabsFragment {
            val fragment = RankingTabsFragment()
            val args = Bundle()
            args.putInt("DATA_TYPE", dataType)
            fragment.arguments = args
            return fragment
        }
    }

    private var binding: TabPagerBinding7? = null
    private val requireBinding: TabPagerBinding7
        get() = checkNotNull(binding)

    private val statsViewModel: StatsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            StatsViewModel.StatsViewModelFactory()
        ).get(
            StatsViewModel::class.java
        )
    }

    private var selectionRole: SelectionRole = SelectionRole.Player

    override fun onResumeChecked() {
        super.onResumeChecked()
        // Roles other than Team and Player record no screen view.
        when (selectionRole) {
            SelectionRole.Team -> Analytics.trackScreen(ScreenName.DataTeamStats)
            SelectionRole.Player -> Analytics.trackScreen(ScreenName.DataPlayerStats)
            else -> {
                // Do nothing
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        selectionRole = SelectionRole.fromOrdinal(arguments?.getInt("DATA_TYPE"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return TabPagerBinding7.inflate(inflater, container, false).also {
            binding = it
        }.root
    }

    override fun onDestroyView() {
        // Clearing the adapter before the view is destroyed lets FragmentStateAdapter detach from
        // the pager.
        requireBinding.pager.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Using childFragmentManager makes each page a child of this fragment, which
        // RankingListFragment's requireParentFragment cast relies on.
        requireBinding.pager.adapter = RankingPagerAdapter(childFragmentManager, lifecycle)
        // With swiping off, the page changes only through tab clicks.
        requireBinding.pager.isUserInputEnabled = false
        requireBinding.pager.setCurrentItem(DetailItemData.SortType.PTS.ordinal, false)
        // This limit equals the page count, so every page stays attached once created. For
        // example, 5 sort types give 4 pages and a limit of 4.
        requireBinding.pager.offscreenPageLimit = DetailItemData.SortType.values().size - 1
        addSortTabs()
    }

    private inner class RankingPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
    ) : FragmentStateAdapter(fm, lifecycle) {
        /**
         * The page position is passed on as the sort value that RankingListFragment decodes with
         * SortType.fromValue.
         */
        override fun createFragment(position: Int): Fragment {
            val type = selectionRole.ordinal
            val info = statsViewModel.category.value ?: DetailItemData.PlayerDetailInfo.Total
            return RankingListFragment.newInstance(type, info.ordinal, position)
        }

        override fun getItemCount(): Int {
            // The last SortType constant gets no page.
            return DetailItemData.SortType.values().size - 1
        }

    }

    private fun addSortTabs() {
        // If no category is set, no tabs are built. Entries with empty titles are skipped, but
        // index still counts them, so index matches the pager position rather than the child
        // position in tabsContainer.
        statsViewModel.category.value?.let { category ->
            DetailItemData.categoriesFor(selectionRole, category).forEachIndexed { index, summary ->
                if (summary.title.isNotEmpty()) {
                    val tag = SingleTextBinding3.inflate(
                        LayoutInflater.from(requireContext()),
                        requireBinding.tabsContainer,
                        false
                    ).also { tagViewBinding ->
                        tagViewBinding.item = summary
                        // The initial selection happens only when the first entry has a non-empty
                        // title.
                        if (index == 0) {
                            // Init pick
                            tagViewBinding.titleText.isSelected = true
                            requireBinding.viewModel = summary
                        }
                        tagViewBinding.titleText.setOnClickListener {
                            onTabClick(tagViewBinding, index, summary)
                        }
                    }
                    // Only titleText is added to the container, not the inflated root view.
                    requireBinding.tabsContainer.addView(tag.titleText)
                }
            }
        }
    }

    private fun onTabClick(
        tagViewBinding: SingleTextBinding3,
        index: Int,
        summary: DetailItemData.ItemSummary
    ) {
        val navigationCount = requireBinding.tabsContainer.childCount
        // This loop's index shadows the parameter and counts children. The tab's own index is used
        // again once the loop ends.
        for (index in 0 until navigationCount) {
            requireBinding.tabsContainer.getChildAt(index).isSelected = false
        }
        tagViewBinding.titleText.isSelected = true
        if (context != null) {
            requireBinding.viewModel = summary
        }
        // Jumps without animation to the page whose position equals the tab's categoriesFor index.
        requireBinding.pager.setCurrentItem(index, false)
    }
}
