package app.favorites

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import app.databinding.BounceCheckItemBinding
import app.databinding.CalendarCardBinding3
import app.databinding.GameInfoBindingBase2
import app.databinding.ImageCaptionBinding
import app.databinding.ImageTextBinding
import app.databinding.InfoDetailBinding
import app.databinding.MainTabsBinding
import app.favorite.AppPreferences
import java.io.File
import jp.co.valvilio.nba.menu.binding
import jp.co.valvilio.nba.menu.menuFromLauncher
import jp.co.valvilio.nba.menu.swipe
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import com.google.gson.JsonObject
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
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
import jp.co.valvilio.nba.menu.clickEnabled

/** The favourites signed in, against the stand-in API. */
@RunWith(RobolectricTestRunner::class)
class FavoritesTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private fun signIn() {
        if (!LoginHelper.hasSession) AppStart().launch().run(8).signIn() // the sign-in holds for the whole JVM
    }

    private val favorites get() = AppStart.api!!.store().getAsJsonObject("user").getAsJsonArray("favorites")

    private fun isFavorite(type: String, id: Int) = favorites.any {
        (it as JsonObject)["content_type"].asString == type && it["content_id"].asInt == id
    }

    /**
     * Signed in, ticking the box of a game and of a trending thread on the Home tab favourites them at the API.
     * (The thread's block shows once the stand-in lists threads with the app's shown status.)
     */
    @Test
    fun favouritingAGameAndAThreadFromHomeAddsThem() {
        signIn()
        AppPreferences(RuntimeEnvironment.getApplication()).launchScreenType = TopActivity.TabType.Home.ordinal
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        val root = top.window.decorView
        settle(20) { shown<GameInfoBindingBase2>(root).isNotEmpty() }
        val game = shown<GameInfoBindingBase2>(root).first()
        val gameId = game.gameItem!!.gameModel.gameId
        favorites.removeAll { (it as JsonObject)["content_type"].asString == "game" && it["content_id"].asInt == gameId }
        game.favoriteCheckbox.clickEnabled()
        settle(20) { isFavorite("game", gameId) }
        assertTrue(isFavorite("game", gameId))
        settle(20) { shown<CalendarCardBinding3>(root).isNotEmpty() }
        val thread = shown<CalendarCardBinding3>(root).first()
        val threadId = thread.item!!.threadId
        favorites.removeAll { (it as JsonObject)["content_type"].asString == "thread" && it["content_id"].asInt == threadId }
        thread.header.checkbox.clickEnabled()
        settle(20) { isFavorite("thread", threadId) }
        assertTrue(isFavorite("thread", threadId))
    }

    /** The shown views under [root] whose data binding is a [T]. */
    private inline fun <reified T : androidx.databinding.ViewDataBinding> shown(root: View): List<T> =
        allBindings(root).filterIsInstance<T>()

    private fun allBindings(root: View): List<androidx.databinding.ViewDataBinding> {
        val found = mutableListOf<androidx.databinding.ViewDataBinding>()
        fun walk(v: View) {
            DataBindingUtil.getBinding<androidx.databinding.ViewDataBinding>(v)?.takeIf { v.isShown }?.let { found += it }
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return found
    }

    /**
     * By touch, from the launcher (menu, Favorites): each tab shows its own favourites (a game added to the
     * stand-in's store; the video, team and player its user favours), tapping and swiping between the tabs; a tap on
     * the team removes it, the game's mark removes it, its row opens its page. The game's long arena name, beside its
     * long commentators' text, breaks only between words.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // texts take their real size, as on a phone
    @Config(qualifiers = "w411dp-h891dp")
    fun favouritesTabsShowTheirRowsRemoveAndOpenByTouch() {
        if (!isFavorite("game", 1001)) favorites.add(JsonObject().apply { addProperty("content_type", "game"); addProperty("content_id", 1001) })
        AppStart.api!!.store().getAsJsonArray("schedule").map { it as JsonObject }.first { it["game_id"].asInt == 1001 }.apply {
            addProperty("arena_name", "H5r7 Copperfield Dome")
            add("commentator", com.google.gson.JsonParser.parseString("""["Bartholomew Kensington"]"""))
            add("colorcaster", com.google.gson.JsonParser.parseString("""["Maximilian Ashworth"]"""))
        }
        val start = menuFromLauncher().tap("Favorites")
        val root = start.current!!.window.decorView
        val tabs = root.binding<MainTabsBinding>()
        // The tabs' pages stay laid out. A page that a scroll lays out beside its target and then sets aside loses
        // the layout that its list asked for in that last frame: its refresh layout asks for one as it is detached
        // during the window's layout, which then drops the asks up that chain. Rare on a phone; here the stand-in's
        // answers land in the batch of frames that ends a scroll.
        tabs.viewPager.offscreenPageLimit = TabsFragment.TabType.values().size
        fun <T> row(find: () -> T?): T = start.runUntil { find() != null }.let { find()!! }
        fun shot(tab: String) = root.jumpDrawablesToCurrentState().also { start.screenshot(File("target/favorites/$tab.png")) } // boxes drawn as they end
        fun game() = shown<InfoDetailBinding>(root).firstOrNull { it.viewModel?.getData()?.value?.gameId == 1001 }
        val arena = row(::game).titleText
        assertEquals("H5r7 Copperfield Dome", arena.text.toString())
        assertTrue((1 until arena.lineCount).all { arena.text[arena.layout.getLineStart(it) - 1] == ' ' })
        shot("games")
        tabs.viewPager.let { it.swipe(-it.width * 0.6f) }; settle(2)
        assertEquals(TabsFragment.TabType.VIDEO.ordinal, tabs.viewPager.currentItem)
        row { shown<BounceCheckItemBinding>(root).firstOrNull { it.cardModel?.data?.value?.videoId == 7001 } }
        shot("videos")
        tabs.tabLayout.getTabAt(TabsFragment.TabType.TEAM.ordinal)!!.view.tap()
        assertTrue(row { shown<ImageCaptionBinding>(root).firstOrNull { it.itemModel?.teamId == 1 } }.captionText.text.isNotEmpty())
        shot("teams")
        shown<ImageCaptionBinding>(root).single { it.itemModel?.teamId == 1 }.root.tap() // a favourite team's tap removes it
        start.runUntil { !isFavorite("team", 1) }
        assertFalse(isFavorite("team", 1))
        tabs.viewPager.let { it.swipe(-it.width * 0.6f) }; settle(2)
        assertEquals(TabsFragment.TabType.PLAYER.ordinal, tabs.viewPager.currentItem)
        assertEquals("J. Ames", row { shown<ImageTextBinding>(root).firstOrNull { it.item?.playerId == 101 } }.title.text.toString())
        shot("players")
        tabs.tabLayout.getTabAt(TabsFragment.TabType.GAME.ordinal)!!.view.tap()
        assertTrue(row(::game).favoriteCheckbox.isChecked)
        row(::game).favoriteCheckbox.tap()
        start.runUntil { !isFavorite("game", 1001) }
        assertFalse(isFavorite("game", 1001))
        row(::game).titleText.tap()
        start.runUntil { start.current is GameDetailActivity }
        assertTrue("${start.current}", start.current is GameDetailActivity)
    }

    /** A finished favourite game's records go when the score display is turned off (the spoiler setting on). */
    @Test
    fun favouriteGameHidesItsRecordsWhenScoresAreTurnedOff() {
        if (!isFavorite("game", 1001)) favorites.add(JsonObject().apply { addProperty("content_type", "game"); addProperty("content_id", 1001) })
        val app = RuntimeEnvironment.getApplication()
        AppPreferences(app).isSpoiler = false
        val start = menuFromLauncher().tap("Favorites")
        val root = start.current!!.window.decorView
        fun game() = shown<InfoDetailBinding>(root).firstOrNull { it.viewModel?.getData()?.value?.gameId == 1001 }
        val game = start.runUntil { game() != null }.let { game()!! }
        assertTrue(game.yearText.isShown)
        AppPreferences(app).isSpoiler = true
        start.run(1)
        assertFalse(game.yearText.isShown)
        AppPreferences(app).isSpoiler = false // the shared holder keeps the setting for the tests after
    }
}
