package app.home

import android.content.DialogInterface
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.base.BindingRecyclerAdapter
import app.databinding.CalendarCardBinding3
import app.databinding.FrameContentBinding
import app.databinding.LeaderBaseBinding
import app.databinding.TopHomeBinding
import app.favorite.AppPreferences
import app.remoteconfig.RemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.player.PlayerInfoActivity
import jp.co.valvilio.nba.screen.team.TeamInfoActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.video.VideoDetailActivity
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.start.AppStart
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.menu.clickEnabled

/** The Home tab of the top screen against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app = RuntimeEnvironment.getApplication()

    @After
    fun reset() = FirebaseRemoteConfig.reset()

    /** Runs the app's main loop (its loads run on other threads) until [done], for at most 10 s. */

    /** Opens the top screen on the Home tab as the start-tab preference says, and lets it load. */
    private fun openHome(): TopActivity {
        AppStart()
        AppPreferences(app).launchScreenType = TopActivity.TabType.Home.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        settle(20) { top.texts().containsAll(listOf("RDG", "Top 5 plays of the night")) }
        return top
    }

    private fun nextStarted(): String? = shadowOf(app).nextStartedActivity?.component?.className

    /** The Home tab's views. */
    private val TopActivity.home: TopHomeBinding
        get() = DataBindingUtil.getBinding(supportFragmentManager.findFragmentById(R.id.fragment_frame)!!.requireView())!!

    /** The item at [position] of a home section's list, scrolled to as a person swipes the row to it. */
    private fun item(section: View, position: Int = 0): RecyclerView.ViewHolder {
        val list = section.findList()!!
        list.scrollToPosition(position)
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
        return list.findViewHolderForAdapterPosition(position)!!
    }

    private fun tap(section: View, position: Int = 0) = item(section, position).itemView.clickEnabled()

    private fun View.findList(): RecyclerView? {
        if (this is RecyclerView) return this
        if (this is android.view.ViewGroup) for (i in 0 until childCount) getChildAt(i).findList()?.let { return it }
        return null
    }

    /**
     * The dashboard shows the API's games, hero pages and videos, its blocks under their titles; pulling to refresh loads
     * them again. A pull whose load fails stops its spinner too.
     */
    @Test
    fun dashboardLoadsAndPullToRefreshReloadsIt() {
        val top = openHome()
        // The hero block's first page (top/hero_block) draws its label and title.
        assertTrue(top.texts().toString(), top.texts().containsAll(listOf("RDG", "Tonight", "Owls vs Foxes", "Top 5 plays of the night")))
        assertTrue(top.texts().toString(), top.texts().containsAll(listOf("Regular season", "30.0", "PPG"))) // the season's points-per-game leaders
        // The favourites (shown once signed in), videos and news blocks each open with their title.
        assertEquals(listOf("Favorites", "Videos", "News"), with(top.home) {
            listOf(favoriteView.binding.emptyText, videoView.binding.emptyLabel, newsView.binding.emptyText).map { it.text.toString() } })

        val video = AppStart.api!!.store().getAsJsonArray("videos").first { it.asJsonObject["video_id"].asInt == 7002 } as JsonObject
        video.addProperty("title", "Top 10 plays of the week")
        val system = AppStart.api!!.store().getAsJsonObject("system")
        try {
            val refresh = top.home.refreshLayout
            refresh.isRefreshing = true
            val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            settle(20) { !refresh.isRefreshing && top.texts().contains("Top 10 plays of the week") }
            assertFalse(refresh.isRefreshing)
            assertTrue(top.texts().contains("Top 10 plays of the week"))
            system.add("errors", JsonParser.parseString("""[{"path": "GET system/get_time", "code": 500}]"""))
            refresh.isRefreshing = true
            (listener.get(refresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
            settle(20) { !refresh.isRefreshing }
            assertFalse(refresh.isRefreshing)
        } finally {
            video.addProperty("title", "Top 5 plays of the night")
            system.add("errors", JsonArray())
        }
    }

    /** The loading progress goes once the dashboard has loaded. */
    @Test
    fun progressGoesOnceTheDashboardHasLoaded() {
        val top = openHome()
        settle(5) { top.home.progressBar.visibility != View.VISIBLE }
        assertEquals(View.GONE, top.home.progressBar.visibility)
    }

    /** Once another tab replaces Home, Home's old newest-comments block no longer follows the newest-comments setting. */
    @Test
    fun leftHomeNoLongerFollowsTheNewestCommentsSetting() {
        val top = openHome()
        val comments = top.home.newestCommentView
        top.setSelectedTab(R.id.radio_button_top_game)
        ShadowLooper.idleMainLooper()
        try {
            AppPreferences(app).isShowNewComment = false
            ShadowLooper.idleMainLooper()
            assertTrue(comments.binding.toggle.isChecked)
        } finally {
            AppPreferences(app).isShowNewComment = true
        }
    }

    /** Tapping a game, a video, a news card, a standings row, a leader, a comment or a thread opens its page. */
    @Test
    fun itemsOpenTheirPages() {
        val top = openHome()
        tap(top.home.gameView)
        assertEquals(GameDetailActivity::class.java.name, nextStarted())
        tap(top.home.gameView, 1)
        assertEquals(EventDetailActivity::class.java.name, nextStarted())
        tap(top.home.videoView)
        assertEquals(VideoDetailActivity::class.java.name, nextStarted())
        tap(top.home.newsView)
        assertEquals(NewsDetailActivity::class.java.name, nextStarted())
        // A standings card holds one row per team; its first row is the conference's leader.
        val card = item(top.home.rankingView) as BindingRecyclerAdapter<*, *>.BindingViewHolder<*>
        // The rows read in rank order: the second row shows the conference's second team.
        assertEquals("2", (card.binding as FrameContentBinding).content.row2.included.rank.text.toString())
        (card.binding as FrameContentBinding).content.row1.content.root.clickEnabled()
        assertEquals(TeamInfoActivity::class.java.name, nextStarted())
        // A league leader's row opens the player's page; a newest comment opens its thread.
        val leaders = item(top.home.leagueLeaderView) as BindingRecyclerAdapter<*, *>.BindingViewHolder<*>
        (leaders.binding as LeaderBaseBinding).leaderBinding.firstButton.child.root.clickEnabled()
        assertEquals(PlayerInfoActivity::class.java.name, nextStarted())
        tap(top.home.newestCommentView)
        ShadowLooper.idleMainLooper()
        assertEquals(ThreadDetailActivity::class.java.name, nextStarted())
        // A trending thread of the community block opens its thread (shown once the stand-in lists threads with the
        // app's shown status).
        DataBindingUtil.getBinding<CalendarCardBinding3>(item(top.home.communityView).itemView)!!.container.clickEnabled()
        ShadowLooper.idleMainLooper()
        assertEquals(ThreadDetailActivity::class.java.name, nextStarted())
    }

    /** Rule: with the spoiler setting off, the bracket and cup banners open their pages at once, with no question. */
    @Test
    fun bracketBannerOpensAtOnceWhenSpoilerSettingIsOff() {
        FirebaseRemoteConfig.setServerValues(mapOf("and_txt_playoff_bracket" to
            """{"is_show_home_bracket":true,"is_show_data_bracket":false,"url_home_bracket":"https://bracket.example/home","url_data_bracket":""}""",
            "and_in_season_tournament_bracket_banner" to """{"home_bracket_visible_start_datetime":"2020-01-01 00:00:00",
            "home_bracket_visible_end_datetime":"2099-01-01 00:00:00","url_home_bracket":"https://cup.example/home"}"""))
        RemoteConfigHelper.fetchAndActivate()
        AppPreferences(app).isSpoiler = false
        val top = openHome()
        // Each banner shows as a strip with its word at the top of Home, and opens its page.
        for ((banner, url) in listOf(top.home.footer.root to "https://bracket.example/home", top.home.header.root to "https://cup.example/home")) {
            banner.tap()
            ShadowLooper.idleMainLooper()
            assertNull(ShadowDialog.getLatestDialog())
            val page = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            assertTrue(page.extras!!.toString().contains(url))
        }
    }

    /** With the spoiler setting on, the bracket banner asks first and opens the page on OK. */
    @Test
    fun bracketBannerAsksFirstWhenSpoilerSettingIsOn() {
        FirebaseRemoteConfig.setServerValues(mapOf("and_txt_playoff_bracket" to
            """{"is_show_home_bracket":true,"is_show_data_bracket":false,"url_home_bracket":"https://bracket.example/home","url_data_bracket":""}"""))
        RemoteConfigHelper.fetchAndActivate()
        AppPreferences(app).isSpoiler = true
        try {
            val top = openHome()
            val banner = top.home.footer.root
            assertEquals(View.VISIBLE, banner.visibility)
            banner.clickEnabled()
            ShadowLooper.idleMainLooper()
            assertNull(nextStarted())
            (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).clickEnabled()
            ShadowLooper.idleMainLooper()
            val page = shadowOf(app).nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, page.component?.className)
            assertTrue(page.extras!!.toString().contains("https://bracket.example/home"))
        } finally {
            AppPreferences(app).isSpoiler = false
        }
    }
}
