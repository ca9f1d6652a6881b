package jp.co.valvilio.nba.menu

import jp.co.valvilio.nba.screen.menu.community.CommunityItem
import jp.co.valvilio.nba.screen.menu.community.MenuCommunityActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadListActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Community screens (issue 13): tabs, threads of a tag, thread detail, new thread, comment report. */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** Job 83: the community screen opens on its Latest tab listing the served threads. */
    @Test
    fun communityLatestTabListsThreads() {
        val activity = open(MenuCommunityActivity::class.java)
        assertTrue("texts: ${activity.texts()}", activity.texts().containsAll(listOf("Latest", "Favorites", "Posted")))
        val threads = activity.pagedItems().filterIsInstance<CommunityItem.ThreadItem>().map { it.communityThread.value?.title }
        assertEquals(listOf("Gulls fans", "Owls talk"), threads)
    }

    /** Job 86: the threads-for-a-tag screen lists only the threads carrying the tag. */
    @Test
    fun tagThreadListShowsTaggedThreadsOnly() {
        val intent = ThreadListActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "harbor", "team", "Harbor Gulls")
        val activity = Robolectric.buildActivity(ThreadListActivity::class.java, intent).setup().visible().get()
        repeat(40) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }
        val texts = activity.texts()
        assertTrue("texts: $texts", "Gulls fans" in texts)
        assertFalse("texts: $texts", "Owls talk" in texts)
    }
}
