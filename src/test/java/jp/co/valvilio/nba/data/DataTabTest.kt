package jp.co.valvilio.nba.data

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.databinding.StandingsBinding
import app.databinding.ViewPagerBinding
import app.dialog.NumberPickerDialog
import app.favorite.AppPreferences
import app.ranking.DataStatsFragment
import app.ranking.RankingListFragment2
import app.ranking.StandingsFragment
import app.ranking.StandingsViewModel
import app.ranking.TeamRegion
import app.remoteconfig.RemoteConfigHelper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import jp.co.valvilio.nba.screen.webview.WebViewActivity
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.menu.all
import jp.co.valvilio.nba.menu.withText
import jp.co.valvilio.nba.menu.texts
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled

/** The Data tab of the top screen: standings and the stats season picker. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the top screen's bar and tab bar leave the stats page room for its rows
class DataTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @After
    fun reset() = FirebaseRemoteConfig.reset()

    private fun idle() = repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    /** The top screen opened on Home, then the Data tab tapped. */
    private fun openDataTab(): TopActivity {
        AppPreferences(RuntimeEnvironment.getApplication()).launchScreenType = TopActivity.TabType.Home.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        idle()
        top.findViewById<View>(jp.co.valvilio.nba.R.id.radio_button_top_data).clickEnabled()
        idle()
        return top
    }

    /** The Data tab with its Stats page chosen. */
    private fun openStatsPage(): TopActivity {
        val top = openDataTab()
        (top.window.decorView.withText("Stats")!!.parent as View).clickEnabled()
        idle()
        return top
    }

    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all().filterIsInstance<T>().firstOrNull()

    private fun View.recycler(): RecyclerView? = this as? RecyclerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    /** Tapped, the Data tab opens on the standings, the teams grouped by conference, East first. */
    @Test
    fun dataTabShowsStandingsByConference() {
        val top = openDataTab()
        jp.co.valvilio.nba.menu.settle(5) { top.texts().contains("Eastern Conference") && top.supportFragmentManager.find<RankingListFragment2>()?.view?.recycler()?.adapter?.itemCount == 6 }
        // The conference's header, its teams and its footer row (the link to the team stats page) are drawn.
        assertTrue(top.texts().toString(), top.texts().containsAll(listOf("Standings", "Eastern Conference", "HBR", "Team stats", "PCT"))) // PCT: a column head
        val page = top.supportFragmentManager.find<RankingListFragment2>()!!
        // A header, the teams and a footer for each conference.
        assertEquals(6, page.requireView().recycler()!!.adapter!!.itemCount)
        val standings = ViewModelProvider(page.requireParentFragment())
            .get(StandingsFragment.StandingsTab.Conference.ordinal.toString(), StandingsViewModel::class.java).standings.value!!
        assertEquals(listOf(TeamRegion.CONF_EASTERN, TeamRegion.CONF_WESTERN), standings.map { it.unit })
        assertEquals(listOf(listOf(1, 2), listOf(3, 4)), standings.map { g -> g.list.teamList.map { it.teamId } })
        // Loaded again (as a pull to refresh does), the list keeps a single sticky header.
        val model = ViewModelProvider(page.requireParentFragment())
            .get(StandingsFragment.StandingsTab.Conference.ordinal.toString(), StandingsViewModel::class.java)
        model.refresh()
        ShadowLooper.idleMainLooper() // its Loading shows
        jp.co.valvilio.nba.menu.settle(5) { model.state.value == StandingsViewModel.UiState.Loaded }
        idle()
        assertEquals(6, page.requireView().recycler()!!.adapter!!.itemCount)
        assertEquals(1, page.requireView().recycler()!!.itemDecorationCount)
    }

    /** The standings switch groups the teams by division, the six divisions in order, a header and a list each. */
    @Test
    fun standingsSwitchGroupsTeamsByDivision() {
        val top = openDataTab()
        val standings = top.supportFragmentManager.find<StandingsFragment>()!!
        DataBindingUtil.getBinding<StandingsBinding>(standings.requireView())!!.toggle.clickEnabled()
        val page = { top.supportFragmentManager.all().filterIsInstance<RankingListFragment2>().firstOrNull { it.arguments?.getInt("TYPE") == 1 } }
        jp.co.valvilio.nba.menu.settle(5) { page()?.view?.recycler()?.adapter?.itemCount == 12 }
        assertEquals(12, page()!!.requireView().recycler()!!.adapter!!.itemCount)
        assertTrue(top.texts().toString(), "Division" in top.texts()) // the switch's word
        val divisions = ViewModelProvider(standings)
            .get(StandingsFragment.StandingsTab.Division.ordinal.toString(), StandingsViewModel::class.java).standings.value!!
        assertEquals(listOf(TeamRegion.DIV_ATLANTIC, TeamRegion.DIV_CENTRAL, TeamRegion.DIV_SOUTHEAST, TeamRegion.DIV_NORTHWEST,
            TeamRegion.DIV_PACIFIC, TeamRegion.DIV_SOUTHWEST), divisions.map { it.unit })
        assertEquals(listOf(listOf(1), listOf(2), listOf(), listOf(), listOf(3), listOf(4)), divisions.map { g -> g.list.teamList.map { it.teamId } })
    }

    /** The standings' playoff bracket banner (remote config) opens the bracket page in the in-app browser. */
    @Test
    fun standingsBracketBannerOpensTheBracketPage() {
        FirebaseRemoteConfig.setServerValues(mapOf("and_txt_playoff_bracket" to
            """{"is_show_home_bracket":false,"is_show_data_bracket":true,"url_home_bracket":"","url_data_bracket":"https://bracket.example/data"}"""))
        RemoteConfigHelper.fetchAndActivate()
        val top = openDataTab()
        val banner = DataBindingUtil.getBinding<StandingsBinding>(top.supportFragmentManager.find<StandingsFragment>()!!.requireView())!!.footer.root
        assertEquals(View.VISIBLE, banner.visibility)
        banner.tap() // the banner shows as a strip with its word, above the standings
        idle()
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component?.className)
        assertEquals("https://bracket.example/data", page.getStringExtra("args_url"))
    }

    /** On the stats page the picker offers the API's seasons and the season types; the chosen pair is shown. */
    @Test
    fun statsSeasonPickerOffersTheApiSeasons() {
        val top = openStatsPage()
        val stats = top.supportFragmentManager.find<DataStatsFragment>()!!
        val season = DataBindingUtil.getBinding<ViewPagerBinding>(stats.requireView())!!.contentLayout
        jp.co.valvilio.nba.menu.settle(5) { season.hasOnClickListeners() } // the picker opens once the API's seasons came
        season.clickEnabled()
        idle()
        val dialog = stats.childFragmentManager.fragments.filterIsInstance<NumberPickerDialog>().single().dialog as AlertDialog
        val pickers = mutableListOf<NumberPicker>()
        fun collect(v: View) { if (v is NumberPicker) pickers += v else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(dialog.window!!.decorView)
        assertEquals(listOf("2026-27", "2025-26"), pickers[0].displayedValues.toList())
        assertEquals(listOf("Preseason", "Regular season", "Playoffs"), pickers[1].displayedValues.toList())
        pickers[0].value = 1
        pickers[1].value = 2
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).clickEnabled()
        idle()
        assertTrue(top.texts().toString(), top.texts().contains("2025-26 Playoffs"))
    }

    /** The ranking rows the screen shows (on screen, not the pages beside it), top to bottom: "rank name". */
    private fun TopActivity.rankingRows(): List<String> {
        val rows = mutableListOf<Pair<Int, String>>()
        fun walk(v: View) {
            val row = when (val b = DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(v)) {
                is app.databinding.InfoItemBinding -> "${b.subtitleText.text} ${b.valueText.text}" // a player's row
                is app.databinding.ProfileItemBinding -> "${b.subtitleText.text} ${b.nameText.text}" // a team's row
                else -> null
            }
            val at = android.graphics.Rect()
            if (row != null && v.isShown && v.getGlobalVisibleRect(at)) rows += at.top to row
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return rows.sortedBy { it.first }.map { it.second }
    }

    /** The Stats page shows the players' points leaders on screen, by rank. */
    @Test
    fun statsPageShowsThePointsLeadersByRank() {
        val top = openStatsPage()
        jp.co.valvilio.nba.menu.settle(20) { top.rankingRows().size >= 3 }
        // Points in the stand-in's data: 301 690, 101 620, 401 500, 201 455, 102 410, 302 380 (the list comes back
        // in its own order); the screen shows the first rows of the ranking.
        val ranking = listOf("1 Eli Dunn", "2 Jordan Ames", "3 Sam Ford", "4 Marcus Cole", "5 Tyler Brook", "6 Noah Evans")
        val rows = top.rankingRows()
        assertTrue(rows.toString(), rows.size >= 3)
        assertEquals(ranking.take(rows.size), rows)
        assertTrue(top.texts().toString(), top.texts().containsAll(listOf("Players", "CNY #1 G"))) // the switch's word; each player's team
    }

    /** The Stats page's player/team switch shows the teams' points leaders by rank. */
    @Test
    fun statsTeamSwitchShowsTheTeamsPointsLeaders() {
        val top = openStatsPage()
        val stats = top.supportFragmentManager.find<DataStatsFragment>()!!
        DataBindingUtil.getBinding<ViewPagerBinding>(stats.requireView())!!.switchToggle.clickEnabled()
        // Team points in the stand-in's data: 3 2714, 1 2622, 2 2530, 4 2461.
        val ranking = listOf("1 Canyon Foxes", "2 Harbor Gulls", "3 Ridge Owls", "4 Delta Herons")
        jp.co.valvilio.nba.menu.settle(20) { top.rankingRows() == ranking }
        assertEquals(ranking, top.rankingRows())
    }

    /** In the blocks ranking equal values share a rank, the next rank skips past them, and rows go by rank. */
    @Test
    fun rankingTiesShareTheirRank() {
        val top = openStatsPage()
        jp.co.valvilio.nba.menu.settle(20) { top.window.decorView.withText("BLK") != null }
        top.window.decorView.withText("BLK")!!.clickEnabled()
        // Blocks in the stand-in's data: 301 30, 401 20, and 12 for 101, 102, 201 and 302 (the list's order among them).
        val ranking = listOf("1 Eli Dunn", "2 Sam Ford", "3 Jordan Ames", "3 Tyler Brook", "3 Marcus Cole", "3 Noah Evans")
        jp.co.valvilio.nba.menu.settle(20) { top.rankingRows().let { it.size >= 4 && it == ranking.take(it.size) } } // the points page shows first
        val rows = top.rankingRows()
        assertTrue(rows.toString(), rows.size >= 4)
        assertEquals(ranking.take(rows.size), rows)
    }
}
