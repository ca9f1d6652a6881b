/*
 * Hosts a two-tab pager whose pages come from an inner FragmentStateAdapter, with tab titles
 * supplied by the Tab enum through TabLayoutMediator. The binding exists only between onCreateView
 * and onDestroyView; the adapter is attached in onViewCreated and detached before the view is torn
 * down. Screen tracking fires from onResumeChecked.
 */
package app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.R
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.databinding.TabPagerBinding
import com.google.android.material.tabs.TabLayoutMediator

class RankingFragment : BaseFragment() {

    companion object {

        fun newInstance(): RankingFragment {
            return RankingFragment()
        }
    }

    private var _binding: TabPagerBinding? = null
    /**
     * Valid only while the view exists; it throws if read after onDestroyView clears _binding.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = TabPagerBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // Drops the adapter while the binding is still set, so the pager stops holding the adapter
        // once the view is gone.
        binding.viewPager.adapter = null

        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // Swiping is off, so pages change only through tab taps or setCurrentItem.
            viewPager.isUserInputEnabled = false
            viewPager.adapter = TabPagerAdapter(childFragmentManager, lifecycle)
            TabLayoutMediator(tabLayout, viewPager) { tab, position ->
                tab.text = Tab.fromPosition(position)?.let { getStringFromResource(it.titleResId) }
            }.attach()
            // Passing false skips the scroll animation on first display.
            viewPager.setCurrentItem(Tab.Ranking.ordinal, false)
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(ScreenName.Data)
    }

    private inner class TabPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

        override fun getItemCount(): Int {
            return Tab.values().size
        }

        override fun createFragment(position: Int): Fragment {
            // Every position other than Ranking's, currently only Stats, gets DataStatsFragment;
            // Ranking shows the standings.
            return if (position == Tab.Ranking.ordinal) {
                StandingsFragment.newInstance()
            } else {
                DataStatsFragment.create()
            }
        }
    }

    enum class Tab(@StringRes val titleResId: Int) {
        Ranking(R.string.tab_ranking),
        Stats(R.string.tab_stats);

        companion object {

            fun fromPosition(position: Int): Tab? {
                // Returns null for positions outside 0..1; for example, fromPosition(2) gives
                // null.
                return values().firstOrNull { it.ordinal == position }
            }
        }
    }
}
