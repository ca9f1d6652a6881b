/*
 * Shows news list pages in a ViewPager2, one per NewsTab except UNKNOWN, with a TabLayout whose
 * titles come from string resources. newInstance stores the chosen tab's ordinal in the arguments,
 * and onCreate copies it into initialTabId. onViewCreated then installs the adapter, selects that
 * page when the ordinal names a known tab, and attaches the TabLayoutMediator. The binding exists
 * only between onCreateView and onDestroyView, so getBinding and index must not be called outside
 * that window.
 */
package news

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.R
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.common.Indexed
import app.databinding.TabPagerBinding2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class NewsTabsFragment : BaseFragment(), Indexed {
    /**
     * Ordinals serve as both page positions and the stored argument, so reordering constants
     * changes both, and UNKNOWN must stay last for the adapter's count to exclude it.
     */
    enum class NewsTab(val tag: String) {
        NEW("new"),
        POPULAR("popular"),
        PICK_UP("feature"),
        UNKNOWN("");

        companion object NewsTabCompanion {
            /**
             * Matches by ordinal: 0 to 2 give the shown tabs, 3 gives UNKNOWN itself, and any
             * other value, such as -1 or 7, also falls back to UNKNOWN.
             */
            fun fromTypeInt(typeInt: Int): NewsTab {
                for (type in NewsTab.values()) {
                    if (type.ordinal == typeInt) {
                        return type
                    }
                }
                return UNKNOWN
            }
        }
    }

    class NewsTabsAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle
    ) : FragmentStateAdapter(fm, lifecycle) {
        // UNKNOWN is not shown as a tab
        override fun getItemCount(): Int = NewsTab.values().size - 1
        /**
         * Position equals ordinal, so page 2 becomes PICK_UP and its list is created with the tag
         * "feature".
         */
        override fun createFragment(position: Int): Fragment = NewsListFragment.newInstance(
            NewsTab.values()[position].tag
        )

        companion object NewsTabsAdapterCompanion
    }

    private var binding: TabPagerBinding2? = null
    /**
     * Throws NullPointerException when called before onCreateView or after onDestroyView.
     */
    private fun getBinding() = binding!!

    /**
     * Stays 0, the NEW page, when the fragment has no arguments.
     */
    private var initialTabId = 0

    /**
     * The mediator calls this for each page. Positions match ordinals, and any other position gets
     * the NEW title.
     */
    private fun bindTabTitle(tab: TabLayout.Tab, position: Int) {
        when (position) {
            NewsTab.NEW.ordinal ->
                tab.setText(getStringFromResource(R.string.tab_news_new))
            NewsTab.POPULAR.ordinal ->
                tab.setText(getStringFromResource(R.string.tab_news_popular))
            NewsTab.PICK_UP.ordinal ->
                tab.setText(getStringFromResource(R.string.tab_news_pick_up))
            else ->
                tab.setText(getStringFromResource(R.string.tab_news_new))
        }
    }

    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(ScreenName.NewsList)
    }

    override val index: Int
        get() = getBinding().viewPager.currentItem

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            initialTabId = it.getInt(ARGS_TAB_ID, 0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = TabPagerBinding2.inflate(inflater, container, false)

        return getBinding().root
    }

    override fun onDestroyView() {
        // Runs before binding is cleared, because getBinding would throw afterwards.
        getBinding().viewPager.adapter = null
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().viewPager.also {
            it.adapter = NewsTabsAdapter(childFragmentManager, lifecycle)
        }
        // With three pages, this limit keeps every other page's fragment alive, so switching tabs
        // does not recreate them.
        getBinding().viewPager.offscreenPageLimit = NewsTab.values().size - 1
        // The page is selected before the mediator attaches so its tab shows as selected. An
        // UNKNOWN ordinal leaves the pager's current page unchanged.
        if (NewsTab.fromTypeInt(initialTabId) != NewsTab.UNKNOWN) {
            getBinding().viewPager.currentItem = initialTabId
        }
        TabLayoutMediator(
            getBinding().tabLayout,
            getBinding().viewPager,
            TabLayoutMediator.TabConfigurationStrategy { tab, position ->
                bindTabTitle(tab, position)
            }
        ).attach()
    }

    companion object NewsTabsCompanion {
        private const val ARGS_TAB_ID = "args_tab_id"

        fun newInstance(tab: NewsTab): NewsTabsFragment {
            return NewsTabsFragment().apply {
                arguments = Bundle().apply {
                    // Passing UNKNOWN stores 3, which onViewCreated ignores.
                    putInt(ARGS_TAB_ID, tab.ordinal)
                }
            }
        }
    }
}
