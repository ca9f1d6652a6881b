/*
 * Links a TabLayout to a ViewPager2 so that each page gets a tab whose title is a string resource
 * chosen by position.
 */
package app.download.errors

import androidx.viewpager2.widget.ViewPager2
import app.binding.getStringFromResource
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import jp.co.valvilio.nba.R

class TabLayoutBinder(tabLayout: TabLayout, viewPager: ViewPager2) {

    private val mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
        applyTabTitle(tab, position)
    }

    /**
     * Tabs appear only after this is called.
     */
    fun attach() {
        mediator.attach()
    }

    companion object {
        private fun applyTabTitle(
            tab: TabLayout.Tab,
            position: Int,
        ) {
            tab.text = tabTitles[position].getStringFromResource()
        }

        /**
         * The order must match ContentPagerAdapter's content types. A position past these two
         * titles would throw.
         */
        private val tabTitles = listOf(
            R.string.section_title_game,
            R.string.section_title_video
        )
    }
}
