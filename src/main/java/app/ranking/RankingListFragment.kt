/*
 * Displays one ranked list of players or teams as a pager page, building a new RecyclerView
 * adapter each time the matching LiveData on a DetailItemData model emits. onCreate reads the
 * role, data unit and sort type from the arguments. Those values, together with the
 * activity-scoped StatsViewModel's team name and stats, select a DetailItemData instance stored in
 * the parent RankingTabsFragment. Pull-to-refresh and the retry action of the error dialog both
 * call refresh on that model. Tapping a row opens the player or team info screen for that entry.
 */
package app.ranking

import app.ranking.DataStatsFragment.SelectionRole
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.base.BaseFragment
import app.binding.isEven
import app.databinding.InfoItemBinding
import app.databinding.ProfileItemBinding
import app.databinding.RefreshableListBinding2
import app.dialog.AlertDialogFragment
import app.favorite.AppPreferences
import app.model.TeamRankingEntry
import app.nba.model.PlayerRankingData
import app.nba.model.SeasonType
import jp.co.valvilio.nba.screen.RecyclerLayoutManager
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import jp.co.valvilio.nba.screen.team.TeamInfoActivity

/**
 * Shows the ranking list of players or teams for one data unit and sort type.
 */
class RankingListFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while this
     * fragment's view exists.
     */
    private var binding: RefreshableListBinding2? = null

    /**
     * checkNotNull throws IllegalStateException if this is read before onCreateView or after
     * onDestroyView.
     */
    private val requireBinding: RefreshableListBinding2
        get() = checkNotNull(binding)

    /**
     * Scoped to the activity, so all ranking pages and the tabs fragment share one instance and
     * its team name, stats, category and state.
     */
    private val statsViewModel: StatsViewModel by lazy {
        ViewModelProvider(
            requireActivity(),
            StatsViewModel.StatsViewModelFactory()
        ).get(
            StatsViewModel::class.java
        )
    }
    /**
     * Lazy, so it must first be read after onCreate has loaded the arguments; otherwise the
     * Player/Total/PTS defaults would go into the factory and key. Its first use is in
     * onCreateView.
     */
    private val detailViewModel: DetailItemData by lazy {
        // The preferences are only read when the StatsViewModel values are still null.
        val pref = AppPreferences(requireContext())
        // The cast throws ClassCastException unless this fragment is a child of
        // RankingTabsFragment. Storing the model there lets it outlive this page's own instance.
        val parentFragment = requireParentFragment() as RankingTabsFragment
        val providerFactory =
            DetailItemData.ViewModelFactory(
                statsViewModel = statsViewModel,
                role = selectionRole,
                category = detailInfo,
                sortType = sortType.ordinal,
                state = DetailItemData.Key(
                    teamName = statsViewModel.teamName.value
                        ?: pref.season,
                    season = statsViewModel.stats.value ?: SeasonType.fromApiKey(
                        pref.seasonType
                    )
                )
            )
        // Each role, unit, sort, team and stats combination gets its own stored instance. For
        // example, ordinals 0, 1 and 2 give the prefix "012", and a null team or stats value is
        // written into the template as "null".
        val name = "${selectionRole.ordinal}${detailInfo.ordinal}${sortType.ordinal}${statsViewModel.teamName.value}${statsViewModel.stats.value}"
        ViewModelProvider(parentFragment, providerFactory).get(name, DetailItemData::class.java)
    }

    private var selectionRole: SelectionRole = SelectionRole.Player
    private var detailInfo: DetailItemData.PlayerDetailInfo = DetailItemData.PlayerDetailInfo.Total
    private var sortType: DetailItemData.SortType = DetailItemData.SortType.PTS

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there is no arguments bundle, the fromOrdinal methods receive null.
        selectionRole = SelectionRole.fromOrdinal(arguments?.getInt("DATA_TYPE"))
        detailInfo = DetailItemData.PlayerDetailInfo.fromOrdinal(arguments?.getInt("DATA_UNIT"))
        sortType = DetailItemData.SortType.fromValue(arguments?.getInt("SORT_TYPE"))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Binding to viewLifecycleOwner stops the layout's LiveData updates when the view is
        // destroyed, even though the fragment itself lives on.
        binding = RefreshableListBinding2.inflate(inflater, container, false).also {
            it.lifecycleOwner = viewLifecycleOwner
            it.item = detailViewModel
        }
        return requireBinding.root
    }

    override fun onDestroyView() {
        // Detaching the adapter first lets the RecyclerView drop its reference to the inner
        // adapter, which holds this fragment.
        requireBinding.list.adapter = null
        super.onDestroyView()
        // Runs before binding is cleared, while viewLifecycleOwner can still be read.
        removeObservers()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Both steps need the binding, which exists from onCreateView onward.
        setupRefresh()
        observeData()
    }

    private fun setupRefresh() {
        requireBinding.refreshLayout.setOnRefreshListener {
            detailViewModel.refresh()
            // The spinner is hidden as soon as refresh is requested, not when new data arrives.
            requireBinding.refreshLayout.isRefreshing = false
        }
    }

    private fun observeData() {
        // Only the list that matches the role is observed. For any other role, nothing is observed
        // and the list stays empty.
        when (selectionRole) {
            SelectionRole.Player -> detailViewModel.players.observe(viewLifecycleOwner) {
                // The context check skips emissions that arrive while the fragment is detached,
                // where requireContext would throw.
                if (it != null && context != null) {
                    // The adapter and layout manager are replaced on every emission, so the whole
                    // list is rebuilt each time.
                    val adapter = PlayerAdapter(requireContext(), it)
                    requireBinding.list.layoutManager = RecyclerLayoutManager(requireContext())
                    requireBinding.list.setHasFixedSize(true)
                    // Keeps up to 50 off-screen rows bound without going back through the adapter.
                    requireBinding.list.setItemViewCacheSize(50)
                    requireBinding.list.adapter = adapter
                }
            }
            SelectionRole.Team -> detailViewModel.teams.observe(viewLifecycleOwner) {
                if (it != null && context != null) {
                    val adapter = TeamAdapter(requireContext(), it)
                    requireBinding.list.layoutManager = RecyclerLayoutManager(requireContext())
                    requireBinding.list.setHasFixedSize(true)
                    requireBinding.list.setItemViewCacheSize(50)
                    requireBinding.list.adapter = adapter
                }
            }
            else -> {
            }
        }

        // This state is shared through the activity, so one Error emission reaches every page
        // whose view is alive.
        statsViewModel.state.observe(viewLifecycleOwner) {
            if (it is StatsViewModel.UiState.Error && context != null) {
                val errorResponse = ErrorResponse.fromThrowable(requireContext(), it.error)
                // The first action retries by refreshing this page's model, and the second does
                // nothing.
                AlertDialogFragment.showWithDismissAction(
                    parentFragmentManager,
                    errorResponse.title,
                    errorResponse.message,
                    { detailViewModel.refresh() },
                    { }
                )
            }
        }
    }

    private fun removeObservers() {
        // Removes observers from all three LiveData sources, including the one not used for the
        // current role.
        arrayOf(detailViewModel.players, detailViewModel.teams, statsViewModel.state).forEach {
            it.removeObservers(viewLifecycleOwner)
        }
    }

    companion object {
        @JvmStatic
        fun newInstance(dataType: Int, dataUnit: Int, sortType: Int): RankingListFragment {
            val instance = RankingListFragment()
            val bundle = Bundle()
            bundle.putInt("DATA_TYPE", dataType)
            bundle.putInt("DATA_UNIT", dataUnit)
            bundle.putInt("SORT_TYPE", sortType)
            instance.arguments = bundle
            return instance
        }
    }

    /**
     * Inner class, so binding and click handling can reach detailViewModel and the host activity.
     */
    private inner class PlayerAdapter(
        context: Context,
        private val playerDataList: List<PlayerRankingData>
    ) : RecyclerView.Adapter<PlayerAdapter.PlayerViewHolder>() {

        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlayerViewHolder {
            val binding = InfoItemBinding.inflate(layoutInflater, parent, false)
            return PlayerViewHolder(binding)
        }

        override fun onBindViewHolder(holder: PlayerViewHolder, position: Int) {
            // Alternates by position: rows 0, 2 and 4 get true, and rows 1 and 3 get false.
            holder.binding.showIcon = isEven(position)
            // Top three ranks are highlighted
            holder.binding.showBadge = playerDataList[position].rank <= 3
            holder.binding.item = playerDataList[position]
            holder.binding.detailItem = detailViewModel
            // The listener captures the position at bind time and looks up the id when tapped.
            holder.binding.root.setOnClickListener {
                openPlayerInfo(
                    position
                )
            }
        }

        override fun getItemCount(): Int {
            return playerDataList.size
        }

        private fun openPlayerInfo(position: Int) {
            // If the fragment is detached, activity is null and the tap does nothing.
            activity?.apply {
                startActivity(
                    PlayerInfoActivity.createIntent(
                        this,
                        playerDataList[position].id
                    )
                )
            }
        }

        inner class PlayerViewHolder(val binding: InfoItemBinding) : RecyclerView.ViewHolder(binding.root)
    }

    /**
     * Follows the same pattern as PlayerAdapter for TeamRankingEntry rows. Here the
     * ProfileItemBinding flags isEnabled and isLoading receive the alternating-row and top-three
     * values.
     */
    private inner class TeamAdapter(
        context: Context,
        private val teamItems: List<TeamRankingEntry>
    ) : RecyclerView.Adapter<TeamAdapter.TeamViewHolder>() {

        private val layoutInflater: LayoutInflater = LayoutInflater.from(context)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TeamViewHolder {
            val binding = ProfileItemBinding.inflate(layoutInflater, parent, false)
            return TeamViewHolder(
                binding
            )
        }

        override fun onBindViewHolder(holder: TeamViewHolder, position: Int) {
            holder.binding.isEnabled = isEven(position)
            // Top three ranks are highlighted
            holder.binding.isLoading = teamItems[position].rank <= 3
            holder.binding.profile = teamItems[position]
            holder.binding.viewModel = detailViewModel
            // The click listener is on container, which is also the holder's item view.
            holder.binding.container.setOnClickListener {
                openTeamInfo(
                    position
                )
            }
        }

        override fun getItemCount(): Int {
            return teamItems.size
        }

        private fun openTeamInfo(position: Int) {
            activity?.run {
                startActivity(TeamInfoActivity.createIntent(this, teamItems[position].teamId))
            }
        }

        /**
         * The item view is binding.container rather than the binding root.
         */
        inner class TeamViewHolder(val binding: ProfileItemBinding) :
            RecyclerView.ViewHolder(binding.container)
    }
}
