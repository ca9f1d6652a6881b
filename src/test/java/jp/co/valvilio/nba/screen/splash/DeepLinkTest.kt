package jp.co.valvilio.nba.screen.splash

import android.content.Intent
import android.net.Uri
import app.favorite.AppPreferences
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.news.NewsDetailActivity
import jp.co.valvilio.nba.screen.top.TopActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import jp.co.valvilio.nba.start.AppStart
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Each deep-link path, as the splash reads it from the launching intent, opens its target. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val context = RuntimeEnvironment.getApplication()

    private fun open(path: String): Intent? {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("valvilionba://$path"))
        val data = DeepLinkData.fromIntent(context, link)
        assertTrue(path, data.isSupported())
        return data.toIntent(context)
    }

    private fun assertTab(path: String, tab: TopActivity.TabType, tabId: Int) {
        val intent = open(path)!!
        assertEquals(path, TopActivity::class.java.name, intent.component?.className)
        assertEquals(path, tab.ordinal, intent.getIntExtra("extra_tab_type", -1))
        assertEquals(path, tabId, intent.getIntExtra("extra_tab_id", -1))
    }

    private fun assertScreen(path: String, screen: String, id: Int) {
        val intent = open(path)!!
        assertEquals(path, screen, intent.component?.className?.substringAfterLast('.'))
        assertTrue("$path extras ${intent.extras?.keySet()}", intent.extras!!.keySet().any { intent.extras!!.get(it) == id })
    }

    @Test
    fun everyPathOpensItsTarget() {
        assertTab("data", TopActivity.TabType.Data, 0)
        assertTab("gamelist", TopActivity.TabType.Game, 0)
        assertTab("newslist/7", TopActivity.TabType.News, 7)
        assertTab("videos/nbatv", TopActivity.TabType.Video, 9999)
        assertTab("videolist/5", TopActivity.TabType.Video, 5)
        assertScreen("games/101", "GameDetailActivity", 101)
        assertScreen("news/42", "NewsDetailActivity", 42)
        assertScreen("videos/33", "VideoDetailActivity", 33)
        assertScreen("events/8", "EventDetailActivity", 8)
        // An unknown path or a list without its id is not a link the app takes.
        assertTrue(!DeepLinkData.fromUrl(context, "valvilionba://newslist/abc").isSupported())
        assertNull(DeepLinkData.fromUrl(context, "valvilionba://shop/1").toIntent(context))
    }

    /** A person who went through the setup before ("Later" to sign-in, the score choice made, teams set) taps a link. */
    private fun tapLink(url: String): AppStart {
        AppPreferences(context).apply { setHasSetLoginStatus(true); isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        return AppStart().launch(url).run(5)
    }

    /** From a link: the game's page opens above the top screen and shows the game (its final score); back is the top screen. */
    @Test
    fun gameLinkOpensTheGamePageAboveTheTopScreen() {
        val start = tapLink("valvilionba://games/1001")
        start.runUntil { start.current is GameDetailActivity && "112" in start.visibleTexts() }
        assertTrue("resumed: ${start.current}", start.current is GameDetailActivity)
        assertTrue(start.visibleTexts().toString(), start.visibleTexts().containsAll(listOf("112", "104")))
        start.current!!.finish()
        start.run(1)
        assertTrue("under the game: ${start.current}", start.current is TopActivity)
    }

    /** The error path: a link to news the server doesn't have says that the page failed to load. */
    @Test
    fun unknownNewsLinkShowsTheLoadError() {
        val start = tapLink("valvilionba://news/999999")
        start.runUntil { start.current is NewsDetailActivity && start.dialogTexts().isNotEmpty() }
        assertTrue("resumed: ${start.current}", start.current is NewsDetailActivity)
        assertTrue("dialogs: ${start.dialogTexts()}", start.dialogTexts().any { texts -> texts.any { it.startsWith("code:404") } })
    }
}
