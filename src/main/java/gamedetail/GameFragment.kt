/*
 * Shows the box score of one game as two non-swipeable pages of player stats, one per team side,
 * inside a parent fragment. A view model scoped to the parent supplies the game state, and this
 * fragment's own view model loads the box score and holds which side is shown. Each time the
 * parent's state emits, the pager is built once for the current view and a box-score reload
 * starts. On resume, a screen view is tracked only when a game model is present and its status is
 * VOD or Live.
 */
package gamedetail

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import app.databinding.SwitchPagerBinding
import jp.co.valvilio.nba.screen.game.GameViewModel as GameDetailViewModel
import app.nba.model.BroadcastState

class GameFragment : BaseFragment() {

    companion object {
        private const val ARGS_GAME_ID = "ARGS_GAME_ID"

        /**
         * The game id travels in the arguments so it survives re-creation; the view model reads it
         * back with a default of 0.
         */
        fun newInstance(gameId: Int): GameFragment {
            val fragment = GameFragment()
            val bundle = Bundle()
            bundle.putInt(ARGS_GAME_ID, gameId)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
     */
    private val binding get() = _binding!!
    private var _binding: SwitchPagerBinding? = null
    private val sharedViewModel by lazy {
        // Scoped to the parent fragment, so it is shared with other children of that parent;
        // requireParentFragment throws if this fragment is not nested.
        ViewModelProvider(requireParentFragment()).get(GameDetailViewModel::class.java)
    }
    private val viewModel by lazy {
        val factory = GameViewModel.GameViewModelFactory(requireArguments().getInt(ARGS_GAME_ID, 0), sharedViewModel)
        ViewModelProvider(this, factory).get(GameViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = SwitchPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.side.removeObservers(this)
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lifecycleOwner = viewLifecycleOwner
        binding.setViewModel(viewModel)

        sharedViewModel.gameStateLive.observe(viewLifecycleOwner) { state ->
            if (binding.pager.adapter == null) {
                // The null-adapter check makes this setup run once per view, while later emissions
                // only reload; with swiping off, pages change only through side.
                binding.pager.isUserInputEnabled = false
                binding.pager.adapter = TeamPagerAdapter(this)
                binding.pager.setCurrentItem(GameViewModel.TeamSide.Away.ordinal, false)
                // Maps the side's ordinal to the page, e.g. Home (ordinal 1) selects the second
                // page.
                viewModel.side.observe(viewLifecycleOwner) {
                    binding.pager.setCurrentItem(it.ordinal, false)
                }
            }
            viewModel.loadGame()
        }
    }

    class TeamPagerAdapter(fragment: GameFragment) : FragmentStateAdapter(fragment) {

        // NONE has no page of its own
        override fun getItemCount(): Int {
            // Gives 3 - 1 = 2 pages, positions 0 and 1 for Away and Home, which holds only while
            // NONE is declared last.
            return GameViewModel.TeamSide.values().size - 1
        }

        override fun createFragment(position: Int): Fragment {
            return PlayerBoxScoreFragment.newInstance(GameViewModel.TeamSide.fromOrdinal(position))
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // The screen is null for any status other than VOD or Live, and then nothing is tracked.
        sharedViewModel.gameStateLive.value?.gameModel?.let { game ->
            val screen = when (sharedViewModel.gameStateLive.value?.gameModel?.liveStatus) {
                BroadcastState.VOD -> ScreenName.GameDetailVodBoxScore
                BroadcastState.Live -> ScreenName.GameDetailLiveBoxScore
                else -> null
            }
            screen?.let {
                val params = mapOf(
                    "game_id" to game.gameId.toString(),
                    "matchteam_ids" to game.teamShortNames,
                    "game_name" to game.title)
                Analytics.trackScreen(it, params = params)
            }
        }
    }
}
