package app.favorites

import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import app.databinding.BounceCheckItemBinding
import app.databinding.CalendarCardBinding3
import app.databinding.GameInfoBindingBase2
import app.databinding.ImageCaptionBinding
import app.databinding.ImageTextBinding
import app.databinding.InfoDetailBinding
import app.databinding.MainTabsBinding
import app.favorite.AppPreferences
import com.google.gson.JsonObject
import jp.co.valvilio.nba.menu.settle
import jp.co.valvilio.nba.screen.top.TopActivity
import jp.co.valvilio.nba.screen.view.BounceCheckbox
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
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled

/** The favourites (jobs 17, 66) signed in, against the stand-in API. */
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

    private fun <T : View> View.find(cls: Class<T>): T? {
        if (cls.isInstance(this)) return cls.cast(this)
        if (this is ViewGroup) for (i in 0 until childCount) getChildAt(i).find(cls)?.let { return it }
        return null
    }

    /**
     * Job 17: signed in, ticking the box of a game and of a trending thread on the Home tab favourites them at the API.
     * (The thread's block shows once the stand-in lists threads with the app's shown status, issue 27.)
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

    /** Job 66: the favourite games list shows the API's favourite game; unticking it removes it there. */
    @Test
    fun favouriteGamesListShowsAndRemovesAGame() {
        signIn()
        if (!isFavorite("game", 1001)) favorites.add(JsonObject().apply { addProperty("content_type", "game"); addProperty("content_id", 1001) })
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        val page = GameListFragment.newInstance()
        top.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.requireView().find(RecyclerView::class.java)!!
        settle(20) { (list.adapter?.itemCount ?: 0) > 0 && list.findViewHolderForAdapterPosition(0) != null }
        val games = favorites.count { (it as JsonObject)["content_type"].asString == "game" }
        assertEquals(games, list.adapter!!.itemCount)
        val row = (0 until games).map { list.scrollToPosition(it); ShadowLooper.idleMainLooper(); list.findViewHolderForAdapterPosition(it)!!.itemView }
            .single { DataBindingUtil.getBinding<InfoDetailBinding>(it)!!.viewModel!!.getData().value!!.gameId == 1001 }
        val box = row.find(BounceCheckbox::class.java)!!
        assertTrue(box.isChecked)
        box.clickEnabled()
        settle(20) { !isFavorite("game", 1001) }
        assertFalse(isFavorite("game", 1001))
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

    /** Job 66: the favourites screen's video, team and player tabs show the user's favourites; a tap on a favourite team or player removes it. */
    @Test
    fun favouritesTabsShowVideosAndTeamsAndRemoveATeam() {
        signIn()
        val top = Robolectric.buildActivity(TopActivity::class.java).setup().visible().get()
        val tabs = TabsFragment.newInstance()
        top.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        val tabRow = DataBindingUtil.getBinding<MainTabsBinding>(tabs.requireView())!!.tabLayout
        val root = tabs.requireView()
        fun open(tab: TabsFragment.TabType) = tabRow.getTabAt(tab.ordinal)!!.select()
        settle(10) { shown<app.databinding.LoadingStateBinding>(root).isNotEmpty() } // the games tab shows first
        // The stand-in's user favours video 7001 and team 1.
        open(TabsFragment.TabType.VIDEO)
        settle(20) { shown<BounceCheckItemBinding>(root).any { it.cardModel?.data?.value?.videoId == 7001 } }
        assertTrue(shown<BounceCheckItemBinding>(root).single { it.cardModel?.data?.value?.videoId == 7001 }.checkbox.isChecked)

        open(TabsFragment.TabType.TEAM)
        settle(20) { shown<ImageCaptionBinding>(root).any { it.itemModel?.teamId == 1 } }
        shown<ImageCaptionBinding>(root).single { it.itemModel?.teamId == 1 }.root.clickEnabled()
        settle(20) { !isFavorite("team", 1) && shown<ImageCaptionBinding>(root).none { it.itemModel?.teamId == 1 } }
        assertFalse(isFavorite("team", 1))

        open(TabsFragment.TabType.PLAYER)
        settle(20) { shown<ImageTextBinding>(root).any { it.item?.playerId == 101 } }
        assertEquals("J. Ames", shown<ImageTextBinding>(root).single { it.item?.playerId == 101 }.title.text.toString()) // the row shows initial_name
        shown<ImageTextBinding>(root).single { it.item?.playerId == 101 }.root.clickEnabled()
        settle(20) { !isFavorite("player", 101) }
        assertFalse(isFavorite("player", 101))
    }
}
