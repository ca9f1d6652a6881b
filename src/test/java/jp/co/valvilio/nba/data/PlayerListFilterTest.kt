package jp.co.valvilio.nba.data

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LiveData
import app.databinding.ButtonListBinding
import app.databinding.ColorPickerItemBinding
import app.databinding.ScrollableListBinding
import jp.co.valvilio.nba.menu.openIntent
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.screen.menu.player.PlayerActivity
import jp.co.valvilio.nba.screen.menu.player.PlayerFragment
import jp.co.valvilio.nba.screen.menu.player.PlayerPositionFilterFragment
import jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel
import jp.co.valvilio.nba.screen.menu.player.PlayerMenuViewModel.FilterType
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 14 / job 69: the player list loads from the API and its team and position filters narrow it. */
@RunWith(RobolectricTestRunner::class)
class PlayerListFilterTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private fun <T> await(data: LiveData<T>, until: (T?) -> Boolean): T? {
        repeat(100) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (until(data.value)) return data.value
            Thread.sleep(20)
        }
        jp.co.valvilio.nba.menu.settleWithin(15) { until(data.value) } // the server may answer late on a loaded machine
        return data.value
    }

    private fun ids(vm: PlayerMenuViewModel) = vm.filteredPlayers.value!!.map { it.player.playerId }.sorted()

    @Test
    fun teamAndPositionFiltersNarrowThePlayerList() {
        val vm = PlayerMenuViewModel.PlayerMenuViewModelFactory().create(PlayerMenuViewModel::class.java)
        vm.filteredPlayers.observeForever { }
        vm.loadPlayers()
        await(vm.filteredPlayers) { (it?.size ?: 0) >= 6 }
        assertEquals("state ${vm.uiState.value}", listOf(101, 102, 201, 301, 302, 401), ids(vm))

        vm.updateFilter(FilterType.POSITION, listOf("G"))
        await(vm.filteredPlayers) { it?.size == 3 }
        assertEquals(listOf(101, 301, 401), ids(vm))

        vm.updateFilter(FilterType.TEAM, listOf(1))
        await(vm.filteredPlayers) { it?.size == 1 }
        assertEquals(listOf(101), ids(vm))
    }

    /** Job 69: the player list, opened as the menu opens it, keeps the guards once the position screen's Guard row is ticked. */
    @Test
    fun positionScreenNarrowsThePlayerList() {
        val fm = (openIntent(PlayerActivity.createIntent(RuntimeEnvironment.getApplication())) as FragmentActivity).supportFragmentManager
        fun list() = fm.fragments.filterIsInstance<PlayerFragment>().singleOrNull()?.view?.let { DataBindingUtil.getBinding<ScrollableListBinding>(it) }
        settle(5) { list()?.recyclerView?.adapter?.itemCount == 6 }
        assertEquals(6, list()!!.recyclerView.adapter!!.itemCount)
        list()!!.rootLayout.performClick() // the position row of the list's header
        fun filter() = fm.fragments.filterIsInstance<PlayerPositionFilterFragment>().singleOrNull()?.view?.let { DataBindingUtil.getBinding<ButtonListBinding>(it) }
        settle(2) { filter()?.recyclerView?.findViewHolderForAdapterPosition(0) != null }
        val guard = DataBindingUtil.getBinding<ColorPickerItemBinding>(filter()!!.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView)!!
        guard.container.performClick()
        filter()!!.actionButton.performClick()
        settle(5) { list()?.recyclerView?.adapter?.itemCount == 3 }
        assertEquals(3, list()!!.recyclerView.adapter!!.itemCount)
    }
}
