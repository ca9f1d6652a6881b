package jp.co.valvilio.nba.screen.game

import android.widget.FrameLayout
import androidx.core.view.allViews
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import app.databinding.ProfileDetailBinding
import app.favorite.AppPreferences
import app.favorite.ReviewManager
import app.model.TicketResponse
import app.nba.model.AgreementState
import app.nba.model.BroadcastState
import app.nba.model.LeaguePassPlan
import app.view.binding.TicketPurchaseView
import app.view.binding.TicketPurchaseView.ButtonState
import com.google.gson.JsonObject
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.menu.shownText
import jp.co.valvilio.nba.menu.swipe
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.menu.withText
import jp.co.valvilio.nba.screen.menu.community.ThreadDetailActivity
import jp.co.valvilio.nba.screen.menu.subscription.SubscriptionPlanConfirmationActivity
import jp.co.valvilio.nba.start.AppStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf
import jp.co.valvilio.nba.menu.clickEnabled

/** Opens the game page as a link to /games/<id> does and waits for the game state. */
internal fun openGame(id: Int): GameDetailFragment {
    val intent = GameDetailActivity.createIntent(RuntimeEnvironment.getApplication(), id)
    val activity = Robolectric.buildActivity(GameDetailActivity::class.java, intent).setup().visible().get()
    val page = activity.supportFragmentManager.fragments.filterIsInstance<GameDetailFragment>().single()
    settle(6) { page.viewModel.gameStateLive.value != null }
    settle(6)
    return page
}

/** The game page (GameDetailActivity -> GameDetailFragment) against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp") // a phone's screen: the page's player leaves the tabs room below it
class GameDetailTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app get() = RuntimeEnvironment.getApplication()

    private fun game(id: Int): JsonObject = AppStart.api!!.store().getAsJsonArray("schedule")
        .map { it.asJsonObject }.single { it.has("game_id") && it.get("game_id").asInt == id }

    /** The texts the page shows (its header, player area and tabs). */
    private fun GameDetailFragment.shownTexts() = requireView().allViews.filterIsInstance<android.widget.TextView>()
        .filter { it.isShown }.map { it.text.toString() }.toList()

    /** The page loads the game (before the tip-off) into its header, and a poll's live score shows there. */
    @Test
    fun gamePageLoadsAndPollPicksUpLiveScore() {
        val page = openGame(1004)
        val vm = page.viewModel
        assertEquals(BroadcastState.Before, vm.gameStateLive.value!!.gameModel.liveStatus)
        val away = vm.gameStateLive.value!!.gameModel.awayTeamDisplayName
        val home = vm.gameStateLive.value!!.gameModel.homeTeamDisplayName
        assertTrue(page.shownTexts().toString(), page.shownTexts().containsAll(listOf(away, home)))
        game(1004).apply { addProperty("live_status", 2); addProperty("home_team_pts", 31); addProperty("away_team_pts", 27) }
        // What the polling timer runs every two minutes.
        vm.loadGameData(showLoading = false, isForceResetData = false, fromPolling = true)
        settle(6) { vm.gameStateLive.value!!.gameModel.liveStatus == BroadcastState.Live }
        val live = vm.gameStateLive.value!!.gameModel
        assertEquals(BroadcastState.Live, live.liveStatus)
        assertEquals(31 to 27, live.homeTeamPoints to live.awayTeamPoints)
        settle(6) { "27 - 31" in page.shownTexts() } // away - home, in the header
        assertTrue(page.shownTexts().toString(), "27 - 31" in page.shownTexts())
    }

    /** A live game whose poll sees it end counts as a watched game for the review prompt (pattern D's count). */
    @Test
    fun liveGameEndingCountsAsWatched() {
        game(1003).apply { addProperty("live_status", 2); addProperty("game_status", 2) }
        val vm = openGame(1003).viewModel
        assertEquals(BroadcastState.Live, vm.gameStateLive.value!!.gameModel.liveStatus)
        game(1003).addProperty("game_status", 7) // the end of the game
        vm.loadGameData(showLoading = false, isForceResetData = false, fromPolling = true)
        val watched = { runBlocking(Dispatchers.IO) {
            NbaApplication.nbaApplication.inAppReviewRepository.findRecord(ReviewManager.ReviewPattern.D)?.gameWatchCount ?: 0 } }
        settle(6) { watched() > 0 }
        game(1003).apply { addProperty("live_status", 1); addProperty("game_status", 1) }
        assertTrue(watched() > 0)
    }

    /** Rule: a game whose delivery is not normal (here postponed) is shown as before the game, whatever its live status. */
    @Test
    fun postponedGameShowsAsBefore() {
        game(1002).addProperty("delivery_status", 2)
        val vm = openGame(1002).viewModel
        game(1002).addProperty("delivery_status", 1)
        assertEquals(BroadcastState.VOD, vm.gameStateLive.value!!.gameModel.liveStatus)
        assertEquals(BroadcastState.Before, vm.gameInfoLive.value)
    }

    /** Signed out and not entitled, the page shows the purchase prompt, whose button opens the plan page. */
    @Test
    fun notEntitledShowsPromptThatOpensPlanPage() {
        val page = openGame(1001)
        val prompt = page.binding.container.getChildAt(0) as TicketPurchaseView
        val promptBinding = DataBindingUtil.getBinding<ProfileDetailBinding>(prompt.getChildAt(0))!!
        assertTrue(page.shownTexts().toString(), app.getString(R.string.app_payment_next_payment_status) in page.shownTexts())
        assertTrue(promptBinding.primaryButton.isShown && promptBinding.primaryButton.text.isNotBlank())
        promptBinding.primaryButton.clickEnabled()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(SubscriptionPlanConfirmationActivity::class.java.name, next.component?.className)
    }

    private fun promptState(state: GameViewModel.GameState): ButtonState? {
        val view = TicketPurchaseView(app).apply { setContentInfo(state) }
        return DataBindingUtil.getBinding<ProfileDetailBinding>(view.getChildAt(0))!!.state
    }

    /** Rule: tickets ask to use one (or to wait until two hours before the game); an annual pass without tickets asks for a ticket; else purchase. */
    @Test
    fun promptStateFollowsTicketsStartTimeAndPlan() {
        val state = openGame(1004).viewModel.gameStateLive.value!! // starts 2026-12-15 10:00
        val oneTicket = TicketResponse().apply { pagination.total = 1 }
        val noTicket = TicketResponse()
        fun at(time: String) = state.serverTimeCal.clone().let { it as java.util.Calendar }.apply {
            this.time = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time)!!
        }
        assertEquals(ButtonState.WaitForGamePrepared, promptState(state.copy(ticket = oneTicket, serverTimeCal = at("2026-12-15 07:59:59"))))
        assertEquals(ButtonState.ConsumeTicket, promptState(state.copy(ticket = oneTicket, serverTimeCal = at("2026-12-15 08:00:00"))))
        val annual = state.purchasedItem!!.copy(productType = LeaguePassPlan.BasicPassAnnual)
        assertEquals(ButtonState.NeedTicket, promptState(state.copy(ticket = noTicket, purchasedItem = annual)))
        assertEquals(ButtonState.NeedPurchase, promptState(state.copy(ticket = noTicket)))
    }

    /** Starts the app as a link to /games/<id> does (as its icon does when [id] is null), set up past its first-run steps. */
    private fun openFromLink(id: Int?): AppStart {
        AppStart.api!!.store().getAsJsonObject("user").getAsJsonObject("profile").addProperty("tos_agree_status", AgreementState.NewestAgreed.ordinal)
        AppPreferences(app).apply { setHasSetLoginStatus(true); isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        return AppStart().launch(id?.let { "valvilionba://games/$it" })
    }

    /**
     * From a link to game 1001, the "Games" pull-down shows that day's games (13 December: 1001, 1002); picking
     * this game closes it and one tap opens it again; a tap beside the list (on the tabs' page) closes it; the other game opens.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE) // texts take their real size, as rows do on a phone
    fun pullDownListsThatDaysGames() {
        val start = openFromLink(1001)
        start.runUntil { (start.current as? GameDetailActivity)?.window?.decorView?.withText("Games")?.isShown == true }
        val root = start.current!!.window.decorView
        val games = root.withText("Games") as android.widget.CheckBox
        val list = root.allViews.filterIsInstance<jp.co.valvilio.nba.screen.game.views.ThatDayGameListView>().single()
        fun row(team: String) = generateSequence(list.withText(team)) { it.parent as android.view.View }.first { it.hasOnClickListeners() }
        games.tap()
        start.runUntil { list.withText("DLT")?.isShown == true }
        val texts = start.visibleTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf("RDG", "104", "112", "HBR", "DLT", "99", "121", "CNY")))
        row("RDG").tap() // this game: the list closes
        start.runUntil { !list.isShown }
        games.tap()
        start.runUntil(5) { list.isShown }
        assertTrue("one tap on Games opens the list again", list.isShown)
        root.allViews.filterIsInstance<androidx.viewpager2.widget.ViewPager2>().first().tap() // the tabs' page, below the list
        start.runUntil(5) { !list.isShown }
        assertTrue(!list.isShown && !games.isChecked)
        games.tap()
        start.runUntil { list.withText("DLT")?.isShown == true }
        row("DLT").tap()
        start.runUntil { start.current?.intent?.getIntExtra("BUNDLE_KEY_GAME_ID", 0) == 1002 }
        assertEquals(1002, start.current?.intent?.getIntExtra("BUNDLE_KEY_GAME_ID", 0))
    }

    /** The header's away team area opens that team's thread. */
    @Test
    fun teamButtonOpensTeamThread() {
        val page = openGame(1001) // away thread 2
        val away = page.requireView().findViewById<FrameLayout>(R.id.layoutAway)
        assertTrue(away.isShown)
        away.clickEnabled()
        val next = shadowOf(app).nextStartedActivity
        assertEquals(ThreadDetailActivity::class.java.name, next.component?.className)
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == 2 })
    }

    private fun showTab(page: GameDetailFragment, tab: Int): androidx.fragment.app.Fragment {
        page.binding.tabBar.getTabAt(tab)!!.view.tap() // as a person does: the pager scrolls to the tab
        settle(6)
        return page.childFragmentManager.fragments.single { it.isResumed }
    }

    private fun androidx.fragment.app.Fragment.texts() =
        requireView().allViews.filterIsInstance<android.widget.TextView>().filter { it.isShown }.map { it.text.toString() }.toList()

    /** The head-to-head tab shows the two teams, each quarter's points (away over home) under its name, the totals and the team stats rows. */
    @Test
    fun headToHeadShowsPointsPerQuarterAndTotal() {
        val tab = showTab(openGame(1001), 0)
        // 1001: each quarter away 26, home 28; final 104 - 112.
        val points = List(4) { listOf("26", "28") }.flatten() + listOf("104", "112")
        settle(6) { tab.texts().filter { it.isNotBlank() && it.all(Char::isDigit) }.take(10) == points }
        assertEquals(points, tab.texts().filter { it.isNotBlank() }.filter { it.all(Char::isDigit) }.take(10))
        // Each column reads its period over its away and home points, the columns side by side across the table.
        val table = tab.requireView().findViewById<android.view.ViewGroup>(R.id.root)
        val columns = table.children.filter { DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) is app.databinding.HeaderBinding3 }.toList()
        assertEquals(listOf("Q1 26 28", "Q2 26 28", "Q3 26 28", "Q4 26 28", "Total 104 112"),
            columns.map { c -> c.allViews.filterIsInstance<android.widget.TextView>().joinToString(" ") { it.text } })
        assertTrue(columns.zipWithNext().all { (a, b) -> a.right < b.left } && columns.last().right > table.width / 2)
        assertTrue(tab.texts().toString(), tab.texts().containsAll(listOf("Ridge Owls", "Harbor Gulls")))
        val statsRows = tab.requireView().allViews.filter { it.isShown && DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(it) is app.databinding.ColoredDetailBinding }
        assertEquals(13, statsRows.count())
        assertTrue(tab.texts().toString(), tab.texts().containsAll(listOf("42.2%", "46.6%", "42", "44"))) // field goal %, rebounds (away, home)
    }

    /**
     * From the launcher, the box score lists the away team's players; as a finger scrolls a row sideways, its
     * figures stay under their heads, which scroll with it; a player's row opens the player page.
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun boxScoreRowOpensPlayerPage() {
        val start = openFromLink(null)
        start.runUntil { start.current is jp.co.valvilio.nba.screen.top.TopActivity }
        start.tap("Games").tap("13").tap("104").tap(app.getString(R.string.game_detail_tab_box_score)).runUntil { start.shownText("38") != null }
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("M. Cole", "38", "30", "9", "4"))) // name, min, pts, reb, ast
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("11 - 22", "50.0%", "240"))) // field goals, their %, the team's minutes
        start.shownText("38")!!.swipe(-300f)
        start.run(1)
        // M. Cole's figures that no other of his columns repeats, under their heads.
        val under = listOf("POS" to "F", "MIN" to "38", "PTS" to "30", "REB" to "9", "FGM-A" to "11 - 22", "FG%" to "50.0%", "3PM-A" to "4 - 9",
            "3P%" to "44.4%", "FTM-A" to "4 - 5", "FT%" to "80.0%", "DREB" to "7", "PF" to "3", "EFF" to "31", "+/-" to "-6")
        fun x(v: android.view.View) = IntArray(2).also { v.getLocationOnScreen(it) }[0]
        val shown = under.filter { start.shownText(it.first) != null }
        assertTrue(shown.toString(), shown.isNotEmpty() && start.shownText("POS") == null) // the heads scrolled with the row
        shown.forEach { (head, figure) -> assertEquals(head, x(start.shownText(head)!!), x(start.shownText(figure)!!)) }
        start.tap("M. Cole").runUntil { start.current is jp.co.valvilio.nba.screen.player.PlayerInfoActivity }
        val next = start.current!!.intent
        assertEquals(jp.co.valvilio.nba.screen.player.PlayerInfoActivity::class.java.name, next.component?.className)
        assertTrue(next.extras!!.keySet().any { next.extras!!.get(it) == 201 })
    }

    /** From the launcher, today's game not yet played (1003): its Matchup tab reads the teams' stats before the tip-off, 0 and 0.0%. */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun upcomingGameMatchupReadsZeros() {
        val start = openFromLink(null)
        start.runUntil { start.current is jp.co.valvilio.nba.screen.top.TopActivity }
        start.tap("Games").tap("Upcoming").tap(app.getString(R.string.game_detail_tab_vs)).runUntil { start.shownText("Field goal %") != null }
        val texts = start.current!!.window.decorView.allViews.filterIsInstance<android.widget.TextView>()
            .filter { it.isShown && it.getGlobalVisibleRect(android.graphics.Rect()) }.map { it.text.toString() }.toList() // on the screen
        assertTrue(texts.toString(), texts.containsAll(listOf("Summit Hall", "Field goal %", "0.0%", "Rebounds", "0")))
        assertTrue(texts.toString(), texts.none { it.startsWith("-1") })
    }

    /**
     * From a link to game 1001, Play-by-play tapped as the page opens lists the game's two plays under the periods'
     * tabs; a poll that finds the game in overtime adds its tab to the shown periods (a count that grows after the pages
     * are laid out, as when the game's state comes after the tab was opened, rebinds them: it ended the app).
     */
    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    fun playByPlayListsPlays() {
        val start = openFromLink(1001).tap(app.getString(R.string.game_detail_tab_play_by_play))
        start.runUntil { "3PT made" in start.visibleTexts() }
        val texts = start.visibleTexts()
        assertTrue(texts.toString(), texts.containsAll(listOf(app.getString(R.string.game_detail_all), "3PT made", "Layup made")))
        game(1001).addProperty("now_period", 5)
        try {
            val page = (start.current as GameDetailActivity).supportFragmentManager.fragments.filterIsInstance<GameDetailFragment>().single()
            page.viewModel.loadGameData(showLoading = false, isForceResetData = false, fromPolling = true) // what the polling timer runs
            start.runUntil { "OT1" in start.visibleTexts() }
            assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("Q4", "OT1", "3PT made")))
        } finally {
            game(1001).addProperty("now_period", 4)
        }
    }

    /** The news tab lists this game's news only (one of the stand-in's four articles). */
    @Test
    fun newsTabListsGameNews() {
        val tab = showTab(openGame(1001), 3)
        settle(6) { tab.requireView().allViews.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first().adapter?.itemCount == 1 }
        val list = tab.requireView().allViews.filterIsInstance<androidx.recyclerview.widget.RecyclerView>().first()
        assertEquals(1, list.adapter!!.itemCount)
        settle(6) { "Gulls hold off Owls" in tab.texts() }
        assertTrue(tab.texts().toString(), "Gulls hold off Owls" in tab.texts()) // the card shows its article
    }

}
