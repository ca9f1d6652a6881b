package gamedetail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getPeriodLabel
import app.databinding.BannerLayoutBinding
import app.databinding.HeaderBinding
import app.databinding.SummaryItemBinding
import app.nba.model.BroadcastState
import jp.co.valvilio.nba.screen.game.GameViewModel

class GameDetailFragment : BaseFragment() {

    companion object {
        fun newInstance(gameId: Int): GameDetailFragment {
            return GameDetailFragment().apply {
                arguments = Bundle().apply {
                    putInt(ARG_GAME_ID, gameId)
                }
            }
        }

        private const val ARG_GAME_ID = "args_game_id"
    }

    private var binding: SummaryItemBinding? = null
    /**
     * This is only valid between onCreateView and onDestroyView. Outside that window it throws.
     */
    private val _viewBinding: SummaryItemBinding get() = binding!!

    /**
     * This is shared with the parent fragment. requireParentFragment throws if the fragment is not
     * nested.
     */
    private val sharedViewModel: GameViewModel by lazy {
        ViewModelProvider(
            requireParentFragment()
        ).get(GameViewModel::class.java)
    }

    private val gameViewModel: GameViewModel2 by lazy {
        ViewModelProvider(
            this,
            GameViewModel2.GameViewModelFactory(arguments?.getInt(ARG_GAME_ID) ?: 0, sharedViewModel)
        ).get(GameViewModel2::class.java)
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // The screen is tracked only once a game model exists and its status is Live or VOD.
        gameViewModel.sharedViewModel.gameStateLive.value?.gameModel?.let { game ->
            val screenName = when(sharedViewModel.gameStateLive.value?.gameModel?.liveStatus) {
                BroadcastState.Live -> ScreenName.GameDetailLiveVersus
                BroadcastState.VOD -> ScreenName.GameDetailVodVersus
                else -> null
            }
            screenName?.let {
                Analytics.trackScreen(
                    screenName,
                    params = mapOf(
                        "game_id" to game.gameId.toString(),
                        "matchteam_ids" to game.teamShortNames,
                        "game_name" to game.title
                    )
                )
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = SummaryItemBinding.inflate(inflater, container, false)
        return _viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The view reference is dropped here, because the fragment can outlive its view.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewBinding.lifecycleOwner = this
        _viewBinding.setSummary(gameViewModel)

        val inflater = LayoutInflater.from(context)

        // Each update of the shared game state reloads this screen's data.
        sharedViewModel.gameStateLive.observe(viewLifecycleOwner) {
            gameViewModel.loadData()
        }

        val game = sharedViewModel.gameStateLive.value?.gameModel
        _viewBinding.setDetails(game)

        BannerLayoutBinding.inflate(inflater, _viewBinding.scoreTable, false)?.also { bannerBinding ->
            bannerBinding.viewModel = game
            _viewBinding.scoreTable.addView(bannerBinding.root)
        }

        // The four regular period columns are built up front, before any score data arrives.
        for (i in 1..4) {
            HeaderBinding.inflate(inflater, _viewBinding.scoreTable, false)?.also { headerBinding ->
                headerBinding.title = getPeriodLabel(i, requireActivity())
                _viewBinding.scoreTable.addView(headerBinding.root)
            }
        }
        val totalHeader = HeaderBinding.inflate(inflater, _viewBinding.scoreTable, false).also { headerBinding ->
            headerBinding.title = getString(2131952311)
            headerBinding.container.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                // The total is the last column, so it gets no trailing margin.
                marginEnd = 0
            }
            _viewBinding.scoreTable.addView(headerBinding.root)
        }

        gameViewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is GameViewModel2.ViewState.Error -> {
                    (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(viewState.errorAction)
                }
            }
        }

        gameViewModel.gameData.observe(viewLifecycleOwner) { gameData ->
            // Score table children: banner first, one column per period, the total column last
            gameData.score.items.forEachIndexed { index, score ->
                if (score.period <= _viewBinding.scoreTable.childCount-2) {
                    DataBindingUtil.findBinding<HeaderBinding>(_viewBinding.scoreTable.getChildAt(index+1))
                        ?.let { header ->
                            header.caption = score.awayTeamPts?.toString()
                            header.subtitle = score.homeTeamPts?.toString()
                        }
                } else {
                    HeaderBinding.inflate(inflater, _viewBinding.scoreTable, false).also { header ->
                        header.title = getPeriodLabel(score.period, requireActivity())
                        header.caption = score.awayTeamPts?.toString()
                        header.subtitle = score.homeTeamPts?.toString()
                        // Inserting at childCount-1 keeps the total column last when an extra
                        // period column is added.
                        _viewBinding.scoreTable.addView(header.root, _viewBinding.scoreTable.childCount-1)
                    }
                }
            }
            totalHeader.also { header ->
                header.caption = gameData.score.items.sumBy { it.awayTeamPts ?: 0 }.toString()
                header.subtitle = gameData.score.items.sumBy { it.homeTeamPts ?: 0 }.toString()
            }
        }
    }
}
