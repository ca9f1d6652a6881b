package app.calendar

import app.favorite.AppPreferences
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.menu.shownText
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.withText
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import java.util.Calendar
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.menu.clickEnabled

/** A day's page of the games pager lists that day's games and events from the API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the day page shows its game and event rows under the top screen's bar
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
        jp.co.valvilio.nba.menu.settleWithin(15) { page.listItems.value != null } // the server may answer late on a loaded machine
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

    /** The games pager opens on the server's day (the config's datetime), one of its day pages. */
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
        jp.co.valvilio.nba.menu.settleWithin(15) { shared.selectedDate.value != null } // the server may answer late on a loaded machine
        // The stand-in's clock says 2026-12-14 19:00:00.
        val day = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 14) }
        assertEquals("state ${shared.uiState.value}", day.timeInMillis, shared.selectedDate.value)
        assertTrue(shared.calendarDates.indexOf(day.timeInMillis) >= 0)
    }

    /**
     * From the games tab, the month calendar marks the stand-in's game days; tapping a day closes it and hands
     * that day back to the games tab, which turns to it.
     */
    @Test
    fun monthCalendarPicksADay() {
        // A person who went through the setup before (and agreed to the terms, if signed in by another test).
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile").addProperty("tos_agree_status", app.nba.model.AgreementState.NewestAgreed.ordinal)
        AppPreferences(NbaApplication.appContext).apply { setHasSetLoginStatus(true); isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        val start = AppStart().launch("valvilionba://gamelist").run(5)
        start.runUntil { start.current is jp.co.valvilio.nba.screen.top.TopActivity }
        val games = (start.current as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments.filterIsInstance<GameFragment>().single()
        val schedule = androidx.lifecycle.ViewModelProvider(games.viewModelStore, ScheduleViewModel.ViewModelFactory()).get(ScheduleViewModel::class.java)
        start.runUntil { schedule.selectedDate.value != null }
        androidx.databinding.DataBindingUtil.getBinding<app.databinding.PagerScreenBinding>(games.requireView())!!.backButton.tap() // the Games tab's calendar button
        start.runUntil { start.current is jp.co.valvilio.nba.screen.calendar.CalendarActivity }
        val activity = start.current as jp.co.valvilio.nba.screen.calendar.CalendarActivity
        // 13 Dec: games 1001, 1002; 14 Dec: game 1003 and an event; 15 Dec: game 1004.
        val fragment = activity.supportFragmentManager.fragments
            .filterIsInstance<jp.co.valvilio.nba.screen.calendar.CalendarFragment>().single()
        val vm = androidx.lifecycle.ViewModelProvider(fragment)
            .get(jp.co.valvilio.nba.screen.calendar.CalendarViewModel::class.java)
        start.runUntil { vm.scheduleData.value != null }
        val days = vm.scheduleData.value?.scheduleList ?: error("state ${vm.state.value}")
        assertEquals(listOf("12/13 2+0", "12/14 1+1", "12/15 1+0"),
            days.filter { it.year == 2026 && it.gameCount + it.eventCount > 0 }.map { "${it.month}/${it.day} ${it.gameCount}+${it.eventCount}" })
        // Tap the cell of 15 December as a finger does (the first shown "15" is December's, the first month listed).
        var cell: android.view.View = activity.window.decorView.withText("15")!!
        while (!cell.hasOnClickListeners()) cell = cell.parent as android.view.View
        cell.tap()
        start.run(2)
        assertTrue("now on ${start.current}", start.current is jp.co.valvilio.nba.screen.top.TopActivity)
        val day = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 15) }
        val pager = androidx.databinding.DataBindingUtil.getBinding<app.databinding.PagerScreenBinding>(games.requireView())!!.viewPager
        assertEquals(schedule.calendarDates.indexOf(day.timeInMillis), pager.currentItem)
    }

    /** Signed in, the games tab's favourite-team header holds the user's favourite teams (favorite/list) and shows. */
    @Test
    fun favouriteTeamsComeFirst() {
        if (!jp.co.valvilio.nba.util.LoginHelper.hasSession) AppStart().launch().run(15).signIn()
        AppPreferences(NbaApplication.appContext).season = "2026-27"
        val shared = ScheduleViewModel.ViewModelFactory().create(ScheduleViewModel::class.java)
        shared.scheduleItems.observeForever { }
        shared.getFlag().observeForever { }
        shared.fetchData()
        repeat(100) {
            if (shared.scheduleItems.value == null) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
                Thread.sleep(20)
            }
        }
        jp.co.valvilio.nba.menu.settleWithin(15) { shared.scheduleItems.value != null } // the server may answer late on a loaded machine
        val teams = shared.scheduleItems.value ?: error("state ${shared.uiState.value}")
        // The stand-in's user has one favourite team, team 1 (Harbor Gulls).
        assertEquals(listOf(1), teams.map { it.data.teamId })
        assertEquals(true, shared.getFlag().value)
    }

    /** Signed in with no favourite team, a team favourited afterwards joins the games tab's favourite-team header. */
    @Test
    fun teamFavouritedLaterJoinsTheFavouriteTeamHeader() {
        if (!jp.co.valvilio.nba.util.LoginHelper.hasSession) AppStart().launch().run(15).signIn()
        AppPreferences(NbaApplication.appContext).season = "2026-27"
        val favorites = AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("favorites")
        val team = favorites.first { (it as com.google.gson.JsonObject)["content_type"].asString == "team" }
        favorites.remove(team)
        try {
            val shared = ScheduleViewModel.ViewModelFactory().create(ScheduleViewModel::class.java)
            shared.scheduleItems.observeForever { }
            shared.fetchData()
            jp.co.valvilio.nba.menu.settleWithin(15) { shared.scheduleItems.value != null }
            assertEquals(emptyList<Int>(), shared.scheduleItems.value!!.map { it.data.teamId })
            // The user favourites team 1: the API holds it, then the app's favourites.
            favorites.add(team)
            kotlinx.coroutines.runBlocking { app.favorite.FavoriteRepository.addFavorite(app.favorite.FavoriteRepository.Favorite.TeamFavorite(1)) }
            jp.co.valvilio.nba.menu.settleWithin(15) { shared.scheduleItems.value?.isNotEmpty() == true }
            assertEquals(listOf(1), shared.scheduleItems.value!!.map { it.data.teamId })
        } finally {
            if (team !in favorites) favorites.add(team)
        }
    }

    /** Rule: paging the Games tab's day pager past a month's end (31 Dec -> 1 Jan) loads the next month's day. */
    @Test
    fun dayPagerPagesAcrossTheMonthsEnd() {
        val schedule = AppStart.api!!.store().getAsJsonArray("schedule")
        val game = schedule.first { it.asJsonObject["game_id"].asInt == 1004 }.deepCopy().asJsonObject
            .apply { addProperty("game_id", 1005); addProperty("start_datetime", "2027-01-01 10:00:00") }
        schedule.add(game)
        try {
            AppPreferences(NbaApplication.appContext).season = "2026-27" // as the app's first request stores it
            AppPreferences(NbaApplication.appContext).launchScreenType = jp.co.valvilio.nba.screen.top.TopActivity.TabType.Game.ordinal
            val top = org.robolectric.Robolectric.buildActivity(jp.co.valvilio.nba.screen.top.TopActivity::class.java).setup().visible().get()
            val root = top.window.decorView
            jp.co.valvilio.nba.menu.settle(20) { shown<app.databinding.PagerScreenBinding>(root).singleOrNull()?.viewPager?.adapter != null }
            val games = shown<app.databinding.PagerScreenBinding>(root).single()
            val dec31 = Calendar.getInstance().apply { clear(); set(2026, Calendar.DECEMBER, 31) }.timeInMillis
            val page = games.viewModel!!.calendarDates.indexOf(dec31)
            games.viewPager.setCurrentItem(page, false)
            jp.co.valvilio.nba.menu.settle(2)
            games.viewPager.setCurrentItem(page + 1, true) // the swipe to the next day
            jp.co.valvilio.nba.menu.settle(20) { shown<app.databinding.CheckableItemBinding2>(root).any { it.item?.gameId == 1005 } }
            assertEquals(page + 1, games.viewPager.currentItem)
            assertTrue(shown<app.databinding.CheckableItemBinding2>(root).any { it.item?.gameId == 1005 })
        } finally {
            schedule.remove(game)
        }
    }

    /** Pulling the Games tab down reloads the shown day's page from the API. */
    @Test
    fun pullToRefreshReloadsTheShownDay() {
        AppPreferences(NbaApplication.appContext).season = "2026-27" // as the app's first request stores it
        AppPreferences(NbaApplication.appContext).launchScreenType = jp.co.valvilio.nba.screen.top.TopActivity.TabType.Game.ordinal
        val top = org.robolectric.Robolectric.buildActivity(jp.co.valvilio.nba.screen.top.TopActivity::class.java).setup().visible().get()
        val root = top.window.decorView
        jp.co.valvilio.nba.menu.settle(20) { shown<app.databinding.CheckableItemBinding2>(root).any { it.item?.gameId == 1003 } }
        val schedule = AppStart.api!!.store().getAsJsonArray("schedule")
        val game = schedule.first { it.asJsonObject["game_id"].asInt == 1003 }.deepCopy().asJsonObject
            .apply { addProperty("game_id", 1006); addProperty("start_datetime", "2026-12-14 12:00:00") }
        schedule.add(game)
        try {
            val refresh = shown<app.databinding.PagerScreenBinding>(root).single().refreshLayout
            val listener = androidx.swiperefreshlayout.widget.SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            (listener.get(refresh) as androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener).onRefresh()
            jp.co.valvilio.nba.menu.settle(20) { shown<app.databinding.CheckableItemBinding2>(root).any { it.item?.gameId == 1006 } }
            assertTrue(shown<app.databinding.CheckableItemBinding2>(root).any { it.item?.gameId == 1006 })
        } finally {
            schedule.remove(game)
        }
    }

    /**
     * From the launcher, the Games tab's date strip (its day numbers white on its dark blue) underlines the shown
     * day; tapping another day moves the underline there. A day with no games says so, and its button opens the calendar,
     * also signed in with a favourite team's tile above the date strip.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun dateStripMarksTheShownDay() {
        // Signed in: the stand-in's user has a favourite team (team 1), whose tile shows above the date strip.
        val start = jp.co.valvilio.nba.menu.topFromLauncher()
        start.tap("Games")
        val root = start.current!!.window.decorView
        jp.co.valvilio.nba.menu.settle(20) { shown<app.databinding.DatePickerBinding>(root).any { it.divider.isShown } && shown<app.databinding.ImageCardBinding2>(root).isNotEmpty() }
        fun marked() = shown<app.databinding.DatePickerBinding>(root).filter { it.divider.isShown && it.divider.background != null }.map { it.startDateText.text.toString() }
        assertEquals(listOf("14"), marked())
        // Today (the stand-in's 14 December) has its mark (a frame) around its weekday and day.
        assertTrue(shown<app.databinding.DatePickerBinding>(root).single { (it.startDateText.parent as android.view.View).background != null }.startDateText.text.toString() == "14")
        assertTrue(shown<app.databinding.DatePickerBinding>(root).all { it.startDateText.currentTextColor == android.graphics.Color.WHITE })
        assertEquals(null, start.shownText("No games on this day.")) // 14 December has a game and an event
        shown<app.databinding.DatePickerBinding>(root).first { it.startDateText.text.toString() == "15" }.root.tap()
        start.run(2)
        assertEquals(listOf("15"), marked())
        shown<app.databinding.DatePickerBinding>(root).first { it.startDateText.text.toString() == "16" }.root.tap()
        start.runUntil { start.shownText("No games on this day.") != null }
        start.tap("Open calendar")
        assertTrue("now on ${start.current}", start.current is jp.co.valvilio.nba.screen.calendar.CalendarActivity)
    }

    /** The day page's event row (a paid one, not free) shows its thumbnail beside its name. It signs in, so it runs after the signed-out tests (JUnit orders by the name's hash). */
    @Test
    fun eventRowShowsItsPicture() {
        val start = jp.co.valvilio.nba.menu.topFromLauncher()
        start.tap("Games")
        val root = start.current!!.window.decorView
        jp.co.valvilio.nba.menu.settle(20) { shown<app.databinding.ItemDetailBinding>(root).isNotEmpty() }
        assertTrue(shown<app.databinding.ItemDetailBinding>(root).single().rightIcon.isShown)
    }

    /** The shown views of [root] whose data binding is a [T]. */
    private inline fun <reified T : androidx.databinding.ViewDataBinding> shown(root: android.view.View): List<T> =
        shown(root, T::class.java)

    private fun <T : androidx.databinding.ViewDataBinding> shown(root: android.view.View, type: Class<T>): List<T> {
        val found = mutableListOf<T>()
        fun walk(v: android.view.View) {
            androidx.databinding.DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(v)
                ?.takeIf { type.isInstance(it) && v.isShown && v.height > 0 }?.let { found += type.cast(it) }
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /**
     * Signed in, the Games tab shows the favourite team's header and today's page; ticking today's game
     * favourites it at the API, tapping it opens the game page, tapping the event opens the event page, tapping the team
     * opens the team page.
     */
    @Test
    fun gamesTabFavouritesAGameAndOpensItsPages() = jp.co.valvilio.nba.menu.withTicket {
        jp.co.valvilio.nba.menu.signedIn()
        val app = NbaApplication.appContext
        AppPreferences(app).launchScreenType = jp.co.valvilio.nba.screen.top.TopActivity.TabType.Game.ordinal
        val top = org.robolectric.Robolectric.buildActivity(jp.co.valvilio.nba.screen.top.TopActivity::class.java).setup().visible().get()
        val root = top.window.decorView
        jp.co.valvilio.nba.menu.settle(20) {
            shown<app.databinding.CheckableItemBinding2>(root).any { it.item?.gameId == 1003 } &&
                shown<app.databinding.ItemDetailBinding>(root).isNotEmpty() && shown<app.databinding.ImageCardBinding2>(root).isNotEmpty()
        }
        // The day page's first row is the single-game ticket count (user/tickets/single_games: the one this test gave).
        assertEquals(listOf("Single-game tickets: 1"), shown<app.databinding.IntegerValueBinding>(root).map { it.countText.text.toString() })
        val game = shown<app.databinding.CheckableItemBinding2>(root).single { it.item?.gameId == 1003 }
        fun isFavorite() = AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("favorites").any { (it as com.google.gson.JsonObject)["content_type"].asString == "game" && it["content_id"].asInt == 1003 }
        assertTrue(!isFavorite() && !game.checkbox.isChecked)
        game.checkbox.clickEnabled()
        jp.co.valvilio.nba.menu.settle(20) { isFavorite() }
        assertTrue(isFavorite())
        val started = org.robolectric.Shadows.shadowOf(NbaApplication.nbaApplication)
        while (started.nextStartedActivity != null) Unit // what the start left queued
        game.root.clickEnabled()
        assertEquals(jp.co.valvilio.nba.screen.game.GameDetailActivity::class.java.name, started.nextStartedActivity?.component?.className)
        // The event's row shows its name (event_name_jp of the day's schedule).
        val event = shown<app.databinding.ItemDetailBinding>(root).single()
        assertEquals("オールスター・プレビュー", event.titleText.text.toString())
        event.itemRoot.clickEnabled()
        assertEquals(jp.co.valvilio.nba.screen.event.EventDetailActivity::class.java.name, started.nextStartedActivity?.component?.className)
        // The favourite team's header (GameTopFavoriteTeamViewModel): team 1's tile opens its team page.
        shown<app.databinding.ImageCardBinding2>(root).single().container.clickEnabled()
        assertEquals(jp.co.valvilio.nba.screen.team.TeamInfoActivity::class.java.name, started.nextStartedActivity?.component?.className)
    }
}
