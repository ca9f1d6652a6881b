/*
 * Hosts a ranking pager that cannot be swiped and drives it from a StatsViewModel shared across
 * the activity. onCreateView inflates the binding, onViewCreated shows the first page and starts
 * observing, and onDestroyView detaches the adapter, removes the observers and clears the binding,
 * in that order. A change to the type filter moves the pager to the opposite role's page, while a
 * change to team name, stats or category rebuilds the adapter so that the tab fragments are
 * recreated. Picker dialogs write selections back with postValue, which fires those observers
 * again.
 */
package app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.databinding.ViewPagerBinding
import app.dialog.AlertDialogFragment
import app.dialog.NumberPickerDialog
import app.nba.model.SeasonType

class DataStatsFragment : BaseFragment() {

    // Player and Team swap; any other type maps to Team
    private fun flipTabType(tabType: SelectionRole) =
        when(tabType) {
            SelectionRole.Player -> SelectionRole.Team
            SelectionRole.Team -> SelectionRole.Player
            else -> SelectionRole.Team
        }

    private fun observeViewModel() {
        // The page index is the flipped role's ordinal, so a Player filter shows page 1, a Team
        // filter shows page 0, and NONE also lands on page 1.
        viewModel.typeFilter.observe(viewLifecycleOwner, { tabType ->
            binding.viewPager.setCurrentItem(flipTabType(tabType).ordinal, false) })

        // Both click areas stay inert until a non-null list arrives, and each new list replaces
        // the listeners so that they capture the latest array.
        viewModel.playerNames.observe(viewLifecycleOwner, { seasonList ->
            seasonList?.let {
                binding.contentLayout.setOnClickListener {
                    showSeasonPicker(seasonList)
                }

                binding.footerLayout.setOnClickListener {
                    showStatTypePicker()
                }
            }
        })

        viewModel.state.observe(viewLifecycleOwner, { state ->
            if (state is StatsViewModel.UiState.Error) {
                // With no context attached no dialog is shown; the first action retries through
                // loadData and the second does nothing.
                context?.let {
                    val error = ErrorResponse.fromThrowable(it, state.error)
                    AlertDialogFragment.showWithDismissAction(parentFragmentManager,
                        error.title,
                        error.message,
                        { viewModel.loadData() },
                        { }
                    )
                }
            }
        })

        // One observer serves three LiveData values and ignores what they emit: it rebuilds the
        // pager for the current filter, or does nothing when the filter has no value yet.
        val refreshTab = Observer<Any?> { viewModel.typeFilter.value?.let { showTab(flipTabType(it)) }}
        viewModel.teamName.observe(viewLifecycleOwner, refreshTab)
        viewModel.stats.observe(viewLifecycleOwner, refreshTab)
        viewModel.category.observe(viewLifecycleOwner, refreshTab)
    }

    private fun showSeasonPicker(seasonList: Array<String>) {
        context?.let {
            val pickerData = arrayOf(
                seasonList,
                SeasonType.getTitles(it))

            val defaultSelection = arrayOf(
                seasonList.toList().indexOf(viewModel.teamName.value),
                SeasonType.fromApiKey(viewModel.stats.value?.apiKey ?: "").ordinal)

            NumberPickerDialog.showMultiPicker(childFragmentManager, pickerData, defaultSelection, {
                // it[0] indexes the season column and it[1] is a SeasonType ordinal; posting only
                // on change avoids a needless pager rebuild through refreshTab.
                if (viewModel.teamName.value != seasonList[it[0]])
                    viewModel.teamName.postValue(seasonList[it[0]])

                val seasonType = SeasonType.fromOrdinal(it[1])
                if (viewModel.stats.value != seasonType)
                    viewModel.stats.postValue(seasonType)
            })
        }
    }

    private fun showStatTypePicker() {
        val typeFilter = viewModel.typeFilter.value
        val items =
            when(typeFilter) {
                SelectionRole.Player -> arrayOf(
                    DetailItemData.PlayerDetailInfo.Total.shortTitle(),
                    DetailItemData.PlayerDetailInfo.PerGame.shortTitle())
                SelectionRole.Team -> arrayOf(
                    DetailItemData.PlayerDetailInfo.Total.title(),
                    DetailItemData.PlayerDetailInfo.PerGame.title())
                else -> arrayOf()
            }
        val statType = DetailItemData.PlayerDetailInfo.fromOrdinal(viewModel.category.value?.ordinal)

        NumberPickerDialog.showPicker(childFragmentManager, items, statType.ordinal, {
            val stat = DetailItemData.PlayerDetailInfo.fromOrdinal(it[0])
            if (viewModel.category.value != stat)
                // Posted only when the choice differs, so picking the current entry triggers no
                // refresh.
                viewModel.category.postValue(stat)
        })
    }

    private fun unobserveViewModel() {
        viewModel.typeFilter.removeObservers(viewLifecycleOwner)
        viewModel.playerNames.removeObservers(viewLifecycleOwner)
        viewModel.state.removeObservers(viewLifecycleOwner)
        viewModel.teamName.removeObservers(viewLifecycleOwner)
        viewModel.stats.removeObservers(viewLifecycleOwner)
        viewModel.category.removeObservers(viewLifecycleOwner)
    }

    /**
     * Ordinals double as pager positions: Player 0, Team 1, NONE 2. fromOrdinal returns NONE for
     * null or any out-of-range value.
     */
    enum class SelectionRole {
        Player, Team, NONE;
        companion object {
            fun fromOrdinal(type: Int?) =
                values().firstOrNull { type != null && it.ordinal == type } ?: NONE
        }

        fun isPlayer() = this == Player
    }

    private var _binding: ViewPagerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any access outside that window throws.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the activity, so sibling fragments share this instance; it is created lazily on
     * first access in onCreateView.
     */
    private val viewModel: StatsViewModel by lazy {
        ViewModelProvider(requireActivity(), StatsViewModel.StatsViewModelFactory())[StatsViewModel::class.java]
    }

    companion object {
        fun create() = DataStatsFragment()
    }

    private fun showTab(statsType: SelectionRole) {
        binding.viewPager.apply {
            // A new adapter on each call forces every page to be recreated, and with swiping
            // disabled only code changes the page.
            adapter = StatsPagerAdapter(childFragmentManager, lifecycle)
            isUserInputEnabled = false
            setCurrentItem(statsType.ordinal, false)
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.DataStats)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ViewPagerBinding.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            viewModel = this@DataStatsFragment.viewModel
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while the binding is still set; _binding is nulled last because
        // the line above needs it.
        binding.viewPager.adapter = null
        super.onDestroyView()
        unobserveViewModel()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts on page 0; if typeFilter already holds a value, observing it right away moves the
        // pager.
        showTab(SelectionRole.Player)

        observeViewModel()
    }

    private inner class StatsPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {

        override fun createFragment(position: Int) = RankingTabsFragment.newInstance(position)

        /**
         * One page fewer than there are StandingsTab entries, and each position is passed straight
         * to newInstance.
         */
        override fun getItemCount() = StandingsFragment.StandingsTab.values().size - 1
    }
}
