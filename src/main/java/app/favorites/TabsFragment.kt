/*
 * Shows the favorites screen as swipeable tabs. onCreateView inflates the binding, and
 * onViewCreated gives a TabsAdapter to the ViewPager2 and links the pager to the TabLayout. The
 * mediator then names each tab from its position. The adapter and the tab labels both use TabType
 * ordinals, so each page and its title stay matched. The binding exists only between onCreateView
 * and onDestroyView.
 */
package app.favorites

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.R
import app.analytics.Analytics
import app.analytics.ScreenName
import app.base.BaseFragment
import app.base.ScreenTitle
import app.databinding.MainTabsBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

@ScreenTitle(R.string.fragment_title_favorites)
@SuppressLint("NonConstantResourceId")
class TabsFragment : BaseFragment() {
  override fun onResumeChecked() {
    super.onResumeChecked()

    Analytics.trackScreen(ScreenName.Favorite)
  }

  /**
   * Declaration order sets the tab positions: GAME is 0 and PLAYER is 3.
   */
  enum class TabType {
    GAME,
    VIDEO,
    TEAM,
    PLAYER,
  }

  private var binding: MainTabsBinding? = null
  /**
   * Throws if called outside the view's lifetime.
   */
  private fun getBinding() = binding!!

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    binding = MainTabsBinding.inflate(inflater, container, false)

    return getBinding().root
  }

  override fun onDestroyView() {
    // Runs before binding is cleared, because getBinding would throw after that.
    getBinding().viewPager.adapter = null

    super.onDestroyView()
    binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    setupTabs()
  }

  private fun setupTabs() {
    val tabsAdapter = TabsAdapter(childFragmentManager, lifecycle)
    getBinding().viewPager.adapter = tabsAdapter

    // Must come after the adapter is set, because attach fails on a pager that has no adapter.
    TabLayoutMediator(
      getBinding().tabLayout,
      getBinding().viewPager
    ) { tab, position ->
      tab.configureTab(position)
    }.attach()
  }

  private fun TabLayout.Tab.configureTab(position: Int) {
    text =
      when (position) {
        TabType.GAME.ordinal -> getString(R.string.favorites_tab_game)
        TabType.VIDEO.ordinal -> getString(R.string.favorites_tab_video)
        TabType.TEAM.ordinal -> getString(R.string.favorites_tab_team)
        TabType.PLAYER.ordinal -> getString(R.string.favorites_tab_player)
        else -> getString(R.string.favorites_tab_game)
      }
  }

  companion object {
    fun newInstance(): TabsFragment = TabsFragment()
  }
}
