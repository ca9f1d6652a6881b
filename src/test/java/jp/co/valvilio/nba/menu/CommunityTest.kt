/*
 * Drives the community screens under Robolectric against servers started once per class. Tests
 * read and change the servers' JSON store through store() to set up threads, favorites and
 * comments. Some tests open an activity directly and inspect its paged items; others walk from the
 * launcher with communityByTaps and tap by visible text. Tests that add threads remove those same
 * objects in finally blocks, so later tests see the original thread list.
 */
package jp.co.valvilio.nba.menu

import androidx.core.view.allViews
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import android.view.View
import app.databinding.CommunityFragmentBinding2
import app.databinding.CommunityTabsBinding
import com.google.gson.JsonParser
import app.databinding.SearchInputBinding
import jp.co.valvilio.nba.screen.menu.community.TagSearchFragment
import jp.co.valvilio.nba.screen.menu.community.TextInputFragment
import app.nba.model.TagSearchModel
import jp.co.valvilio.nba.screen.menu.community.CommunityItem
import jp.co.valvilio.nba.screen.menu.community.CommunityListViewModel2
import jp.co.valvilio.nba.screen.menu.community.CommunityPostedFragment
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
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.util.concurrent.TimeUnit

/** Community screens: tabs, threads of a tag, thread detail, new thread (the thread page actions: ThreadDetailTest). */
@RunWith(RobolectricTestRunner::class)
class CommunityTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** The community screen opens on its Latest tab listing the served threads; a tapped thread opens its page. */
    @Test
    fun communityLatestTabListsThreads() {
        val activity = open(MenuCommunityActivity::class.java)
        assertTrue("texts: ${activity.texts()}", activity.texts().containsAll(listOf("Latest", "Favorites", "Posted")))
        // Keeps only thread entries among the paged items; a thread whose LiveData holds no value
        // yields a null title.
        val threads = activity.pagedItems().filterIsInstance<CommunityItem.ThreadItem>().map { it.communityThread.value?.title }
        assertTrue("threads: $threads", threads.containsAll(listOf("Gulls fans", "Owls talk")))
        // Of all RecyclerViews in the window, picks the first whose paging adapter snapshot holds
        // thread entries, rather than relying on view ids.
        val list = activity.window.decorView.allViews.filterIsInstance<androidx.recyclerview.widget.RecyclerView>()
            .first { (it.adapter as? androidx.paging.PagingDataAdapter<*, *>)?.snapshot()?.items?.any { item -> item is CommunityItem.ThreadItem } == true }
        val at = (list.adapter as androidx.paging.PagingDataAdapter<*, *>).snapshot().items
            .indexOfFirst { (it as? CommunityItem.ThreadItem)?.communityThread?.value?.title == "Gulls fans" }
        list.scrollToPosition(at)
        // A RecyclerView only creates and binds view holders during layout, so it is measured and
        // laid out at 1080 by 1920. Without this, findViewHolderForAdapterPosition would return
        // null for the scrolled-to row.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        DataBindingUtil.getBinding<app.databinding.CommunityItemBinding>(list.findViewHolderForAdapterPosition(at)!!.itemView)!!.cardView.clickEnabled()
        // Runs the main-thread work the click queued, so the started intent is recorded before it
        // is read.
        ShadowLooper.idleMainLooper()
        // Robolectric records started intents instead of launching them; this reads the one the
        // tap produced.
        val opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(ThreadDetailActivity::class.java.name, opened?.component?.className)
        // Default -1 tells a missing extra apart from a real id; Gulls fans is thread 1.
        assertEquals(1, opened.getIntExtra("BUNDLE_KEY_THREAD_ID", -1))
    }

    /**
     * By taps: signed in, the Favorites tab lists the thread the user keeps (title, poster) and a tap opens it; the
     * Posted tab lists the thread the user commented on; the head's New thread opens the form and its Back leaves.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun favouritesAndPostedTabsListTheUsersThreads() {
        // Favorites and Posted belong to a signed-in user.
        signedIn()
        val user = store().getAsJsonObject("user")
        user.getAsJsonArray("favorites").add(JsonParser.parseString("""{"content_type": "thread", "content_id": 2}"""))
        // A comment on thread 1 by the signed-in user, whose id is read from the store, so the
        // Posted tab should list Gulls fans.
        store().getAsJsonArray("comments").add(JsonParser.parseString("""{"comment_id": 60, "thread_id": 1, "body": "Go Gulls",
            "image_url": "", "created_user_id": ${user.getAsJsonObject("profile").get("user_id").asInt}, "created_user_name": "viewer77",
            "created_user_image_url": "", "nice_flg": 0, "nice_num": 0, "nice_num_exclude_self": 0,
            "created_datetime": "2026-12-13 16:00:00", "disp_status": 1}"""))
        val start = communityByTaps().also { it.run(3).screenshot(File("target/community/latest.png")) }.tap("Favorites")
        // Waits for both the title and its poster, owlwatch.
        start.runUntil { start.shownText("Owls talk") != null && start.shownText("owlwatch") != null }
        start.tap("Owls talk")
        val thread = start.current as ThreadDetailActivity
        assertEquals(2, thread.intent.getIntExtra("BUNDLE_KEY_THREAD_ID", 0))
        thread.onBackPressedDispatcher.onBackPressed()
        start.run(2).tap("Posted")
        start.runUntil { start.shownText("Gulls fans") != null }
        assertTrue(start.visibleTexts().toString(), start.shownText("Gulls fans") != null)
        // The empty-tab message must not show once the user has commented.
        assertFalse(start.visibleTexts().toString(), "You have not commented on any thread yet." in start.visibleTexts())
        // Read again on each call, because the current activity changes as screens open and close.
        fun head() = start.current!!.window.decorView.binding<CommunityTabsBinding>()
        head().shareIcon.tap()
        (start.run(2).current as ThreadCreateActivity).onBackPressedDispatcher.onBackPressed()
        start.run(2)
        // The logo leaves the community screen; the assertion only checks that it is no longer the
        // current activity.
        head().logo.tap()
        assertFalse("on ${start.run(2).current}", start.current is MenuCommunityActivity)
    }

    /** By taps: a thread's tag opens the threads carrying it, every one of them listed and none other. */
    @Test
    fun tagThreadListShowsTaggedThreadsOnly() {
        // A second thread carrying tag 1, Harbor Gulls, so the tag's list should hold Gulls fans
        // and Gulls bench.
        val second = JsonParser.parseString("""{"thread_id": 5, "video_id": 0, "news_id": 0, "created_user_id": 90, "nice_num": 0,
            "disp_status": 1, "team_id": 1, "title": "Gulls bench", "description": "Bench talk.", "thumbnail": "",
            "created_user_name": "benchfan", "created_user_image_url": "", "tag_list": [{"tag_id": 1, "tag_name": "Harbor Gulls",
            "tag_key": "harbor", "tag_category": "team"}], "created_datetime": "2026-12-01 09:00:00", "updated_datetime": "2026-12-01 09:00:00"}""")
        store().getAsJsonArray("threads").add(second)
        try {
            // Opens the Gulls fans thread, then taps its Harbor Gulls tag.
            val start = communityByTaps().tap("Gulls fans").tap("Harbor Gulls")
            assertTrue("on ${start.current}", start.current is ThreadListActivity)
            start.runUntil { start.shownText("Gulls fans") != null && start.shownText("Gulls bench") != null }
            assertTrue(start.visibleTexts().toString(), start.shownText("Gulls fans") != null && start.shownText("Gulls bench") != null)
            // Owls talk lacks the Harbor Gulls tag and must not appear.
            assertFalse(start.visibleTexts().toString(), "Owls talk" in start.visibleTexts())
        } finally {
            // JsonArray.remove(JsonElement) removes by equality; here it removes the added object
            // itself.
            store().getAsJsonArray("threads").remove(second)
        }
    }

    /** By taps: the Posted tab's own threads past the first page of 10 come as a new list; the list shown before stays as it was. */
    @Test
    fun postedTabsNextPageLeavesTheShownListAsItWas() {
        val start = communityByTaps().tap("Posted")
        val me = store().getAsJsonObject("user").getAsJsonObject("profile").get("user_id").asInt
        // Eleven threads, ids 301 to 311, by the signed-in user: one more than the page of 10, so
        // a second page must load. The check uses at least 11 because the store may hold other
        // threads by this user.
        val added = (1..11).map { JsonParser.parseString("""{"thread_id": ${300 + it}, "video_id": 0, "news_id": 0, "created_user_id": $me,
            "nice_num": 0, "disp_status": 1, "team_id": 1, "title": "Mine $it", "description": "", "thumbnail": "", "created_user_name": "me",
            "created_user_image_url": "", "tag_list": [], "created_datetime": "2026-12-01 09:00:00", "updated_datetime": "2026-12-01 09:00:00"}""") }
        added.forEach { store().getAsJsonArray("threads").add(it) }
        try {
            // single() fails unless exactly one CommunityPostedFragment is attached.
            val posted = (start.current as androidx.fragment.app.FragmentActivity).supportFragmentManager.all()
                .filterIsInstance<CommunityPostedFragment>().single()
            // Looks up CommunityListViewModel2 in the posted fragment's ViewModelStore to watch
            // the list the screen feeds on.
            val items = ViewModelProvider(posted)[CommunityListViewModel2::class.java].items
            val seen = mutableListOf<Pair<List<*>, Int>>()
            // Records each emitted list together with its size at the moment of emission.
            items.observeForever { seen += it to it.size }
            start.tap("Threads you created").runUntil { items.value.orEmpty().size >= 11 }
            assertTrue("${items.value?.size}", items.value.orEmpty().size >= 11)
            // If a later page were appended to a list already emitted, its current size would
            // differ from the recorded one. For example, a recorded (list, 10) whose list now
            // holds 11 items would fail here.
            assertEquals(seen.map { it.second }, seen.map { it.first.size })
        } finally {
            added.forEach { store().getAsJsonArray("threads").remove(it) }
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Read through AppStart.api on each call; the !! throws if the servers were never started.
     */
    private fun store() = AppStart.api!!.store()

    /** By taps: a signed-in user's new thread, title and text typed on their pages and a tag searched for and picked, is sent with its tag. */
    @Test
    fun newThreadIsPosted() {
        // The signed-in user's New thread form, reached through Posted and Threads you created.
        val start = communityByTaps().tap("Posted").tap("Threads you created").tap("New thread")
        val activity = start.current as ThreadCreateActivity
        // Leaves an input page for the form, then lets the main looper run.
        fun back() { activity.onBackPressedDispatcher.onBackPressed(); start.run(1) }
        // The single attached fragment of that class; fails if there are none or several.
        fun <T> page(cls: Class<T>): T = activity.supportFragmentManager.fragments.filterIsInstance(cls).single()
        // Each text row opens its own input page; the text is set there and kept on going back, as
        // the check of the posted thread confirms.
        fun type(row: String, text: String) {
            start.tap(row)
            DataBindingUtil.getBinding<SearchInputBinding>(page(TextInputFragment::class.java).requireView())!!.inputField.setText(text)
            start.run(1)
            back()
        }
        type("Give your thread a title", "Bench depth talk")
        type("Write the text of your thread", "Who is the best sixth man this season?")
        start.tap("Add tags")
        val search = DataBindingUtil.getBinding<CommunityFragmentBinding2>(page(TagSearchFragment::class.java).requireView())!!.messageEdit
        search.tap()
        // A search for Gulls, which should list the Harbor Gulls tag tapped next.
        search.setText("Gulls")
        start.tap("Harbor Gulls")
        back()
        start.tap("Post")
        // Waits until the last thread in the store carries the typed title; the test takes the new
        // thread to be the last one in the store.
        start.runUntil { store().getAsJsonArray("threads").last().asJsonObject.get("title").asString == "Bench depth talk" }
        val posted = store().getAsJsonArray("threads").map { it.asJsonObject }.last()
        assertEquals("Who is the best sixth man this season?", posted.get("description").asString)
        // Tag 1 is Harbor Gulls, the tag picked in the search.
        assertEquals(1, posted.getAsJsonArray("tag_list")[0].asJsonObject.get("tag_id").asInt)
    }

    /** By taps: turned sideways (the screen made anew), a Latest thread, the head's New thread and the Posted tab's New thread still open. */
    @Test
    fun threadPagesOpenWhenTheScreenIsMadeAnew() {
        val start = communityByTaps()
        // recreate() destroys and rebuilds the activity, as turning the phone does; run(2) then
        // lets the new instance settle.
        start.current!!.recreate()
        start.run(2).tap("Gulls fans")
        assertTrue("on ${start.current}", start.current is ThreadDetailActivity)
        (start.current as ThreadDetailActivity).onBackPressedDispatcher.onBackPressed()
        // The binding is looked up again because the recreated activity has new views.
        start.run(2).current!!.window.decorView.binding<CommunityTabsBinding>().shareIcon.tap()
        assertTrue("on ${start.run(2).current}", start.current is ThreadCreateActivity)
        (start.current as ThreadCreateActivity).onBackPressedDispatcher.onBackPressed()
        start.run(2).tap("Posted").tap("Threads you created").tap("New thread")
        assertTrue("on ${start.current}", start.current is ThreadCreateActivity)
    }

    /** The thread page shows the thread and its comments. */
    @Test
    fun threadDetailShowsThreadAndComments() {
        // Opens thread 1, Gulls fans, directly, without taps.
        val activity = openIntent(ThreadDetailActivity.createIntent(app, 1))
        // Waits for the title and at least two comment entries, since comments load after the
        // thread.
        settle(5) { "Gulls fans" in activity.texts() && activity.pagedItems().filterIsInstance<ThreadDetailItemViewModel.CommentEntry>().size >= 2 }
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("Gulls fans", "Talk about the Gulls.")))
        val comments = activity.pagedItems().filterIsInstance<ThreadDetailItemViewModel.CommentEntry>().map { it.data.value?.body }
        // Compared as a set so the order of comments doesn't matter.
        assertEquals(setOf("What a win!", "Ames is on fire."), comments.toSet())
    }
}
