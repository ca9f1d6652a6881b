/*
 * Shows one player's latest five games and per-season stats in four vertical lists, with
 * pull-to-refresh and a picker for season and season type. The parent fragment's
 * PlayerInfoViewModel2 supplies the header and any already-loaded player info. This fragment's own
 * PlayerInfoViewModel is built from the player id, the stored season preferences and that info.
 * Its state LiveData drives the progress indicator and error dialog, and its playerInfoModel
 * LiveData fills the adapters. onCreate must read the player id before onViewCreated first touches
 * the lazy viewModel.
 */
package jp.co.valvilio.nba.screen.player

import ui.list.ClickableItemAdapter
import adapters.LatestStatsAdapter
import adapters.SeasonStatsAdapter
import ui.list.ViewModelItemAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.RecyclerView
import api.ErrorResponse
import app.base.BaseActivity
import app.base.BindingFragment
import app.nba.model.SeasonType
import app.databinding.RefreshLayoutBinding
import app.dialog.NumberPickerDialog
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.UnScrollableLayoutManager
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import app.model.PlayerBoxscoreResponse
import app.model.PlayerStatsListResponse
import app.favorite.AppPreferences
import app.binding.showErrorDialog
import app.items.PlayerInfoViewModel2
import app.items.PlayerInfoViewModel

class PlayerFragment : BindingFragment(), PlayerInfoViewModel.Listener {

    private var _binding: RefreshLayoutBinding? = null
    /**
     * Throws if used before createContent inflates the layout or after onDestroyView clears it.
     */
    private val binding get() = _binding!!
    /**
     * Stays 0 until onCreate reads the argument, and the lazy viewModel captures whatever value it
     * holds at first access.
     */
    private var playerId = 0

    /**
     * Needs a parent fragment: the ViewModel lives in the parent's store, so the parent and its
     * child fragments share one instance.
     */
    private val parentViewModel: PlayerInfoViewModel2 by lazy {
        ViewModelProvider(parentFragment as ViewModelStoreOwner)[PlayerInfoViewModel2::class.java]
    }

    /**
     * The factory's arguments are used only when the ViewModel is first created. Later season
     * changes go through loadPlayerData, and playerInfo is null if the parent has not loaded yet.
     */
    private val viewModel: PlayerInfoViewModel by lazy {
        val appData = AppPreferences(NbaApplication.appContext)
        val model = parentViewModel.playerData.value
        ViewModelProvider(
            viewModelStore, PlayerInfoViewModel.Factory(
                playerId,
                appData.season,
                appData.seasonType,
                model?.playerInfo,
                this
            )
        )[PlayerInfoViewModel::class.java]
    }
    /**
     * Each pair shows the same item list in two side-by-side lists: games with latest stats, and
     * seasons with stat rows.
     */
    private var latestGamesAdapter: ClickableItemAdapter? = null
    private var latestStatsAdapter: LatestStatsAdapter? = null
    private var seasonStatsRowAdapter: ViewModelItemAdapter? = null
    private var seasonStatsAdapter: SeasonStatsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            playerId = it.getInt(ARG_PLAYER_ID)
        }
    }

    override fun createContent(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = RefreshLayoutBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    /**
     * Rebinds every row of the season stat rows without changing their items, so rows bound to the
     * viewModel re-read it.
     */
    override fun onTabChanged() {
        seasonStatsRowAdapter?.run {
            notifyItemRangeChanged(0, itemCount)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Lets data binding observe the LiveData in both models.
        binding.lifecycleOwner = this
        binding.headerModel = parentViewModel
        binding.itemModel = viewModel

        binding.refreshLayout.setOnRefreshListener {
            refreshData()
        }
        viewModel.seasons.observe(viewLifecycleOwner, { seasons ->
            bindSeasonList(seasons)
        })
        setupLatestGames()
        setupSeasonStats()
        // The observer can fire while the fragment is detached, so it skips the update when there
        // is no context.
        viewModel.state.observe(viewLifecycleOwner, { state ->
            val context = context ?: return@observe
            when (state) {
                is PlayerInfoViewModel.LoadState.Done -> {
                    hideProgress()
                }
                is PlayerInfoViewModel.LoadState.Loading -> {
                    showProgress()
                }
                is PlayerInfoViewModel.LoadState.Error -> {
                    hideProgress()
                    // Retry reloads through the viewModel; the other choice finishes the host
                    // activity.
                    showErrorDialog(ErrorResponse.fromThrowable(context, state.error),
                        { viewModel.reload() },
                        { activity?.finish() })
                }
            }
        })
        // Each part may be null, and the update methods then leave that list unchanged.
        viewModel.playerInfoModel.observe(viewLifecycleOwner, { playerInfo ->

            updateBoxScores(playerInfo.latestFiveGames)
            updatePlayerStats(playerInfo.statsPerSeason)
        })
    }

    /**
     * If the parent has not loaded player info yet, no screen view is sent on this resume.
     */
    override fun onResumeChecked() {
        super.onResumeChecked()

        // track view only when data was loaded
        parentViewModel.playerData.value?.playerInfo?.let { info ->
            Analytics.trackScreen(ScreenName.PlayerDetailInfo,
                params = mapOf(
                    "player_id" to info.playerId.toString(),
                    "player_name_jp" to info.getFullNameJp()
                )
            )
        }
    }

    /**
     * Keeps the chosen season and type, falling back to the current ones. The spinner is stopped
     * at once, and loading progress then comes through the Loading state.
     */
    private fun refreshData() {
        parentViewModel.loadPlayer()
        viewModel.run {
            loadPlayerData(
                selectedSeason.value ?: currentSeason,
                selectedSeasonType.value?.apiKey ?: currentSeasonType
            )
        }
        binding.refreshLayout.isRefreshing = false
    }

    /**
     * A null or empty list attaches no click listener, and a later non-empty list replaces the
     * earlier listener.
     */
    private fun bindSeasonList(seasons: Array<String>?) {
        val ls = seasons ?: return
        if (ls.isNotEmpty()) {
            binding.rootLayout.setOnClickListener { view ->
                showSeasonDialog(ls, view)
            }
        }
    }

    private fun showSeasonDialog(ls: Array<String>, view: View) {
        val context = context ?: return
        val data = arrayOf(ls, SeasonType.getTitles(context))
        // Initial picker rows: the season's position in ls, and the season type's enum ordinal.
        val selectedRows = arrayOf(
            ls.indexOf(viewModel.selectedSeason.value ?: 0),
            SeasonType.fromApiKey(viewModel.selectedSeasonType.value?.apiKey ?: "").ordinal
        )
        NumberPickerDialog.showMultiPicker(childFragmentManager,
            data, selectedRows
        ) { resultList ->
            // resultList holds the picked season index and season type index
            val season = ls[resultList[0]]
            // The picked index is used as a position in SeasonType.values(); for example, picks
            // [2, 1] load ls[2] with the apiKey of values()[1].
            val seasonType = SeasonType.values()[resultList[1]].apiKey
            viewModel.loadPlayerData(season, seasonType)
        }
    }

    private fun setupRecyclerView(recyclerView: RecyclerView) {
        // Every list uses this manager, vertical and not reversed.
        recyclerView.layoutManager =
            UnScrollableLayoutManager(activity, RecyclerView.VERTICAL, false)
    }

    private fun setupLatestGames() {
        // The clicked id opens the game detail screen through the activity's event handler. If the
        // activity is not a BaseActivity or the handler is gone, the click does nothing.
        latestGamesAdapter = ClickableItemAdapter(context) { id ->
            (activity as? BaseActivity)?.eventHandlerRef?.get()?.invoke(
                BaseActivity.UiEvent.StartActivity(
                    GameDetailActivity.createIntent(NbaApplication.appContext, id)
                )
            )
        }
        latestStatsAdapter = LatestStatsAdapter(context)
        binding.contentPanel.firstList.adapter = latestGamesAdapter
        binding.contentPanel.secondList.adapter = latestStatsAdapter

        binding.contentPanel.firstList.run(::setupRecyclerView)
        binding.contentPanel.secondList.run(::setupRecyclerView)
    }

    private fun setupSeasonStats() {
        seasonStatsAdapter = SeasonStatsAdapter(context)
        // The row adapter takes the viewModel so its rows can bind to it.
        seasonStatsRowAdapter = ViewModelItemAdapter(context, viewModel)
        binding.footerPanel.firstList.adapter = seasonStatsAdapter
        binding.footerPanel.secondList.adapter = seasonStatsRowAdapter

        binding.footerPanel.firstList.run(::setupRecyclerView)
        binding.footerPanel.secondList.run(::setupRecyclerView)
        // Without an animator, the range refresh in onTabChanged redraws rows without the change
        // animation.
        binding.footerPanel.secondList.itemAnimator = null
    }

    private fun updateBoxScores(boxScoreList: PlayerBoxscoreResponse.PlayerBoxscoreData?) {
        // A missing box score leaves both lists showing their previous items.
        if (boxScoreList == null) return

        (latestGamesAdapter)?.setItems(boxScoreList.playerBoxList)
        (latestStatsAdapter)?.setItems(boxScoreList.playerBoxList)

        // update latest - five games data
    }

    private fun updatePlayerStats(playerStatsData: PlayerStatsListResponse.PlayerStatsListData?) {
        // Missing stats leave both season lists showing their previous items.
        if (playerStatsData == null) return

        (seasonStatsAdapter)?.setItems(playerStatsData.playerStatsList)
        (seasonStatsRowAdapter)?.setItems(playerStatsData.playerStatsList)

        // update stats per season
    }

    companion object {

        private const val ARG_PLAYER_ID = "args_player_id"

        /**
         * The id is passed in arguments so it is restored along with the fragment, and onCreate
         * reads it back.
         */
        fun newInstance(playerId: Int) = PlayerFragment().apply {
            arguments = Bundle().apply {
                putInt(ARG_PLAYER_ID, playerId)
            }
        }
    }
}
