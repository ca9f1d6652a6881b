/*
 * Shows one game's detail tab as a score table made of a banner, one column per period and a total
 * column, all filled from a per-game view model. That model is built from the game id in the
 * arguments and the parent fragment's shared game model. Each update of the shared game state
 * rebinds the details and makes the per-game model reload. Its score data updates existing period
 * columns or inserts new ones before the total, and its error state is passed to the hosting
 * activity.
 */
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
import app.databinding.BannerLayoutBinding2
import app.databinding.HeaderBinding3
import app.databinding.SummaryItemBinding
import app.nba.model.BroadcastState
import jp.co.valvilio.nba.screen.game.GameViewModel

class GameDetailFragment : BaseFragment() {

    companion object {
        /**
         * Puts the id in the fragment arguments, which gameViewModel reads back, falling back to 0
         * when they are absent.
         */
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
     * Throws between onDestroyView and the next onCreateView, because binding is null then.
     */
    private val _viewBinding: SummaryItemBinding get() = binding!!

    /**
     * Scoped to the parent fragment, so it is the instance the parent and anything else scoped to
     * it receive; requireParentFragment throws if this fragment is not nested.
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
        // Nothing is tracked until the shared state holds a game. Then Live maps to the live
        // screen name and VOD to the VOD one, and any other status sends no event.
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
        // The page is the binding's root view (its scroll view); _viewBinding.root is the score table inside it.
        return _viewBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the views once they are destroyed; any later _viewBinding read would throw.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _viewBinding.lifecycleOwner = viewLifecycleOwner
        _viewBinding.setSummary(gameViewModel)

        val inflater = LayoutInflater.from(context)

        // Each update of the shared game state reloads this screen's data (and its teams: the tab may be made before the game loads).
        sharedViewModel.gameStateLive.observe(viewLifecycleOwner) {
            _viewBinding.setDetails(it.gameModel)
            gameViewModel.loadData()
        }

        val game = sharedViewModel.gameStateLive.value?.gameModel
        // Binds whatever game is known now, which may be null, without waiting for the observer.
        _viewBinding.setDetails(game)

        // The banner becomes child 0 of the score table, bound to the game known at this point.
        BannerLayoutBinding2.inflate(inflater, _viewBinding.root, false)?.also { bannerBinding ->
            bannerBinding.setModel(game)
            _viewBinding.root.addView(bannerBinding.root)
        }

        // Periods 1 to 4 always get columns up front, as children 1 to 4.
        for (i in 1..4) {
            HeaderBinding3.inflate(inflater, _viewBinding.root, false)?.also { headerBinding ->
                headerBinding.setTitle(i.getPeriodLabel(requireActivity()))
                _viewBinding.root.addView(headerBinding.root)
            }
        }
        // The total column is added last, as child 5, and kept so the data observer can update it;
        // as the final column, its end margin is zeroed.
        val totalHeader = HeaderBinding3.inflate(inflater, _viewBinding.root, false).also { headerBinding ->
            headerBinding.setTitle(getString(2131952311))
            headerBinding.root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                marginEnd = 0
            }
            _viewBinding.root.addView(headerBinding.root)
        }

        // Only errors are acted on. Their action goes to the activity's event handler, and is
        // skipped if the activity is not a BaseActivity or the handler is gone.
        gameViewModel.state.observe(viewLifecycleOwner) { viewState ->
            when (viewState) {
                is GameViewModel2.ViewState.Error -> {
                    (activity as? BaseActivity)?.getEventHandlerRef()?.get()?.invoke(viewState.errorAction)
                }
                else -> Unit
            }
        }

        gameViewModel.gameData.observe(viewLifecycleOwner) { gameData ->
            // Score table children: banner first, one column per period, the total column last
            gameData.score.scoreList.forEachIndexed { index, score ->
                if (score.period <= _viewBinding.root.childCount-2) {
                    DataBindingUtil.findBinding<HeaderBinding3>(_viewBinding.root.getChildAt(index+1))
                        ?.let { header ->
                            header.setCaption(score.awayTeamPts?.toString())
                            header.setSubtitle(score.homeTeamPts?.toString())
                        }
                } else {
                    HeaderBinding3.inflate(inflater, _viewBinding.root, false).also { header ->
                        header.setTitle(score.period.getPeriodLabel(requireActivity()))
                        header.setCaption(score.awayTeamPts?.toString())
                        header.setSubtitle(score.homeTeamPts?.toString())
                        _viewBinding.root.addView(header.root, _viewBinding.root.childCount-1)
                    }
                }
            }
            totalHeader.also { header ->
                header.setCaption(gameData.score.scoreList.sumBy { it.awayTeamPts ?: 0 }.toString())
                header.setSubtitle(gameData.score.scoreList.sumBy { it.homeTeamPts ?: 0 }.toString())
            }
        }
    }
}
