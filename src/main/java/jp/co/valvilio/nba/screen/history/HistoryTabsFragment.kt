/*
 * Shows a two-page tabbed screen for viewing history, one page of games and one of videos, and
 * reports a screen view to analytics on each checked resume. The view is inflated into a nullable
 * binding. onViewCreated connects a ViewPager2 to HistoryPagerAdapter and attaches a
 * TabLayoutMediator that labels tabs through configureTab, and onDestroyView undoes this.
 * HistoryTab ordinals serve as page positions, so both the labels and the page fragments follow
 * the enum's declaration order.
 */
package jp.co.valvilio.nba.screen.history

import app.analytics.Analytics
import app.analytics.ScreenName
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.base.BaseFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.databinding.TabPagerBinding5 as TabPagerBinding
import jp.co.valvilio.nba.R

class HistoryTabsFragment : BaseFragment() {

    private var _binding: TabPagerBinding? = null
    /**
     * Throws if read before onCreateView or after onDestroyView, when _binding is null.
     */
    private val binding: TabPagerBinding get() = _binding!!

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.ViewingHistory)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = DataBindingUtil.inflate(inflater, R.layout.fragment_watch_history, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Detaches the adapter while the binding still exists. _binding is cleared only after
        // super, since the getter throws from then on.
        binding.viewPager.adapter = null
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.viewPager.adapter = HistoryPagerAdapter(this)
        // With two tabs this is 1, so the page not on screen stays created instead of being
        // rebuilt on each swipe.
        binding.viewPager.offscreenPageLimit = HistoryTab.values().size - 1
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            configureTab(tab, position)
        }.attach()
    }

    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        // Position 0 is Game and 1 is Video. Any other position leaves the tab without text.
        tab.text = when (position) {
            HistoryTab.Game.ordinal -> getString(R.string.history_tab_games)
            HistoryTab.Video.ordinal -> getString(R.string.history_tab_videos)
            else -> null
        }
    }

    enum class HistoryTab {
        Game,
        Video
    }

    private inner class HistoryPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
        override fun getItemCount() = HistoryTab.values().size

        /**
         * Positions follow HistoryTab ordinals: 0 gives the game list and 1 the video list, and
         * any other position also gives the game list.
         */
        override fun createFragment(position: Int) = when (position) {
            HistoryTab.Video.ordinal -> WatchHistoryVideoFragment.newInstance()
            HistoryTab.Game.ordinal -> WatchHistoryGameFragment.newInstance()
            else -> WatchHistoryGameFragment.newInstance()
        }
    }

    companion object {
        fun newInstance() = HistoryTabsFragment()
    }
}
