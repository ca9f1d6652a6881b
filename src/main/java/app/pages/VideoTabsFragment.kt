/*
 * Shows the top-level video screen: one tab per video category, then one last tab holding
 * NbaTvFragment, with CategoryFragment pages reading their category from the VideoListViewModel
 * this fragment owns. onViewCreated registers LiveData observers and then calls loadVideos. Each
 * videos update runs setCategories, which replaces the pager adapter, the tab mediator and the
 * page callback together. The page callback reports through the view model's source whether the
 * last tab or a category is shown, and it and screenMode decide when swiping and pull-to-refresh
 * are enabled; on phones the screen is held in portrait.
 */
package app.pages

import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import api.ErrorResponse
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.binding.getStringFromResource
import app.binding.isPhone
import app.binding.showErrorDialog
import app.common.Indexed
import app.databinding.TabPagerBinding
import app.model.VideoCategoryResponse.VideoCategory
import app.pages.VideoListViewModel.LoadState2 as LoadState
import app.pages.VideoListViewModel.VideoSource
import jp.co.valvilio.nba.screen.nbatv.NbaTvFragment

class VideoTabsFragment : BaseFragment(), Indexed {
    /**
     * Exposes the current pager page through Indexed; it calls getBinding, so it is only valid
     * while the view exists.
     */
    override val index: Int
        get() = getBinding().viewPager.currentItem

    private var binding: TabPagerBinding? = null
    private fun getBinding() = binding!!
    /**
     * Kept in this fragment's own store, so the nested CategoryFragments, which ask their parent's
     * store, get this same instance.
     */
    private val viewModel = lazy { ViewModelProvider(viewModelStore, VideoListViewModel.Factory()).get(VideoListViewModel::class.java) }
    private fun getViewModel() = viewModel.value

    /**
     * Both are replaced on each setCategories call, and the previous one is unregistered or
     * detached first, so only one of each is active.
     */
    private var pageChangeCallback: ViewPager2.OnPageChangeCallback? = null
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun onResumeChecked() {
        super.onResumeChecked()
        Analytics.trackScreen(ScreenName.VideoList)
    }

    companion object {
        private const val ARGS_KEY_TAB_POSITION = "args_tab_position"

        // Tab position that selects the last (NBA TV) tab
        private const val NBA_TV_POSITION = 9999

        fun newInstance(tabPosition: Int): VideoTabsFragment {
            return VideoTabsFragment().apply {
                arguments = Bundle().apply { putInt(ARGS_KEY_TAB_POSITION, tabPosition) }
            }
        }

        /**
         * Only errors are handled. An error empties the list, so the pager keeps just the last
         * tab, for example itemCount becomes 0 + 1 = 1. Nothing happens once the fragment has no
         * context.
         */
        private fun VideoTabsFragment.handleEvent(state: LoadState) {
            val c = context ?: return
            when (state) {
                is LoadState.Error -> {
                    showErrorDialog(ErrorResponse.fromThrowable(c, state.error), state.retryAction)
                    setCategories(listOf())
                }
                else -> {}
            }
        }

        private fun bindTab(adapter: TabsPagerAdapter, list: List<VideoCategory>, tab: TabLayout.Tab, position: Int) {
            // The last index always belongs to the extra tab, whatever the list size; other
            // positions use the category name, or null past the list end.
            val title = if (position == adapter.itemCount - 1) {
                // title of the NBA TV tab
                getStringFromResource(2131953067)
            } else {
                list.getOrNull(position)?.categoryName
            }
            tab.setText(title)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = TabPagerBinding.inflate(inflater, container, false)
        return getBinding().root
    }

    override fun onDestroyView() {
        getBinding().viewPager.adapter = null
        super.onDestroyView()
        // Unregistered while the binding is still set, so the old pager keeps no callback into
        // this fragment.
        pageChangeCallback?.let { getBinding().viewPager.unregisterOnPageChangeCallback(it) }
        pageChangeCallback = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (isPhone()) {
            activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        with(getBinding()) {
            lifecycleOwner = this@VideoTabsFragment
            setPageModel(getViewModel())
        }
        getViewModel().loadState.observe(viewLifecycleOwner) {
            handleEvent(it)
        }
        getViewModel().videos.observe(viewLifecycleOwner) { list ->
            setCategories(list)
        }
        getViewModel().source.observe(viewLifecycleOwner) {
            // Coming back to category videos on a phone restores portrait orientation.
            if (it == VideoSource.Video && isPhone()) {
                activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        getViewModel().screenMode.observe(viewLifecycleOwner) {
            // Fullscreen mode blocks both page swipes and pull-to-refresh.
            getBinding().viewPager.isUserInputEnabled = !it.isFullscreen()
            getBinding().refreshLayout.isEnabled = !it.isFullscreen()
        }
        // Called after the observers are registered, so results from loadVideos reach them.
        getViewModel().loadVideos()
    }

    private fun setCategories(categoryList: List<VideoCategory>) {
        // getInt gives 0 for a missing key, so the null fallback only covers missing arguments.
        val tabPosition = arguments?.getInt(ARGS_KEY_TAB_POSITION) ?: 0
        // A new adapter is built for each list because TabsPagerAdapter keeps the list it was
        // given.
        val adapter = TabsPagerAdapter(childFragmentManager, viewLifecycleOwner.lifecycle, categoryList)
        getBinding().viewPager.adapter = adapter

        tabLayoutMediator?.detach()
        tabLayoutMediator = TabLayoutMediator(getBinding().tabLayout, getBinding().viewPager) { tab, position ->
            bindTab(adapter, categoryList, tab, position)
        }.also { it.attach() }

        pageChangeCallback?.let { getBinding().viewPager.unregisterOnPageChangeCallback(it) }
        with(TabPageChangeListener(getViewModel(), adapter)) {
            pageChangeCallback = this
            getBinding().viewPager.registerOnPageChangeCallback(this)
        }

        // Example with 3 categories (itemCount 4): 9999 selects 3, the last tab; 2 selects 2; 5
        // falls back to 0. This runs on every list update, so the stored position is applied again
        // each time, and the one-argument setCurrentItem scrolls with animation.
        getBinding().viewPager.setCurrentItem(
            when {
                tabPosition == NBA_TV_POSITION -> adapter.itemCount - 1
                tabPosition < categoryList.size -> tabPosition
                else -> 0
            }
        )
    }

    fun refreshNbaTvFragments() {
        // Reaches only the NbaTvFragment instances already among the child fragments; pages the
        // pager has not created yet are not refreshed.
        childFragmentManager.fragments.forEach {
            if (it is NbaTvFragment) it.refresh()
        }
    }

    private inner class TabsPagerAdapter(
        fm: FragmentManager,
        lifecycle: Lifecycle,
        private val categoryList: List<VideoCategory>,
    ) : FragmentStateAdapter(fm, lifecycle) {
        override fun getItemCount(): Int {
            // One page per category plus the extra last page.
            return categoryList.size + 1
        }

        override fun createFragment(position: Int): BaseFragment {
            return if (position == getNbaTvPosition()) {
                NbaTvFragment.create()
            } else {
                // Passes only the index. CategoryFragment looks it up again in the view model's
                // videos list, so that list must match the one given here.
                CategoryFragment.newInstance(position)
            }
        }

        fun getNbaTvPosition(): Int {
            return itemCount - 1
        }
    }

    private inner class TabPageChangeListener(
        private val viewModel: VideoListViewModel,
        private val adapter: TabsPagerAdapter,
    ) : ViewPager2.OnPageChangeCallback() {
        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Fires on each scroll frame, and position is the page at the left edge, so a swipe
            // onto the last tab keeps reporting Video until it settles. postValue delivers later
            // on the main thread, and only the latest pending value is dispatched.
            viewModel.source.postValue(
                if (position == (adapter.getNbaTvPosition())) {
                    VideoSource.NBATV
                } else {
                    VideoSource.Video
                }
            )
        }

        override fun onPageScrollStateChanged(state: Int) {
            // Pull-to-refresh is allowed only while the pager is idle, not while it is dragging or
            // settling.
            getBinding().refreshLayout.isEnabled =
                state == ViewPager2.SCROLL_STATE_IDLE
        }

        override fun onPageSelected(position: Int) {
            // Arriving on a page stops any running refresh indicator and re-enables
            // pull-to-refresh.
            getBinding().refreshLayout.isRefreshing = false
            getBinding().refreshLayout.isEnabled = true
        }
    }
}
