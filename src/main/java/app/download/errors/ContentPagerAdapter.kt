/*
 * Supplies a ViewPager2 with one DownloadListFragment per content type, handing each fragment its
 * type's API key.
 */
package app.download.errors

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.api.DrmApi.ContentType

class ContentPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle) : FragmentStateAdapter(fm, lifecycle) {

    override fun getItemCount() = contentTypes.size

    override fun createFragment(position: Int): Fragment {
        return DownloadListFragment.newInstance(contentTypes[position])
    }

    companion object {
        /**
         * Game is position 0 and video position 1, the same order as the titles in
         * TabLayoutBinder.
         */
        private val contentTypes = listOf(ContentType.Game.apiKey, ContentType.Video.apiKey)
    }
}
