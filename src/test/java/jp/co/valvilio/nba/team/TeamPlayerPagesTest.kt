package jp.co.valvilio.nba.team

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.lifecycle.ViewModelProvider
import app.databinding.CollapsingHeaderBinding
import app.databinding.ProgressFrameBinding
import app.items.PlayerInfoViewModel
import com.google.gson.JsonObject
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.menu.all
import jp.co.valvilio.nba.menu.withText
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.player.PlayerDetailFragment
import jp.co.valvilio.nba.screen.player.PlayerFragment
import jp.co.valvilio.nba.screen.player.PlayerInfoFragment
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import jp.co.valvilio.nba.screen.player.PlayerVideoListFragment
import jp.co.valvilio.nba.screen.team.TeamDetailFragment
import jp.co.valvilio.nba.screen.team.TeamRosterFragment
import jp.co.valvilio.nba.screen.team.TeamFragment
import jp.co.valvilio.nba.screen.team.TeamGamesFragment
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import jp.co.valvilio.nba.screen.team.TeamInfoFragment
import jp.co.valvilio.nba.screen.team.TeamScheduleFragment
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.signedIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import androidx.core.view.allViews
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.swipe
import jp.co.valvilio.nba.menu.binding

/** The team page and the player page, opened as the app opens them. */
@RunWith(RobolectricTestRunner::class)
class TeamPlayerPagesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    private fun idle() = repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    private fun <T : Activity> open(activity: Class<T>, intent: android.content.Intent): T =
        Robolectric.buildActivity(activity, intent).setup().visible().get().also { idle() }

    private fun View.list(): RecyclerView? = this as? RecyclerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).list() } }

    private fun View.lists(): List<RecyclerView> = listOfNotNull(this as? RecyclerView) +
        ((this as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { g.getChildAt(it).lists() } } ?: emptyList())

    /** The item count of the first list on [T]'s view. */
    private inline fun <reified T : Fragment> FragmentActivity.listOf(): Int =
        supportFragmentManager.all().filterIsInstance<T>().single().requireView().list()!!.adapter!!.itemCount

    /** Asserts [actual] gives [expected] once the page's loads have had time (real time too, on a loaded machine). */
    private fun <T> eventually(expected: T, actual: () -> T) {
        settle(5) { runCatching(actual).getOrNull() == expected }
        assertEquals(expected, actual())
    }

    private fun Activity.clickTab(title: String) {
        (window.decorView.withText(title)!!.parent as View).clickEnabled()
        idle()
    }

    /** The team page shows the team, its stats, its month's games (listed on the month's page), videos, news and roster. */
    @Test
    fun teamPageShowsInfoScheduleVideosNewsAndRoster() {
        // A season's efficiency per game (epg) may be fractional; the roster's stats still read.
        val ames = AppStart.api!!.store().getAsJsonArray("players")[0].asJsonObject.getAsJsonObject("stats").apply { addProperty("epg", 29.6) }
        val team = open(TeamInfoActivity::class.java, TeamInfoActivity.createIntent(app, 1))
        settle(5) { team.texts().contains("Harbor Gulls") }
        assertTrue(team.texts().toString(), team.texts().contains("Harbor Gulls"))
        // The Info tab's stats: the team's past season (stats_history) and its two players' season stats.
        eventually(listOf(1, 2)) { listOf(team.window.decorView.lists().single { it.adapter is adapter.PerSeasonStatsAdapter }.adapter!!.itemCount,
            team.window.decorView.lists().single { it.adapter is adapter.RosterStatsAdapter }.adapter!!.itemCount) }
        ames.addProperty("epg", 29)
        // The past seasons read as a table: the season's name stands beside its figures' row, not above it.
        val rowTops = listOf(adapter.PerSeasonFixedAdapter::class, adapter.PerSeasonStatsAdapter::class).map { type ->
            IntArray(2).also { team.window.decorView.lists().single { type.isInstance(it.adapter) }.getChildAt(0).getLocationOnScreen(it) }[1] }
        assertEquals(rowTops[0], rowTops[1])
        // The season's stats show their numbers, e.g. points per game (the API's ppg 114.0) under its label.
        val ppg = { team.texts().windowed(2).any { it == listOf("Points per game", "114.0") } }
        settle(5) { ppg() }
        assertTrue(team.texts().toString(), ppg())
        assertTrue(team.texts().toString(), team.texts().windowed(2).any { it == listOf("Steals per game", "7.4") }) // spg, not the unset "-"
        // The record's values under their labels, and the nearest games' rows filled (Delta Herons plays on 12/15).
        assertTrue(team.texts().toString(), team.texts().windowed(2).any { it == listOf("Record", "15-8") } && "Delta Herons" in team.texts())
        // The next game (the team's first from the stand-in's today, 12/15 at Delta Herons) names its opponent.
        assertTrue(team.texts().toString(), "Delta Herons" in team.texts().dropWhile { it != "Next game" }.takeWhile { it != "Current players" })
        team.clickTab("Schedule")
        val december = { team.texts().any { it.startsWith("2026/12: ") && it.endsWith("games") && !it.contains(" 0 ") } }
        settle(5) { december() }
        assertTrue(team.texts().toString(), december()) // the texts tell which month showed if it fails
        // The month's page, first shown after its schedule arrived, lists that month's two games.
        eventually(true) { team.supportFragmentManager.all().filterIsInstance<TeamGamesFragment>()
            .any { it.view?.list()?.adapter?.itemCount == 2 } }
        // January's games are listed (the app asks for month "1"): a game added on 2027-01-13, the next month's page.
        val games = AppStart.api!!.store().getAsJsonArray("schedule")
        games.add(games[0].asJsonObject.deepCopy().apply { addProperty("game_id", 1005); addProperty("start_datetime", "2027-01-13 10:00:00") })
        val schedule = team.supportFragmentManager.all().filterIsInstance<TeamScheduleFragment>().single().requireView()
        DataBindingUtil.getBinding<app.databinding.ViewPagerLayoutBinding>(schedule)!!.rightIcon.clickEnabled()
        settle(5) { team.texts().contains("2027/1: 1 game") }
        assertTrue(team.texts().toString(), team.texts().contains("2027/1: 1 game"))
        team.clickTab("Videos")
        eventually(1) { team.listOf<TeamFragment>() }
        team.clickTab("News")
        eventually(1) { team.listOf<TeamDetailFragment>() }
        team.clickTab("Players")
        eventually(2) { team.listOf<TeamRosterFragment>() }
        // The roster card's starter icon shows for the player the data marks as a starter (101), not for the other (102).
        val roster = team.supportFragmentManager.all().filterIsInstance<TeamRosterFragment>().single().requireView().list()!!
        val rows = (0 until 2).associate { at ->
            roster.scrollToPosition(at)
            roster.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            roster.layout(0, 0, 1080, 1920)
            val row = DataBindingUtil.getBinding<app.databinding.ItemHeaderBinding3>(roster.findViewHolderForAdapterPosition(at)!!.itemView)!!
            row.item!!.data.value!!.playerId to row.icon.visibility
        }
        assertEquals(mapOf(101 to View.VISIBLE, 102 to View.GONE), rows)
    }

    /** Scrolled down the team's videos, a row bound again to a later video lets go of the video it showed first. */
    @Test
    fun teamVideoRowsLetGoOfTheVideosTheyShowedBefore() {
        val videos = AppStart.api!!.store().getAsJsonArray("videos")
        val added = (1..20).map { n -> videos[0].asJsonObject.deepCopy().apply { addProperty("video_id", 7100 + n) } }
        added.forEach(videos::add)
        try {
            val team = open(TeamInfoActivity::class.java, TeamInfoActivity.createIntent(app, 1))
            team.clickTab("Videos")
            val list = team.supportFragmentManager.all().filterIsInstance<TeamFragment>().single().requireView().list()!!
            eventually(true) { list.adapter!!.itemCount >= 10 }
            val first = (list.adapter as TeamFragment.ItemPagingAdapter).peek(0)!!
            assertTrue(first.data.hasObservers())
            repeat(10) { list.scrollBy(0, 300); idle() }
            assertFalse(first.data.hasObservers())
        } finally {
            added.forEach(videos::remove)
        }
    }

    /**
     * From the launcher, the team page's Schedule tab shows its month's two games as rows on its first opening;
     * a finger's swipe to the right on the month's page turns to the month before (its game listed), the Schedule tab stays.
     */
    @Test
    fun scheduleTabFromLauncherShowsMonthsGames() {
        val games = AppStart.api!!.store().getAsJsonArray("schedule")
        val november = games[0].asJsonObject.deepCopy().apply { addProperty("game_id", 1006); addProperty("start_datetime", "2026-11-20 10:00:00") }
        games.add(november)
        val start = jp.co.valvilio.nba.menu.menuFromLauncher().tap("Teams").tap("Harbor City Harbor Gulls").tap("Schedule")
        val team = start.current as FragmentActivity
        val rows = { team.supportFragmentManager.all().filterIsInstance<TeamGamesFragment>().filter { it.isResumed }.map { it.view?.list()?.childCount } }
        start.runUntil(10) { rows() == listOf(2) }
        assertEquals(start.visibleTexts().toString(), listOf(2), rows())
        team.supportFragmentManager.all().filterIsInstance<TeamGamesFragment>().single { it.isResumed }.requireView().let { it.swipe(it.width * 0.4f) }
        start.runUntil(10) { "2026/11: 1 game" in start.visibleTexts() && rows() == listOf(1) }
        games.remove(november)
        assertTrue(start.visibleTexts().toString(), "2026/11: 1 game" in start.visibleTexts() && rows() == listOf(1))
        val tabs = team.supportFragmentManager.all().filterIsInstance<TeamInfoFragment>().single().requireView().binding<app.databinding.ToolbarPagerBinding>().tabsInclude.tabLayout
        assertEquals("Schedule", tabs.getTabAt(tabs.selectedTabPosition)!!.text)
    }

    /** The player page shows the profile, the recent games, the player's videos and news. */
    @Test
    fun playerPageShowsProfileGamesVideosAndNews() {
        val player = open(PlayerInfoActivity::class.java, PlayerInfoActivity.createIntent(app, 101))
        settle(5) { player.texts().containsAll(listOf("HBR", "3", "G", "1999/04/02")) }
        assertTrue(player.texts().toString(), player.texts().containsAll(listOf("HBR", "3", "G", "1999/04/02")))
        settle(5) { player.texts().windowed(2).any { it == listOf("Steals per game", "1.1") } } // spg, not the unset "-"
        assertTrue(player.texts().toString(), player.texts().windowed(2).any { it == listOf("Steals per game", "1.1") })
        // The recent games list holds game 1001, the one game in player 101's box scores.
        val recent = player.window.decorView.lists().single { it.adapter is adapters.LatestStatsAdapter }
        eventually(1) { recent.adapter!!.itemCount }
        // Loaded again (as its Retry does), the page keeps its progress shown while the figures are on their way.
        val info = player.supportFragmentManager.all().filterIsInstance<PlayerFragment>().single()
        val progress = DataBindingUtil.getBinding<ProgressFrameBinding>(info.requireView())!!.progressBar
        synchronized(AppStart.api!!) { // the stand-in answers no request meanwhile
            ViewModelProvider(info)[PlayerInfoViewModel::class.java].reload()
            idle()
            assertEquals(View.VISIBLE, progress.visibility)
        }
        settle(5) { progress.visibility == View.GONE }
        assertEquals(View.GONE, progress.visibility)
        player.clickTab("Videos")
        eventually(1) { player.listOf<PlayerVideoListFragment>() }
        // The videos page's progress is gone once its video is listed, and shows while a refresh (as a swipe's) is on its way.
        val videos = player.supportFragmentManager.all().filterIsInstance<PlayerVideoListFragment>().single().requireView() as ViewGroup
        eventually(View.GONE) { videos.getChildAt(0).visibility }
        synchronized(AppStart.api!!) {
            (videos.list()!!.adapter as androidx.paging.PagingDataAdapter<*, *>).refresh()
            idle()
            assertEquals(View.VISIBLE, videos.getChildAt(0).visibility)
        }
        player.clickTab("News")
        eventually(2) { player.listOf<PlayerDetailFragment>() }
    }

    /**
     * From the launcher, the team's past season and the player's season give their shooting percentages as
     * percentages. On a 360dp phone the team page's tab titles and a long roster name read whole.
     */
    @Test
    @Config(qualifiers = "w360dp-h780dp")
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun shootingPercentagesReadAsPercentagesFromLauncher() {
        val ames = AppStart.api!!.store().getAsJsonArray("players")[0].asJsonObject.apply { addProperty("initial_name", "Q. Halvorsen-Lindqvist") }
        val start = jp.co.valvilio.nba.menu.menuFromLauncher().tap("Teams").tap("Harbor City Harbor Gulls")
        // The 2025-26 row's FT% 78.1 (the API's 0.781); the season block's 79.0 (0.79, which it multiplies by 100) stays.
        start.runUntil(10) { listOf("78.1", "79.0").all { it in start.visibleTexts() } }
        assertTrue(start.visibleTexts().toString(), listOf("78.1", "79.0").all { it in start.visibleTexts() })
        // Each tab title keeps one line; the long name is not cut and its row stands level with its figures' row.
        val team = start.current!!
        val tabs = team.window.decorView.binding<app.databinding.ToolbarPagerBinding>().tabsInclude.tabLayout
        assertEquals(List(5) { 1 }, (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.view.allViews.filterIsInstance<android.widget.TextView>().first().lineCount })
        val name = team.window.decorView.withText("Q. Halvorsen-Lindqvist") as android.widget.TextView
        assertEquals(0, name.layout.getEllipsisCount(0))
        val figures = team.window.decorView.lists().single { it.adapter is adapter.RosterStatsAdapter }.getChildAt(0)
        assertEquals(IntArray(2).also { (name.parent as View).getLocationOnScreen(it) }[1], IntArray(2).also { figures.getLocationOnScreen(it) }[1])
        ames.addProperty("initial_name", "J. Ames")
        start.tap("Players").tap("Jordan Ames")
        // The top block's FT% 81.8 (0.818); the past season's 82.0% (0.82) stays.
        val shown = { start.visibleTexts().windowed(2).any { it == listOf("Free throw %", "81.8") } && "82.0%" in start.visibleTexts() }
        start.runUntil(10) { shown() }
        assertTrue(start.visibleTexts().toString(), shown())
        // The switch turns the past seasons to totals: 1984 points (24.8 a game over 80 games).
        start.tap("Totals").runUntil(5) { "1984" in start.visibleTexts() }
        assertTrue(start.visibleTexts().toString(), "1984" in start.visibleTexts() && "24.8" !in start.visibleTexts())
    }

    /** Read under the stand-in's lock (it answers requests holding it), so a request in flight can't change the list mid-read. */
    private fun isFavorite(type: String, id: Int) = synchronized(AppStart.api!!) {
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("favorites")
            .any { (it as JsonObject)["content_type"].asString == type && it["content_id"].asInt == id }
    }

    /** Signed in, the team page's Favourite row (beside the Community button) and the player page's favourite box add them at the API. */
    @Test
    fun favouriteBoxesOfTeamAndPlayerPagesAddThemAtTheApi() {
        signedIn()
        assertFalse(isFavorite("team", 2) || isFavorite("player", 102))
        val team = open(TeamInfoActivity::class.java, TeamInfoActivity.createIntent(app, 2))
        settle(5) { team.texts().contains("Ridge Owls") }
        val teamView = team.supportFragmentManager.all().filterIsInstance<TeamInfoFragment>().single().requireView()
        (teamView.withText("Favourite")!!.parent as View).clickEnabled()
        settle(20) { isFavorite("team", 2) }
        assertTrue(isFavorite("team", 2))
        val player = open(PlayerInfoActivity::class.java, PlayerInfoActivity.createIntent(app, 102))
        settle(5) { player.texts().contains("HBR") }
        val playerView = player.supportFragmentManager.all().filterIsInstance<PlayerInfoFragment>().single().requireView()
        DataBindingUtil.getBinding<CollapsingHeaderBinding>(playerView)!!.checkbox.clickEnabled()
        settle(20) { isFavorite("player", 102) }
        assertTrue(isFavorite("player", 102))
    }
}
