/*
 * Hosts a three-tab pager of community list pages, with a tab strip and a cast button. onCreate
 * registers an activity-result launcher, and the lazily built view model captures it, so the view
 * model must not be touched before onCreate. onViewCreated then gives the view model the current
 * launcher and event handler, loads its data, binds it to the layout, and attaches the pager
 * adapter to the tabs. When a launched activity returns RESULT_OK, every list page that the child
 * fragment manager currently holds reloads. The CommunityTab enum sets both the page count and the
 * tab titles, so its order decides what each position shows.
 */
package jp.co.valvilio.nba.screen.menu.community

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseActivity
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.databinding.CommunityTabsBinding
import cast.player.CastHelper
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.valvilio.nba.R

class CommunityFragment : BaseFragment() {

    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that span throws
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private var _binding: CommunityTabsBinding? = null
    private lateinit var activityResult: ActivityResultLauncher<Intent>

    /**
     * Lazy, so its first read must follow onCreate: the factory reads the lateinit activityResult,
     * which throws if it is not yet set.
     */
    private val viewModel: CommunityViewModel3 by lazy {
        ViewModelProvider(
            viewModelStore,
            CommunityViewModel3.CommunityViewModelFactory(
                activityResult,
                (activity as BaseActivity).eventHandlerRef
            )
        )[CommunityViewModel3::class.java]
    }

    companion object {
        fun newInstance() = CommunityFragment()
    }

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.CommunityTop)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The ActivityResult API needs registration before the fragment starts, hence onCreate;
        // results other than RESULT_OK are dropped.
        activityResult = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result: ActivityResult ->
            if (result.resultCode == Activity.RESULT_OK) handleActivityResult(result)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = CommunityTabsBinding.inflate(inflater, container, false)
        // The binding's own "root" field is an inner layout; the fragment's view is the layout root.
        return binding.getRoot()
    }

    /**
     * @see BaseFragment.onDestroyView
     */
    override fun onDestroyView() {
        // Cleared while the binding is still set, because the pager cannot be reached once
        // _binding is nulled below.
        binding.pager.adapter = null
        super.onDestroyView()
        _binding = null
    }

    /**
     * @see BaseFragment.onViewCreated
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        CastHelper.setUpCastButton(requireActivity().applicationContext, binding.castButton)
        // The view model outlives a fragment made anew (as on rotation): it takes this one's launcher and screen.
        viewModel.launcher = activityResult
        viewModel.basicAction = (activity as BaseActivity).eventHandlerRef
        viewModel.loadData()
        binding.page = viewModel
        binding.pager.adapter = CommunityPagerAdapter(childFragmentManager, lifecycle, binding.pager)
        // With three tabs this is 2, so both pages beside the current one stay created, and the
        // fragments getter can find every page to reload.
        binding.pager.offscreenPageLimit = CommunityTab.values().size - 1
        TabLayoutMediator(binding.tabs, binding.pager) { tab: TabLayout.Tab, position: Int ->
            bindTab(tab, position)
        }.attach()
    }

    /**
     * Pages are found by tag, so only pages already created get reload().
     */
    private fun handleActivityResult(result: ActivityResult) {
        (binding.pager.adapter as? CommunityPagerAdapter)?.let { adapter ->
            adapter.fragments.forEach { fragment ->
                fragment.reload()
            }
        }
    }

    private fun bindTab(tab: TabLayout.Tab, position: Int) {
        tab.text = getStringFromResource(CommunityTab.values()[position].stringResId)
    }

    private inner class CommunityPagerAdapter(
        private val fragmentManager: FragmentManager, lifecycle: Lifecycle, private val viewPager: ViewPager2
    ): FragmentStateAdapter(fragmentManager, lifecycle) {
        override fun getItemCount(): Int {
            return CommunityTab.values().size
        }

        val fragments: List<BaseListFragment>
            get() {
                val fragments: MutableList<BaseListFragment> = ArrayList()
                for (i in 0 until itemCount) {
                    // FragmentStateAdapter tags each page it adds as "f" plus its item id, which
                    // by default equals the position, so page 1 is "f1".
                    val fragment = fragmentManager.findFragmentByTag("f$i")
                    if (fragment is BaseListFragment) {
                        fragments.add(fragment)
                    }
                }
                return fragments
            }

        override fun createFragment(position: Int): Fragment {
            // Position 0 (Latest) has no branch of its own and falls to else, which gives
            // CommunityTopFragment; positions 1 and 2 match by ordinal.
            return when (position) {
                CommunityTab.Favorite.ordinal -> {
                    CommunityFavoriteFragment.newInstance()
                }
                CommunityTab.Posted.ordinal -> {
                    CommunityPostedFragment.newInstance()
                }
                else -> CommunityTopFragment.newInstance()
            }.also {
                // Swiping between tabs is blocked while a page reports loading and allowed again
                // when it stops.
                it.setLoadingListener { isLoading: Boolean -> viewPager.isUserInputEnabled = !isLoading }
            }
        }
    }

    /**
     * Declaration order matters: each ordinal is both the pager position and the tab index.
     */
    enum class CommunityTab(val stringResId: Int) {
        Latest(R.string.community_tab_latest),
        Favorite(R.string.community_tab_favorite),
        Posted(R.string.community_tab_posted)
    }
}
