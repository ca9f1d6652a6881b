package jp.co.valvilio.nba.screen.game.livechat

import android.view.View
import android.widget.ImageButton
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.databinding.DialogInputBinding
import android.widget.TextView
import androidx.core.view.allViews
import app.dialog.ChatInputDialog
import app.favorite.AppPreferences
import app.view.binding.PlayButtonView
import chatserver.ChatServer
import com.google.gson.JsonObject
import jp.co.valvilio.nba.screen.game.GameDetailActivity
import jp.co.valvilio.nba.screen.game.GameDetailFragment
import jp.co.valvilio.nba.screen.game.views.GameDetailPlaybackView
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Issue 7, jobs 42 and 55: the live chat of the game and event pages against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    companion object {
        lateinit var chat: ChatServer

        @JvmStatic
        @BeforeClass
        fun servers() {
            AppStart.startServers()
            chat = ChatServer(null).start(0, 0)
            chat.applySystemProperties()
        }
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = AppStart.api!!.store()

    @Before
    fun signIn() {
        if (!LoginHelper.hasSession) AppStart().signIn() // the sign-in holds for the whole JVM
        store.getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
    }

    /** Runs the main looper until [until] holds (at most [seconds]). */
    private fun settle(seconds: Int = 10, until: () -> Boolean = { false }) {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (!until() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            Thread.sleep(20)
        }
    }

    private fun game(id: Int): JsonObject = store.getAsJsonArray("schedule").map { it.asJsonObject }
        .single { it.has("game_id") && it.get("game_id").asInt == id }

    /** Opens a live game the user may watch, taps play and waits for the live chat to show. */
    private fun openLiveGameChat(id: Int): GameDetailPlaybackView {
        store.getAsJsonObject("user").add("devices", com.google.gson.JsonArray()) // room for this phone
        AppPreferences(app).isWifiAlert = false // play on mobile data without asking
        game(id).addProperty("live_status", 2)
        game(id).getAsJsonObject("live").getAsJsonArray("live_list")[0].asJsonObject.addProperty("view_right_flg", 1)
        val activity = Robolectric.buildActivity(GameDetailActivity::class.java, GameDetailActivity.createIntent(app, id)).setup().visible().get()
        val page = activity.supportFragmentManager.fragments.filterIsInstance<GameDetailFragment>().single()
        settle { page.binding.container.allViews.any { it is PlayButtonView } }
        page.binding.container.allViews.filterIsInstance<PlayButtonView>().single()
            .allViews.filterIsInstance<ImageButton>().single().performClick()
        settle { page.binding.container.allViews.any { it is GameDetailPlaybackView } }
        val view = page.binding.container.allViews.filterIsInstance<GameDetailPlaybackView>().single()
        settle { view.gameDetailBinding.chatLayout.isShown }
        return view
    }

    private fun GameDetailPlaybackView.chatTexts() =
        gameDetailBinding.chatMessages.allViews.filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** Posts [text] as a person does: the chat's input button, the text, send. */
    private fun post(view: View, text: String) {
        val chatView = view as GameDetailPlaybackView
        chatView.gameDetailBinding.chatInputButton.performClick()
        val fm = (chatView.context as FragmentActivity).supportFragmentManager
        settle { fm.fragments.filterIsInstance<ChatInputDialog>().any { it.dialog?.isShowing == true } }
        val root = fm.fragments.filterIsInstance<ChatInputDialog>().single().requireDialog().window!!.decorView
        val input = root.allViews.mapNotNull { DataBindingUtil.getBinding<DialogInputBinding>(it) }.first()
        input.editText.setText(text)
        input.closeButton.performClick()
    }

    /** Job 42: a message posted in the game's live chat reaches another user, and theirs shows in the app. */
    @Test
    fun gameChatMessagesGoBothWays() {
        val view = openLiveGameChat(1004)
        ChatPeer(chat.apiHost(), chat.wsHost(), "88", "gullfan").use { peer ->
            peer.enter("game-1004")
            peer.post("game-1004", "what a dunk")
            settle { view.chatTexts().any { "what a dunk" in it } }
            assertTrue(view.chatTexts().toString(), "gullfan: what a dunk" in view.chatTexts())
            post(view, "go gulls")
            settle { "go gulls" in peer.messages() }
            assertTrue(peer.messages().toString(), "go gulls" in peer.messages())
        }
    }
}
