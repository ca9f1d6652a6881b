/*
 * Checks that the player list loaded from the servers (started once per class) holds six players,
 * and that position and team filters narrow it. The first test drives PlayerMenuViewModel
 * directly; the second taps through from the launcher. The direct test polls LiveData with await,
 * which pumps Robolectric's main looper between reads; the tapping test polls the screen's adapter
 * through runUntil.
 */
package jp.co.valvilio.nba.data

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.databinding.ScrollableListBinding
import jp.co.valvilio.nba.menu.menuFromLauncher
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.screen.menu.player.PlayerFragment
import jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel
import jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.FilterType
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The player list loads from the API and its team and position filters narrow it. */
@RunWith(RobolectricTestRunner::class)
class PlayerListFilterTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /**
     * Polls up to 100 times: it idles the main looper for 50 ms so posted work runs, and returns
     * as soon as until holds; otherwise it sleeps 20 ms. That is about 7 s in all before handing
     * over to settleWithin. The last value is returned even if until never held, so the caller's
     * assertion reports the failure.
     */
    private fun <T> await(data: LiveData<T>, until: (T?) -> Boolean): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (until(data.value)) return data.value
            Thread.sleep(20)
        }
        jp.co.valvilio.nba.menu.settleWithin(15) { until(data.value) } // the server may answer late on a loaded machine
        return data.value
    }

    /**
     * Sorted so the checks don't depend on list order; the !! throws if no value has been set yet.
     */
    private fun ids(vm: PlayerMenuViewModel) = vm.filteredPlayers.value!!.map { it.player.playerId }.sorted()

    @Test
    fun teamAndPositionFiltersNarrowThePlayerList() {
        val vm = PlayerMenuViewModel.PlayerMenuViewModelFactory().create(PlayerMenuViewModel::class.java)
        // If filteredPlayers is derived from other LiveData, it only updates while observed; this
        // empty observer, never removed, keeps it active for the value reads.
        vm.filteredPlayers.observeForever { }
        vm.loadPlayers()
        await(vm.filteredPlayers) { (it?.size ?: 0) >= 6 }
        assertEquals("state ${vm.uiState.value}", listOf(101, 102, 201, 301, 302, 401), ids(vm))

        vm.updateFilter(FilterType.POSITION, listOf("G"))
        await(vm.filteredPlayers) { it?.size == 3 }
        assertEquals(listOf(101, 301, 401), ids(vm))

        // The position filter stays set, so the team filter narrows the three guards: of 101, 301
        // and 401, only 101 is on team 1.
        vm.updateFilter(FilterType.TEAM, listOf(1))
        await(vm.filteredPlayers) { it?.size == 1 }
        assertEquals(listOf(101), ids(vm))
    }

    /** From the launcher, Menu, Players, Position: the position screen lists its three rows; Guard and OK keep the guards. */
    @Test
    fun positionScreenNarrowsThePlayerList() {
        val start = menuFromLauncher().tap("Players")
        // Null until the PlayerFragment exists with a view, so the runUntil polls below can call
        // it early.
        fun list() = (start.current as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<PlayerFragment>().singleOrNull()
            ?.view?.let { DataBindingUtil.getBinding<ScrollableListBinding>(it) }
        start.runUntil { list()?.recyclerView?.adapter?.itemCount == 6 }
        assertEquals(6, list()!!.recyclerView.adapter!!.itemCount)
        start.tap("Position")
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("Guard", "Forward", "Center", "OK")))
        start.tap("Guard").tap("OK")
        start.runUntil { list()?.recyclerView?.adapter?.itemCount == 3 }
        assertEquals(3, list()!!.recyclerView.adapter!!.itemCount)
    }
}
