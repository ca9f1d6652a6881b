/*
 * Shows standings as a two-page ViewPager2, Conference then Division, with each page a
 * RankingListFragment2 built from its position. Swiping is off, so the page changes only through
 * the view model's selectedTab LiveData. The view model is also bound to the layout as its state.
 * The header and footer click handlers read the cup and playoff bracket URLs from that state and
 * open them in WebViewActivity, or through AlertMessageDialog when the spoiler preference is on.
 */
package app.ranking

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.setSafeClickListener
import app.databinding.StandingsBinding as SwitchPagerBinding2
import app.dialog.AlertMessageDialog
import app.favorite.AppPreferences
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.webview.WebViewActivity

class StandingsFragment : BaseFragment() {
    /**
     * Non-null only between onCreateView and onDestroyView, so reading binding outside that window
     * throws.
     */
    private var _binding: SwitchPagerBinding2? = null

    private val binding: SwitchPagerBinding2
        get() = _binding!!

    /**
     * Created on first access by calling NewInstanceFactory directly, which just constructs a new
     * StandingsViewModel2 held by this fragment object.
     */
    private val viewModel: StandingsViewModel2 by lazy {
        ViewModelProvider.NewInstanceFactory().create(
            StandingsViewModel2::class.java
        )
    }

    /**
     * Page index equals the tab's ordinal, and the switch runs without animation.
     */
    private fun observeTabs() = viewModel.selectedTab.observe(viewLifecycleOwner) {
        binding.pager.setCurrentItem(it.ordinal, false)
    }

    private fun removeTabObserver() = viewModel.selectedTab.removeObservers(viewLifecycleOwner)

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.DataRanking)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SwitchPagerBinding2.inflate(inflater, container, false).apply {
            lifecycleOwner = viewLifecycleOwner
            state = viewModel
        }

        return binding.root
    }

    override fun onDestroyView() {
        // The adapter is detached while binding is still valid; _binding is cleared last because
        // binding throws once it is null.
        binding.pager.adapter = null
        super.onDestroyView()
        removeTabObserver()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.pager.adapter = PagerAdapter2(childFragmentManager, lifecycle)
        binding.pager.isUserInputEnabled = false
        // Conference is shown at once; the observer added at the end may then move the pager to
        // the stored tab.
        binding.pager.setCurrentItem(StandingsTab.Conference.ordinal, false)

        binding.footer.root.setSafeClickListener {
            val activity = activity ?: return@setSafeClickListener
            // Nothing happens when remote config gave no playoff bracket entry or no URL.
            val url = binding.state?.playoffsLink?.urlDataBracket ?: return@setSafeClickListener
            // With the spoiler preference on, the URL goes to a dialog instead of opening the web
            // view directly.
            if (AppPreferences(activity).isSpoiler) {
                AlertMessageDialog.showWebViewDialog(
                    parentFragmentManager,
                    activity,
                    url,
                    R.string.web_view_title_playoffs
                )
            } else {
                startActivity(
                    WebViewActivity.buildIntent(
                        activity,
                        url,
                        activity.getString(R.string.web_view_title_playoffs),
                    )
                )
            }
        }
        binding.header.root.setSafeClickListener {
            val activity = activity ?: return@setSafeClickListener
            val url = binding.state?.cupLink?.dataBracketUrl ?: return@setSafeClickListener
            if (AppPreferences(activity).isSpoiler) {
                AlertMessageDialog.showWebViewDialog(
                    parentFragmentManager,
                    activity,
                    url,
                    R.string.web_view_title_nba_cup
                )
            } else {
                startActivity(
                    WebViewActivity.buildIntent(
                        activity,
                        url,
                        activity.getString(R.string.web_view_title_nba_cup),
                    )
                )
            }
        }
        observeTabs()
    }

    private class PagerAdapter2(fm: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(fm, lifecycle) {
        // The trailing NONE entry has no page
        override fun getItemCount(): Int {
            // Three tab values minus NONE gives two pages, positions 0 and 1, which match the
            // Conference and Division ordinals.
            return StandingsTab.values().size - 1
        }

        override fun createFragment(position: Int): Fragment {
            return RankingListFragment2.newInstance(position)
        }
    }

    enum class StandingsTab {
        Conference,
        Division,
        NONE;

        companion object TabLookup {
            /**
             * Maps an int to the tab with that ordinal, and null or unmatched values give NONE: 1
             * gives Division, 7 or null gives NONE, and 2 gives NONE through its own ordinal.
             */
            fun fromType(type: Int?): StandingsTab {
                val result = StandingsTab.values()
                    .find {
                        val externalType = type
                        externalType != null && it.ordinal == externalType
                    }
                return result ?: NONE
            }
        }
    }

    companion object Factory {
        fun newInstance(): StandingsFragment {
            return StandingsFragment()
        }
    }
}
