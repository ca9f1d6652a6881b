/*
 * Shows a game's play-by-play as tabbed pages: one page for all periods, plus one page for each
 * period reached so far. The GameViewModel comes from the parent fragment, while the
 * PlayByPlayViewModel is created in this fragment's own store, so every child page that looks it
 * up through its parent gets the same instance. Each game state update reloads play-by-play once a
 * period has started. When the current period changes, the adapter grows to nowPeriod + 1 pages
 * and the tabs up to that period get a custom view. TabLayoutMediator labels every tab through
 * configureTab.
 */
package gamedetail

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.isZero
import app.nba.model.BroadcastState
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.valvilio.nba.R
import app.databinding.TabPagerBinding
import app.base.BaseFragment
import jp.co.valvilio.nba.screen.game.GameViewModel

class GamePagerFragment : BaseFragment() {

    private var _binding: TabPagerBinding? = null

    /**
     * Non-null view of _binding, valid only between onCreateView and onDestroyView; outside that
     * span it throws.
     */
    private val binding: TabPagerBinding
        get() = _binding!!

    /**
     * Lazy, so the parent fragment is looked up on first use, after attachment, and its
     * GameViewModel instance is shared.
     */
    private val viewModel: GameViewModel by lazy {
        ViewModelProvider(requireParentFragment())[GameViewModel::class.java]
    }

    companion object {

        fun newInstance(gameId: Int) = GamePagerFragment().apply {
            arguments = Bundle().apply {
                putInt("args_game_id", gameId)
            }
        }

        /**
         * Tab 0 gets the all label, tabs 1 to 4 get quarters numbered i, and higher tabs get
         * overtime numbered from 1; for example, i = 6 gives overtime 2.
         */
        private fun configureTab(tab: TabLayout.Tab, i: Int) {
            @StringRes
            val id = if (i.isZero()) {
                R.string.game_detail_all
            } else if (i <= 4) {
                R.string.game_detail_quarter
            } else {
                R.string.game_detail_overtime
            }
            tab.setText(
                when (id) {
                    R.string.game_detail_quarter -> getFormattedString(id, i)
                    R.string.game_detail_overtime -> getFormattedString(id, i - 4)
                    else -> getStringFromResource(id)
                }
            )
        }

        private fun observeGameUpdates(
            playByPlayViewModel: PlayByPlayViewModel,
            pagerAdapter: PagerAdapter,
            fragment: GamePagerFragment,
            it: GameViewModel.GameState
        ) {
            // Play-by-play reloads on every state where a period has begun, even when the period
            // has not changed.
            if (it.gameModel.nowPeriod > 0) {
                playByPlayViewModel.loadPlayByPlay()
            }
            // The steps below run only when the period changes, so the pager is not rebuilt on
            // every update.
            if (pagerAdapter.selectedPosition == it.gameModel.nowPeriod) {
                return
            }
            // The item count becomes nowPeriod + 1; for example, nowPeriod 5 gives six pages: all,
            // four quarters and one overtime.
            pagerAdapter.selectedPosition = it.gameModel.nowPeriod
            pagerAdapter.notifyDataSetChanged()
            // The inclusive range covers the all tab plus each period reached.
            for (i in 0..it.gameModel.nowPeriod) {
                fragment.binding.tabLayout.getTabAt(i)
                    ?.setCustomView(R.layout.tab_view_gradient_text_green)
            }
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        // A screen event is sent only when a game model is loaded and its status is Live or VOD;
        // any other status sends nothing.
        viewModel.gameStateLive.value?.gameModel?.let { game ->
            val currentScreen = when (viewModel.gameStateLive.value?.gameModel?.liveStatus) {
                BroadcastState.Live -> ScreenName.GameDetailLivePlayByPlay
                BroadcastState.VOD -> ScreenName.GameDetailVodPlayByPlay
                else -> null
            }
            currentScreen?.let { screen ->
                Analytics.trackScreen(
                    screen,
                    params = mapOf(
                        "game_id" to game.gameId.toString(),
                        "matchteam_ids" to game.teamShortNames,
                        "game_name" to game.title
                    )
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is cleared while the binding is still set, and _binding is nulled only after
        // super returns.
        binding.viewPager.adapter = null
        super.onDestroyView()
        _binding = null
    }

    @SuppressLint("NotifyDataSetChanged")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Built in this fragment's store with the game id from the arguments and the shared
        // GameViewModel, so child pages that resolve it through requireParentFragment share this
        // instance.
        val playByPlayViewModel = ViewModelProvider(
            viewModelStore,
            PlayByPlayViewModel.PlayByPlayViewModelFactory(
                requireArguments().getInt("args_game_id"),
                viewModel
            )
        )[PlayByPlayViewModel::class.java]

        // Pages are added through childFragmentManager, which makes this fragment their parent.
        val pagerAdapter = PagerAdapter(
            childFragmentManager,
            lifecycle,
            requireArguments().getInt("args_game_id")
        )
        binding.viewPager.adapter = pagerAdapter
        // Read once here, while selectedPosition is still 0, so the limit set is 1.
        binding.viewPager.offscreenPageLimit = pagerAdapter.itemCount
        TabLayoutMediator(
            binding.tabLayout,
            binding.viewPager,
            ::configureTab
        ).attach()

        // Observed with the view lifecycle owner, so updates stop after onDestroyView, when
        // binding would throw.
        viewModel.gameStateLive.observe(viewLifecycleOwner) {
            observeGameUpdates(
                playByPlayViewModel,
                pagerAdapter,
                this,
                it
            )
        }
    }

    private inner class PagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val gameId: Int
    ) : FragmentStateAdapter(fm, lifecycle) {

        /**
         * The highest period shown; the item count adds one for the all page at index 0.
         */
        var selectedPosition = 0
        override fun getItemCount(): Int {
            return 1 + selectedPosition
        }

        /**
         * Each page receives the game id and its own index, which it uses as the period to show;
         * index 0 is the all page.
         */
        override fun createFragment(position: Int): Fragment {
            return PlayByPlayFragment.newInstance(gameId, position)
        }
    }
}
