package jp.co.valvilio.nba.screen.video

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.databinding.FavoriteToggleBinding
import app.databinding.ListBinding2
import app.favorite.AppPreferences
import app.pages.CategoryFragment
import app.pages.VideoSubcategoryFragment
import app.pages.VideoTabsFragment
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 12: the video tab's categories and lists, and the video page (jobs 25, 45, 46, 50, 51, 52). */
@RunWith(RobolectricTestRunner::class)
class VideoTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun settle(seconds: Int = 3, until: () -> Boolean = { false }) {
        repeat(seconds * 10) {
            if (until()) return
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private inline fun <reified T : Fragment> Fragment.child(): T? = childFragmentManager.fragments.filterIsInstance<T>().firstOrNull()

    /** Job 25: the Video tab shows the categories (then the TV channel), each with its sub-category lists; a video opens. */
    @Test
    fun videoTabListsCategoriesAndSubcategories() {
        AppPreferences(app).launchScreenType = TopActivity.TabType.Video.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        val tabs = top.supportFragmentManager.findFragmentById(R.id.fragment_frame) as VideoTabsFragment
        settle(5) { tabs.child<CategoryFragment>()?.child<VideoSubcategoryFragment>() != null }
        assertTrue(top.texts().toString(), top.texts().containsAll(listOf("Highlights", "Features", "Game highlights", "Top plays")))
        val sub = tabs.child<CategoryFragment>()!!.child<VideoSubcategoryFragment>()!!
        val list = DataBindingUtil.getBinding<ListBinding2>(sub.requireView())!!.recyclerView
        settle(5) { (list.adapter?.itemCount ?: 0) > 0 }
        // Sub-category 11 ("Game highlights"): the two game highlights, newest first.
        assertEquals(2, list.adapter!!.itemCount)
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        DataBindingUtil.getBinding<FavoriteToggleBinding>(list.findViewHolderForAdapterPosition(0)!!.itemView)!!.root.performClick()
        val opened = shadowOf(app).nextStartedActivity
        assertEquals(VideoDetailActivity::class.java.name, opened.component?.className)
        assertEquals(7004, opened.getIntExtra("BUNDLE_KEY_VIDEO_ID", -1))
    }

    private fun openVideo(videoId: Int): VideoDetailFragment {
        val activity = Robolectric.buildActivity(VideoDetailActivity::class.java, VideoDetailActivity.createIntent(app, videoId))
            .setup().visible().get()
        val fragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as VideoDetailFragment
        settle(5) { fragment.videoViewModel.videoData.value != null && (fragment.requireBinding().commentList.adapter?.itemCount ?: 0) > 0 }
        return fragment
    }

    /** Job 45: the video page loads the video's info, its related videos and its comments. */
    @Test
    fun videoPageShowsInfoRelatedAndComments() {
        val page = openVideo(7001)
        val data = page.videoViewModel.videoData.value!!
        assertEquals("Gulls vs Owls highlights", data.videoData.title)
        assertEquals(listOf(7002, 7004), data.relatedVideoList.map { it.videoId }.sorted())
        assertEquals(2, page.requireBinding().relatedVideoList.adapter!!.itemCount)
        assertEquals(1, page.requireBinding().commentList.adapter!!.itemCount)
        assertTrue(page.requireActivity().texts().toString(), page.requireActivity().texts().contains("Great dunk at the end."))
    }
}
