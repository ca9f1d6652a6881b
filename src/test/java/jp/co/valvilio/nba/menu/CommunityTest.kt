package jp.co.valvilio.nba.menu

import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import app.databinding.CommunityMenuBinding
import app.nba.model.TagSearchModel
import app.community.thread.ThreadListItemViewModel
import jp.co.valvilio.nba.screen.menu.community.CommunityItem
import jp.co.valvilio.nba.screen.menu.community.CommunityMenuFragment
import jp.co.valvilio.nba.screen.menu.community.CommunityPostViewModel
import jp.co.valvilio.nba.screen.menu.community.ThreadCreateActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailItemViewModel
import jp.co.valvilio.nba.screen.menu.community.MenuCommunityActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadListActivity
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Community screens (issue 13): tabs, threads of a tag, thread detail, new thread (the thread page actions: ThreadDetailTest). */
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
        assertTrue("threads: $threads", threads.containsAll(listOf("Gulls fans", "Owls talk")))
    }

    /** Job 86: the threads-for-a-tag screen lists only the threads carrying the tag. */
    @Test
    fun tagThreadListShowsTaggedThreadsOnly() {
        val intent = ThreadListActivity.createIntent(RuntimeEnvironment.getApplication(), 1, "harbor", "team", "Harbor Gulls")
        val list = openIntent(intent)
        settle(5) { list.pagedItems().isNotEmpty() }
        val titles = list.pagedItems().map { (it as ThreadListItemViewModel).data.value?.data?.title }
        assertTrue("threads: $titles", "Gulls fans" in titles)
        assertFalse("threads: $titles", "Owls talk" in titles)
    }

    private val app = RuntimeEnvironment.getApplication()
    private fun store() = AppStart.api!!.store()

    /** Job 84: a signed-in user's new thread, title and text filled in, is sent with its tag. */
    @Test
    fun newThreadIsPosted() {
        signedIn()
        val activity = openIntent(ThreadCreateActivity.createIntent(app)) as ThreadCreateActivity
        val model = ViewModelProvider(activity)[CommunityPostViewModel::class.java]
        model.titleData.value = "Bench depth talk"
        model.descriptionData.value = "Who is the best sixth man this season?"
        model.addTag(TagSearchModel(tagId = 1))
        settle(1)
        val fragment = activity.supportFragmentManager.fragments.first { it is CommunityMenuFragment }
        DataBindingUtil.getBinding<CommunityMenuBinding>(fragment.requireView())!!.actionButton.performClick()
        settle { store().getAsJsonArray("threads").last().asJsonObject.get("title").asString == "Bench depth talk" }
        val posted = store().getAsJsonArray("threads").map { it.asJsonObject }.last()
        assertEquals("Bench depth talk", posted.get("title").asString)
        assertEquals(1, posted.getAsJsonArray("tag_list")[0].asJsonObject.get("tag_id").asInt)
    }

    /** Job 85: the thread page shows the thread and its comments. */
    @Test
    fun threadDetailShowsThreadAndComments() {
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 1))
        settle(5) { "Gulls fans" in activity.texts() && activity.pagedItems().filterIsInstance<ThreadDetailItemViewModel.CommentEntry>().size >= 2 }
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Gulls fans", "Talk about the Gulls.")))
        val comments = activity.pagedItems().filterIsInstance<ThreadDetailItemViewModel.CommentEntry>().map { it.data.value?.body }
        assertEquals(setOf("What a win!", "Ames is on fire."), comments.toSet())
    }
}
