package app.calendar

import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit

/** Issue 15 / job 20: a day's page of the games pager lists that day's games and events from the API. */
@RunWith(RobolectricTestRunner::class)
class GamesByDayTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    @Test
    fun dayPageListsThatDaysGamesAndEvents() {
        // The season every API answer carries, as the app stores it after its first request.
        AppPreferences(NbaApplication.appContext).season = "2026-27"
        val shared = ScheduleViewModel.ViewModelFactory().create(ScheduleViewModel::class.java)
        val day = Calendar.getInstance().apply { set(2026, Calendar.DECEMBER, 14) }
        val page = CalendarViewModel.CalendarViewModelFactory(day, shared).create(CalendarViewModel::class.java)
        page.listItems.observeForever { }
        page.load()
        repeat(100) {
            if (page.listItems.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        val items = page.listItems.value ?: error("state ${page.state.value}")
        // The stand-in's schedule holds game 1003 and one event on 14 December (games 1001, 1002 on the 13th).
        assertEquals(listOf("game 1003", "event"), items.map {
            when (it) {
                is FavoriteItem.GameItem -> "game ${it.gameModel.gameId}"
                is FavoriteItem.EventItem -> "event"
                else -> it.toString()
            }
        })
    }

    /** Job 20: the games pager opens on the server's day (the config's datetime), one of its day pages. */
    @Test
    fun pagerOpensOnTheServersDay() {
        AppPreferences(NbaApplication.appContext).season = "2026-27"
        val shared = ScheduleViewModel.ViewModelFactory().create(ScheduleViewModel::class.java)
        shared.selectedDate.observeForever { }
        shared.fetchData()
        repeat(100) {
            if (shared.selectedDate.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        // The stand-in's clock says 2026-12-14 19:00:00.
        val day = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 14) }
        assertEquals("state ${shared.uiState.value}", day.timeInMillis, shared.selectedDate.value)
        assertTrue(shared.calendarDates.indexOf(day.timeInMillis) >= 0)
    }
}
