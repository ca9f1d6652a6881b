/*
 * Shows the ticket lists as two swipeable tabs, Available and Past, each backed by its own page
 * fragment. The TicketTab enum is the single source for both the page count and each tab's title
 * and page, so positions and labels cannot drift apart. The binding exists only between
 * onCreateView and onDestroyView; onViewCreated uses it to attach the pager adapter and then the
 * TabLayoutMediator. Each checked resume logs the screen to analytics.
 */
package jp.co.valvilio.nba.screen.purchase.singlegame

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.databinding.TabbedPagerBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.valvilio.nba.R

class SingleGameTicketFragment : BaseFragment() {

    /**
     * Declaration order sets the pager positions (Available is 0, Past is 1), and adding an entry
     * adds a tab because the adapter counts values().
     */
    enum class TicketTab(val titleResId: Int, val tabFactory: () -> Fragment) {
        Available(R.string.viewing_ticket_segment_available, AvailableTabFactory),
        Past(R.string.viewing_ticket_segment_past_tickets, PastTabFactory);

        companion object {
            /**
             * Matches a pager position to an entry by ordinal; an out-of-range position such as 5
             * or -1 falls back to Available instead of throwing.
             */
            fun fromPosition(ordinal: Int) = values().firstOrNull { i -> ordinal == i.ordinal } ?: Available
        }

        /**
         * Each invoke builds a new fragment, which FragmentStateAdapter expects from
         * createFragment.
         */
        internal object AvailableTabFactory : () -> Fragment {
            override fun invoke(): Fragment = AvailableTicketFragment.newInstance()
        }

        internal object PastTabFactory : () -> Fragment {
            override fun invoke(): Fragment = SingleGameFragment.newInstance()
        }
    }

    /**
     * Built from childFragmentManager and the view lifecycle, so the page fragments belong to this
     * fragment and are released with its view.
     */
    private class TicketTabsAdapter(manager: FragmentManager, lifecycle: Lifecycle) :
        FragmentStateAdapter(manager, lifecycle) {

        override fun createFragment(position: Int) = TicketTab.fromPosition(position).tabFactory()
        override fun getItemCount() = TicketTab.values().size
    }

    companion object SingleGameTicketFragmentCompanion {

        fun newInstance(): SingleGameTicketFragment {
            return SingleGameTicketFragment()
        }
    }

    // BINDING
    private var binding: TabbedPagerBinding? = null

    /**
     * Throws IllegalStateException when called before onCreateView or after onDestroyView.
     */
    private fun getBinding(): TabbedPagerBinding {
        checkNotNull(binding)
        return binding!!
    }

    private fun setupViewPager(): FragmentManager {

        val fragmentManager = childFragmentManager

        // The adapter must be set before the mediator is attached, because attach throws if the
        // pager has no adapter and reads its count to create the tabs.
        with(getBinding()) {
            // Set adapter
            pager.adapter = TicketTabsAdapter(
                fragmentManager,
                viewLifecycleOwner.lifecycle
            )

            // Attach mediator
            TabLayoutMediator(
                tabs,
                pager
            ) { tab, position -> configureTab(tab, position) }.attach()
        }

        return fragmentManager
    }

    /**
     * Uses the same enum lookup as the adapter, so each label matches its page.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        tab.setText(getStringFromResource(TicketTab.fromPosition(position).titleResId))
    }

    // LIFECYCLE
    override fun onResumeChecked() {
        super.onResumeChecked()

        Analytics.trackScreen(ScreenName.AccountSingleGameTicketList)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = TabbedPagerBinding.inflate(layoutInflater, null, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view tree while the fragment instance may still live on, for example in the
        // back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Ties binding observers to the view lifecycle so they stop when the view is destroyed.
        getBinding().lifecycleOwner = viewLifecycleOwner
        setupViewPager()
    }
}
