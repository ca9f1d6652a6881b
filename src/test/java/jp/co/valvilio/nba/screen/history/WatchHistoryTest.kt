package jp.co.valvilio.nba.screen.history

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.menu.withText
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/** The signed-in user's watch history of games and videos. */
@RunWith(RobolectricTestRunner::class)
class WatchHistoryTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /**
     * Depth-first search in child order that returns the first RecyclerView, the root included. It
     * gives null when the fragment has no view yet, so callers can keep polling.
     */
    private fun Fragment.list(): RecyclerView? {
        fun find(view: View): RecyclerView? {
            if (view is RecyclerView) return view
            if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i))?.let { return it }
            return null
        }
        return view?.let { find(it) }
    }

    /**
     * The history screen lists the games and the videos the user watched (as the server records them), with their
     * texts; a game's long arena name, beside its long commentators' text, breaks only between words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w411dp-h891dp")
    fun historyListsWatchedGamesAndVideos() {
        // The session outlives a single test in the JVM, so sign in only when there is none.
        if (!LoginHelper.hasSession) AppStart().launch().run(10).signIn()
        // What the server recorded when the user started watching (POST user/resume/... start_flg=1).
        val store = AppStart.api!!.store()
        val user = store.getAsJsonObject("user")
        // deepCopy keeps the added view_date off the catalog entry in "videos"; the game below is
        // copied for the same reason.
        val video = store.getAsJsonArray("videos").map { it.asJsonObject }.first { it["video_id"].asInt == 7001 }.deepCopy()
        video.addProperty("view_date", "2026-12-13 20:00:00")
        user.getAsJsonArray("video_history").add(video)
        val game = store.getAsJsonArray("schedule").map { it.asJsonObject }.first { it["game_id"].asInt == 1001 }.deepCopy()
        game.addProperty("view_date", "2026-12-13 21:00:00")
        // A long arena name beside long commentator and colorcaster lists makes the arena text
        // wrap, which the word-break check further down needs.
        game.addProperty("arena_name", "H5r7 Copperfield Dome")
        game.add("commentator", com.google.gson.JsonParser.parseString("""["Bartholomew Kensington"]"""))
        game.add("colorcaster", com.google.gson.JsonParser.parseString("""["Maximilian Ashworth"]"""))
        user.getAsJsonArray("game_history").add(game)

        val activity = Robolectric.buildActivity(WatchHistoryActivity::class.java).setup().visible().get()
        val tabs = activity.supportFragmentManager.findFragmentById(R.id.fragment_container) as HistoryTabsFragment
        // Lets the tabs fragment lay out its pager before the search below.
        settle(1)
        val pager = tabs.list()!!.parent as ViewPager2
        pager.currentItem = HistoryTabsFragment.HistoryTab.Game.ordinal
        // Yields 0 while the game tab's fragment, its list or its adapter is still missing, so the
        // settle loop polls instead of throwing.
        val games = { tabs.childFragmentManager.fragments.filterIsInstance<WatchHistoryGameFragment>().firstOrNull()?.list()?.adapter?.itemCount ?: 0 }
        settle(5) { games() > 0 && "H5r7 Copperfield Dome" in activity.texts() }
        assertEquals(1, games())
        // The rows show their items' texts: the game's arena and teams, the video's title.
        assertTrue(activity.texts().toString(), activity.texts().containsAll(listOf("H5r7 Copperfield Dome", "RDG", "HBR")))
        val arena = activity.window.decorView.withText("H5r7 Copperfield Dome") as android.widget.TextView
        assertTrue((1 until arena.lineCount).all { arena.text[arena.layout.getLineStart(it) - 1] == ' ' })
        pager.currentItem = HistoryTabsFragment.HistoryTab.Video.ordinal
        val videos = { tabs.childFragmentManager.fragments.filterIsInstance<WatchHistoryVideoFragment>().firstOrNull()?.list()?.adapter?.itemCount ?: 0 }
        settle(5) { videos() > 0 && "Gulls vs Owls highlights" in activity.texts() }
        assertEquals(1, videos())
        assertTrue(activity.texts().toString(), "Gulls vs Owls highlights" in activity.texts())
    }
}
