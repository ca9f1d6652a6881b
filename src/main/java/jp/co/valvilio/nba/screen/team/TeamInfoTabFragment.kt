/*
 * Shows one tab of a team screen: a roster table and a per-season team stats table, each drawn as
 * two side-by-side lists, a fixed column and a stats column. TeamInfoViewModel supplies the data
 * and calls back into this fragment through its Listener methods to open player or game screens
 * and to track analytics. onViewCreated binds the view model, builds all four adapters, then
 * observes load state, seasons, team info and tab type. Season changes come from a two-column
 * picker or from pull-to-refresh, and both go through changeSeason.
 */
package jp.co.valvilio.nba.screen.team

import adapter.RosterPlayerAdapter
import adapter.PerSeasonFixedAdapter
import adapter.PerSeasonStatsAdapter
import adapter.RosterStatsAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.base.BindingFragment
import app.databinding.ProfileBinding2
import app.dialog.AlertDialogFragment
import app.dialog.NumberPickerDialog
import app.favorite.AppPreferences
import jp.co.valvilio.nba.screen.UnScrollableLayoutManager
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import app.model.PlayerProfileResponse.PlayerProfile
import app.model.PlayerStats2
import app.model.TeamStatsListResponse.TeamStatsListData
import app.nba.model.SeasonType
import app.team.TeamInfoViewModel
import app.team.TeamViewModel

class TeamInfoTabFragment : BindingFragment(), TeamInfoViewModel.Listener {

    /**
     * Stays 0 unless onCreate reads it from the arguments. It must be set before viewModel is
     * first used, because the lazy factory reads it only once.
     */
    private var fragmentType = 0

    private var _binding: ProfileBinding2? = null
    /**
     * Throws if used before createContent or after onDestroyView, so only view-lifetime code may
     * touch it.
     */
    private val binding get() = _binding!!

    /**
     * Scoped to the parent fragment, so this tab reads the same TeamViewModel as its parent.
     * requireParentFragment throws if the fragment is not nested.
     */
    private val parentViewModel by lazy {
        ViewModelProvider(requireParentFragment()).get(TeamViewModel::class.java)
    }

    /**
     * The factory gets the fragment type, the stored season and season type, and this fragment as
     * listener. ViewModelProvider reuses an existing instance for this owner, so these arguments
     * matter only on first creation.
     */
    private val viewModel by lazy {
        val preferences = AppPreferences(requireContext())
        val factory = TeamInfoViewModel.Factory(
            fragmentType, preferences.season, preferences.seasonType, this
        )
        ViewModelProvider(this, factory)[TeamInfoViewModel::class.java]
    }

    private var playerAdapter: RosterPlayerAdapter? = null
    private var rosterStatsAdapter: RosterStatsAdapter? = null
    private var perSeasonAdapter: PerSeasonFixedAdapter? = null
    private var perSeasonStatsAdapter: PerSeasonStatsAdapter? = null

    companion object TeamFragmentFactory {

        private const val ARGS_FRAGMENT_TYPE = "args_fragment_type"

        fun newInstance(type: Int): TeamInfoTabFragment {
            val args = Bundle().apply { putInt(ARGS_FRAGMENT_TYPE, type) }
            return TeamInfoTabFragment().apply { arguments = args }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments, or no such key, fragmentType remains 0.
        arguments?.apply {
            fragmentType = getInt(ARGS_FRAGMENT_TYPE)
        }
    }

    override fun openPlayerInfo(playerId: Int) {
        // A detached fragment has no activity, so navigation is silently skipped.
        val activity = activity ?: return
        startActivity(PlayerInfoActivity.createIntent(activity, playerId))
    }

    override fun openGameDetail(gameId: Int) {
        val activity = activity ?: return
        startActivity(GameDetailActivity.createIntent(activity, gameId))
    }

    override fun trackTeamDetailScreen() {
        super.trackTeamDetailScreen()

        // Tracking is skipped until the parent has loaded team info.
        val teamInfo = parentViewModel.threadListLiveData.value ?: return
        Analytics.trackScreen(
            ScreenName.TeamDetailInfo,
            params = mapOf(
                "team_id" to teamInfo.teamId.toString(),
                "team_name" to teamInfo.teamShortNameJp
            )
        )
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = ProfileBinding2.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = this
        binding.viewModel = viewModel
        binding.swipeRefresh.setOnRefreshListener { refreshData() }

        // for Roster info
        setupRosterRecyclers()

        // for Stats info
        setupStatsRecyclers()

        viewModel.loadState.observe(viewLifecycleOwner) {
            // A null context means the fragment is detached, so state changes are ignored.
            context?.run {
                when (it) {
                    is TeamInfoViewModel.LoadState.Loading -> showProgress()
                    is TeamInfoViewModel.LoadState.Done -> hideProgress()
                    is TeamInfoViewModel.LoadState.Error -> {
                        hideProgress()
                        // The retry button calls reloadSeason; dismissing instead finishes the
                        // hosting activity.
                        ErrorResponse.fromThrowable(this, it.error).let { error ->
                            AlertDialogFragment.showWithDismissAction(
                                parentFragmentManager,
                                error.title,
                                error.message,
                                { viewModel.reloadSeason() },
                                { activity?.finish() }
                            )
                        }
                    }
                }
            }
        }

        viewModel.seasonsLiveData.observe(viewLifecycleOwner) { seasons ->
            binding.contentLayout.setOnClickListener {
                val context = context ?: return@setOnClickListener
                val values = arrayOf(seasons, SeasonType.getTitles(context))
                // Initial picker positions. For example, with seasons [2022, 2023, 2024] and 2023
                // selected, the first index is 1. A season missing from the list gives -1.
                val selectedValues = arrayOf(
                    seasons.indexOf(viewModel.selectedSeason.value ?: 0),
                    SeasonType.fromApiKey(viewModel.selectedSeasonType.value?.apiKey ?: "").ordinal
                )
                // The result holds one index per column. For example, [2, 0] picks seasons[2] and
                // SeasonType.values()[0], so the titles from getTitles must follow the order of
                // values().
                NumberPickerDialog.showMultiPicker(childFragmentManager, values, selectedValues) { seasonTypes ->
                    val year = seasons[seasonTypes[0]]
                    val type = SeasonType.values()[seasonTypes[1]].apiKey
                    viewModel.changeSeason(year, type)
                }
            }
        }

        viewModel.teamInfoLiveData.observe(viewLifecycleOwner) {
            applyRoster(it.rosterPlayer)
            applyTeamStats(it.teamStatsHistory)
        }

        // A tab switch redraws only the stats table, reusing the last team info, and does nothing
        // before the first load.
        viewModel.tabTypeLiveData.observe(viewLifecycleOwner) {
            val teamInfo = viewModel.teamInfoLiveData.value ?: return@observe
            applyTeamStats(teamInfo.teamStatsHistory)
        }
    }

    // For roster items
    private fun setupRosterRecyclers() {
        playerAdapter = RosterPlayerAdapter(context, this)
        rosterStatsAdapter = RosterStatsAdapter(context)

        binding.gameDetail.firstList.adapter = playerAdapter
        binding.gameDetail.secondList.adapter = rosterStatsAdapter

        binding.gameDetail.firstList.apply {
            setupLayoutManager(this)
        }

        binding.gameDetail.secondList.apply {
            setupLayoutManager(this)
        }
    }

    private fun setupLayoutManager(recyclerView: RecyclerView) {
        // All four lists use this vertical, non-reversed UnScrollableLayoutManager.
        recyclerView.layoutManager = UnScrollableLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    /**
     * Splits the pairs into two parallel lists of equal length, so row i in both lists belongs to
     * the same player.
     */
    private fun applyRoster(rosterData: List<Pair<PlayerProfile, PlayerStats2>>) {
        playerAdapter?.setItems(rosterData.map { it.first })
        rosterStatsAdapter?.setItems(rosterData.map { it.second })
    }

    // For team stats per season items
    private fun setupStatsRecyclers() {
        perSeasonAdapter = PerSeasonFixedAdapter(context)
        perSeasonStatsAdapter = PerSeasonStatsAdapter(context, viewModel)

        binding.scrollableList.primaryList.adapter = perSeasonAdapter
        binding.scrollableList.secondaryList.adapter = perSeasonStatsAdapter

        binding.scrollableList.primaryList.apply {
            setupLayoutManager(this)
        }

        binding.scrollableList.secondaryList.apply {
            setupLayoutManager(this)

            // Without an animator, the full-range change notification on each tab switch redraws
            // rows without change animations.
            itemAnimator = null
        }
    }

    private fun applyTeamStats(teamStatsData: TeamStatsListData?) {
        // A null history leaves the stats tables showing their previous rows.
        if (teamStatsData == null) return

        perSeasonAdapter?.setItems(teamStatsData.teamStatsList)

        perSeasonStatsAdapter?.apply {
            setItems(teamStatsData.teamStatsList)
            // Marks every row as changed so all rows rebind, even when a tab switch leaves the
            // list itself the same.
            notifyItemRangeChanged(0, itemCount)
        }
    }

    private fun refreshData() {
        // Reloads the current selection, falling back to the view model's current season and type
        // when nothing is selected.
        viewModel.changeSeason(viewModel.selectedSeason.value ?: viewModel.currentSeason,
            viewModel.selectedSeasonType.value?.apiKey ?: viewModel.currentSeasonType)
        // The spinner is cleared at once; loading progress is shown through loadState instead.
        binding.swipeRefresh.isRefreshing = false
    }
}
