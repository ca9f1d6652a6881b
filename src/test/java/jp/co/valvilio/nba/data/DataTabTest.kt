package jp.co.valvilio.nba.data

import androidx.appcompat.app.AlertDialog
import android.view.View
import android.view.ViewGroup
import android.widget.NumberPicker
import android.widget.TextView
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.databinding.ViewPagerBinding
import app.dialog.NumberPickerDialog
import app.favorite.AppPreferences
import app.ranking.DataStatsFragment
import app.ranking.RankingListFragment2
import app.ranking.StandingsFragment
import app.ranking.StandingsViewModel
import app.ranking.TeamRegion
import java.util.concurrent.TimeUnit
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
import org.robolectric.shadows.ShadowLooper

/** The Data tab of the top screen: standings (job 29) and the stats season picker (job 30). */
@RunWith(RobolectricTestRunner::class)
class DataTabTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private fun idle() = repeat(30) { ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); Thread.sleep(10) }

    private fun openDataTab(): TopActivity {
        AppPreferences(RuntimeEnvironment.getApplication()).launchScreenType = TopActivity.TabType.Data.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        idle()
        return top
    }

    private fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }

    private inline fun <reified T : Fragment> FragmentManager.find(): T? = all().filterIsInstance<T>().firstOrNull()

    private fun View.withText(text: String): View? = when {
        this is TextView && this.text.toString() == text -> this
        this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
        else -> null
    }

    private fun View.recycler(): RecyclerView? = this as? RecyclerView
        ?: (this as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).recycler() } }

    /** Job 29: the Data tab opens on the standings, the teams grouped by conference, East first. */
    @Test
    fun dataTabShowsStandingsByConference() {
        val top = openDataTab()
        jp.co.valvilio.nba.menu.settle(5) { top.texts().contains("Eastern") && top.supportFragmentManager.find<RankingListFragment2>()?.view?.recycler()?.adapter?.itemCount == 6 }
        assertTrue(top.texts().containsAll(listOf("Standings", "Eastern")))
        val page = top.supportFragmentManager.find<RankingListFragment2>()!!
        // A header, the teams and a footer for each conference.
        assertEquals(6, page.requireView().recycler()!!.adapter!!.itemCount)
        val standings = ViewModelProvider(page.requireParentFragment())
            .get(StandingsFragment.StandingsTab.Conference.ordinal.toString(), StandingsViewModel::class.java).standings.value!!
        assertEquals(listOf(TeamRegion.CONF_EASTERN, TeamRegion.CONF_WESTERN), standings.map { it.unit })
        assertEquals(listOf(listOf(1, 2), listOf(3, 4)), standings.map { g -> g.list.teamList.map { it.teamId } })
    }

    /** Job 30: on the stats page the season picker offers the API's seasons, and the chosen one is shown. */
    @Test
    fun statsSeasonPickerOffersTheApiSeasons() {
        val top = openDataTab()
        (top.window.decorView.withText("Stats")!!.parent as View).performClick()
        idle()
        val stats = top.supportFragmentManager.find<DataStatsFragment>()!!
        val season = DataBindingUtil.getBinding<ViewPagerBinding>(stats.requireView())!!.contentLayout
        jp.co.valvilio.nba.menu.settle(5) { season.hasOnClickListeners() } // the picker opens once the API's seasons came
        season.performClick()
        idle()
        val dialog = stats.childFragmentManager.fragments.filterIsInstance<NumberPickerDialog>().single().dialog as AlertDialog
        val pickers = mutableListOf<NumberPicker>()
        fun collect(v: View) { if (v is NumberPicker) pickers += v else if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i)) }
        collect(dialog.window!!.decorView)
        assertEquals(listOf("2026-27", "2025-26"), pickers[0].displayedValues.toList())
        pickers[0].value = 1
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        assertTrue(top.texts().toString(), top.texts().contains("2025-26 Regular season"))
    }

    /** The ranking rows the screen shows (on screen, not the pages beside it), top to bottom: "rank name". */
    private fun TopActivity.rankingRows(): List<String> {
        val rows = mutableListOf<Pair<Int, String>>()
        fun walk(v: View) {
            val row = DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(v) as? app.databinding.InfoItemBinding
            val at = android.graphics.Rect()
            if (row != null && v.isShown && v.getGlobalVisibleRect(at)) rows += at.top to "${row.subtitleText.text} ${row.valueText.text}"
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(window.decorView)
        return rows.sortedBy { it.first }.map { it.second }
    }

    /** Job 28: the Stats page shows the players' points leaders on screen, by rank. */
    @Test
    fun statsPageShowsThePointsLeadersByRank() {
        val top = openDataTab()
        (top.window.decorView.withText("Stats")!!.parent as View).performClick()
        jp.co.valvilio.nba.menu.settle(20) { top.rankingRows().size >= 3 }
        // Points in the stand-in's data: 301 690, 101 620, 401 500, 201 455, 102 410, 302 380 (the list comes back
        // in its own order); the screen shows the first rows of the ranking.
        val ranking = listOf("1 Eli Dunn", "2 Jordan Ames", "3 Sam Ford", "4 Marcus Cole", "5 Tyler Brook", "6 Noah Evans")
        val rows = top.rankingRows()
        assertTrue(rows.toString(), rows.size >= 3)
        assertEquals(ranking.take(rows.size), rows)
    }
}
