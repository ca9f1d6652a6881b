/*
 * Supplies the pager's pages. Each position maps to the TabType entry with that ordinal and gets a
 * new fragment of the matching kind. Any position outside the enum falls back to the game list.
 */
package app.favorites

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

class TabsAdapter(
  fragmentManager: FragmentManager,
  lifecycle: Lifecycle,
) : FragmentStateAdapter(fragmentManager, lifecycle) {
  override fun createFragment(position: Int): Fragment =
    when (position) {
      TabsFragment.TabType.GAME.ordinal -> {
        GameListFragment.newInstance()
      }
      TabsFragment.TabType.VIDEO.ordinal -> {
        FavoriteVideoFragment.newInstance()
      }
      TabsFragment.TabType.TEAM.ordinal -> {
        FavoriteTeamListFragment.newInstance()
      }
      TabsFragment.TabType.PLAYER.ordinal -> {
        FavoritesFragment.newInstance()
      }
      else -> GameListFragment.newInstance()
    }

  /**
   * Counts the enum, so adding a TabType entry adds a page.
   */
  override fun getItemCount() = TabsFragment.TabType.values().size
}
