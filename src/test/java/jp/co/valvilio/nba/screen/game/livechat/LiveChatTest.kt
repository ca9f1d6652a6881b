package jp.co.valvilio.nba.screen.game.livechat

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.allViews
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import app.databinding.ActionButtonBinding2
import app.databinding.DialogInputBinding
import app.databinding.ImageTextBinding5
import app.dialog.ChatInputDialog
import app.dialog.MessageActionSheet
import app.dialog.UnblockDialogFragment
import app.favorite.AppPreferences
import app.view.binding.PlayButtonView
import chatserver.ChatServer
import com.google.gson.JsonObject
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.menu.settleWithin
import jp.co.valvilio.nba.screen.event.EventDetailActivity
import jp.co.valvilio.nba.screen.event.views.EventDetailPlaybackView
import jp.co.valvilio.nba.screen.game.views.GameDetailPlaybackView
import jp.co.valvilio.nba.start.AppStart
import jp.co.valvilio.nba.util.LoginHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper
import jp.co.valvilio.nba.menu.clickEnabled
import jp.co.valvilio.nba.menu.tap
import jp.co.valvilio.nba.screen.top.TopActivity
import app.nba.model.AgreementState

/** The live chat of the game and event pages against the stand-in chat server. */
@RunWith(RobolectricTestRunner::class)
class LiveChatTest {
    companion object {
        val chat: ChatServer get() = AppStart.chat!!

        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val app get() = RuntimeEnvironment.getApplication()
    private val store get() = AppStart.api!!.store()

    @Before
    fun signIn() {
        if (!LoginHelper.hasSession) AppStart().signIn().also { s -> // the sign-in holds for the whole JVM; its setup tapped through to the top screen
            s.runUntil(60) { listOf("Agree", "Show scores", "Done").firstOrNull { it in s.visibleTexts() }?.let { s.tap(it) }; s.current is TopActivity }
        }
        store.getAsJsonObject("user").getAsJsonObject("subscription").getAsJsonObject("product").addProperty("plan_id", 1)
        store.getAsJsonObject("user").add("viewing", JsonObject()) // the earlier tests' phones no longer watch (one stream at a time)
    }

    private fun game(id: Int): JsonObject = store.getAsJsonArray("schedule").map { it.asJsonObject }
        .single { it.has("game_id") && it.get("game_id").asInt == id }

    /** Opens [url] as a tapped link does (setup done before, newest terms agreed), taps play and waits for the live chat of the page's [T]. */
    private inline fun <reified T : View> openLiveChat(url: String): T {
        store.getAsJsonObject("user").add("devices", com.google.gson.JsonArray()) // room for this phone
        user().getAsJsonObject("profile").addProperty("tos_agree_status", AgreementState.NewestAgreed.ordinal)
        AppPreferences(app).apply { setHasSetLoginStatus(true); isShowSpoilerSetting = false; isDidSetFirstFavoriteTeams = true }
        val start = AppStart().launch(url)
        start.runUntil { start.current?.window?.decorView?.allViews?.any { it is PlayButtonView && it.isShown } == true }
        val root = start.current!!.window.decorView
        root.allViews.filterIsInstance<PlayButtonView>().single().allViews.filterIsInstance<ImageButton>().single().tap()
        confirm() // the user's Wi-Fi alert is on: play on mobile data
        settleWithin(10) { root.allViews.any { it is T } }
        val view = root.allViews.filterIsInstance<T>().single()
        settleWithin(10) { view.findViewById<View>(R.id.chat_layout).isShown }
        return view
    }

    private fun openLiveGameChat(id: Int): GameDetailPlaybackView {
        game(id).addProperty("live_status", 2)
        return openLiveChat("valvilionba://games/$id")
    }

    private fun View.chatTexts() = findViewById<ViewGroup>(R.id.chat_messages).allViews
        .filterIsInstance<TextView>().map { it.text.toString() }.toList()

    /** [peer] posts 40 lines back to back while the page keeps drawing: all show, newest first, and the page stays up. */
    private fun burst(peer: ChatPeer, channel: String, view: View) {
        repeat(40) { peer.post(channel, "line $it") }
        val end = System.currentTimeMillis() + 10_000
        while ("${peer.nickname}: line 39" !in view.chatTexts() && System.currentTimeMillis() < end) ShadowLooper.idleMainLooper()
        assertEquals((39 downTo 0).map { "${peer.nickname}: line $it" }, view.chatTexts().take(40))
    }

    /** Posts [text] as a person does: the chat's input button, the text, send. */
    private fun post(view: View, text: String) {
        view.findViewById<View>(R.id.chat_input_button).clickEnabled()
        val fm = (view.context as FragmentActivity).supportFragmentManager
        settleWithin(10) { fm.fragments.filterIsInstance<ChatInputDialog>().any { it.dialog?.isShowing == true } }
        val root = fm.fragments.filterIsInstance<ChatInputDialog>().single().requireDialog().window!!.decorView
        val input = root.allViews.mapNotNull { DataBindingUtil.getBinding<DialogInputBinding>(it) }.first()
        input.editText.setText(text)
        assertTrue("the send button shows a picture", input.closeButton.drawable != null)
        input.closeButton.tap()
    }

    /** Taps [line] of the chat, then the sheet's block (or report) choice, then confirms. */
    private fun blockOrReport(view: View, line: String, block: Boolean, settleAfter: Boolean = true) {
        view.findViewById<ViewGroup>(R.id.chat_messages).allViews.filterIsInstance<TextView>().single { it.text == line }.tap()
        val fm = (view.context as FragmentActivity).supportFragmentManager
        settleWithin(10) { fm.fragments.filterIsInstance<MessageActionSheet>().any { it.dialog?.isShowing == true } }
        val sheet = fm.fragments.filterIsInstance<MessageActionSheet>().single().requireDialog().window!!.decorView
        val choices = sheet.allViews.mapNotNull { DataBindingUtil.getBinding<ImageTextBinding5>(it) }.first()
        settleWithin(1)
        (if (block) choices.label else choices.caption).tap()
        confirm(settleAfter)
    }

    /** The positive button of the alert on top (a bottom sheet may show above it). */
    private fun confirm(settleAfter: Boolean = true) {
        val alert = { ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { it.isShowing } }
        settleWithin(10) { alert() != null } // it may follow a server answer
        settleWithin(1)
        alert()!!.getButton(DialogInterface.BUTTON_POSITIVE).tap()
        if (settleAfter) settleWithin(1)
    }

    private fun user() = store.getAsJsonObject("user")
    private fun lastReport() = user().getAsJsonArray("reports")?.lastOrNull()?.asJsonObject
    private fun blocked() = user().getAsJsonArray("blocked_users").map { it.asJsonObject["blocked_user_id"].asInt }

    /** A message posted in the game's live chat reaches another user and shows under the user's nickname; theirs show in the app, many at once too. */
    @Test
    fun gameChatMessagesGoBothWays() {
        val mine = user().getAsJsonObject("profile")["nickname"].asString // the API registers it with the chat service
        val view = openLiveGameChat(1004)
        ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_88", "gullfan").use { peer ->
            peer.enter("game-1004")
            burst(peer, "game-1004", view)
            peer.post("game-1004", "what a dunk")
            settleWithin(10) { "gullfan: what a dunk" in view.chatTexts() }
            assertTrue(view.chatTexts().toString(), "gullfan: what a dunk" in view.chatTexts())
            post(view, "go gulls")
            settleWithin(10) { "go gulls" in peer.messages() }
            assertTrue(peer.messages().toString(), "go gulls" in peer.messages())
            settleWithin(10) { "$mine: go gulls" in view.chatTexts() }
            assertTrue(view.chatTexts().toString(), "$mine: go gulls" in view.chatTexts())
        }
    }

    /** A line another client posted with plain-text data is left out, and the chat goes on. */
    @Test
    fun gameChatSkipsLineWithPlainData() {
        val view = openLiveGameChat(1004)
        ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_86", "kiwi").use { peer ->
            peer.enter("game-1004")
            peer.send("MESG", JsonObject().apply {
                addProperty("channel_url", "game-1004")
                addProperty("message", "hello")
                addProperty("data", "hello")
                addProperty("custom_type", "normal")
            })
            peer.post("game-1004", "tip off")
            settleWithin(10) { "kiwi: tip off" in view.chatTexts() }
            assertTrue(view.chatTexts().toString(), "kiwi: tip off" in view.chatTexts())
        }
    }

    /** From a link, someone else's message is reported and its author blocked through the line's sheet (their later messages no longer show). */
    @Test
    fun gameChatBlocksAndReportsSender() {
        user().add("blocked_users", com.google.gson.JsonArray())
        user().add("reports", com.google.gson.JsonArray())
        val view = openLiveGameChat(1003)
        ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_89", "owlwatch").use { peer ->
            peer.enter("game-1003")
            peer.post("game-1003", "boo")
            settleWithin(10) { "owlwatch: boo" in view.chatTexts() }
            blockOrReport(view, "owlwatch: boo", block = false)
            settleWithin(10) { lastReport()?.get("target_id")?.asInt == 89 }
            assertEquals(89, lastReport()?.get("target_id")?.asInt)
            blockOrReport(view, "owlwatch: boo", block = true)
            settleWithin(10) { 89 in blocked() }
            assertEquals(listOf(89), blocked())
            peer.post("game-1003", "boo again")
            ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_88", "gullfan").use { other ->
                other.enter("game-1003")
                other.post("game-1003", "nice pass")
                settleWithin(10) { "gullfan: nice pass" in view.chatTexts() }
            }
            assertFalse(view.chatTexts().toString(), view.chatTexts().any { "boo again" in it })
        }
    }

    /** After a block the page's block-cancelable sheet unblocks the sender: off the block list, their messages show again. */
    @Test
    fun gameChatBlockUndoneThroughSheet() {
        user().add("blocked_users", com.google.gson.JsonArray())
        val view = openLiveGameChat(1004)
        ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_87", "hawkeye").use { peer ->
            peer.enter("game-1004")
            peer.post("game-1004", "meh")
            settleWithin(10) { "hawkeye: meh" in view.chatTexts() }
            blockOrReport(view, "hawkeye: meh", block = true, settleAfter = false) // the sheet shows for 2 s (looper time)
            val fm = (view.context as FragmentActivity).supportFragmentManager
            settleWithin(10) { fm.fragments.filterIsInstance<UnblockDialogFragment>().any { it.dialog?.isShowing == true } }
            val sheet = fm.fragments.filterIsInstance<UnblockDialogFragment>().single().requireDialog().window!!.decorView
            assertEquals(listOf(87), blocked())
            sheet.allViews.mapNotNull { DataBindingUtil.getBinding<ActionButtonBinding2>(it) }.first().actionButton.tap()
            settleWithin(10) { blocked().isEmpty() }
            assertEquals(emptyList<Int>(), blocked())
            peer.post("game-1004", "back again")
            settleWithin(10) { "hawkeye: back again" in view.chatTexts() }
            assertTrue(view.chatTexts().toString(), "hawkeye: back again" in view.chatTexts())
        }
    }

    /** On the event page playing registers the device (token), the chat works (many lines at once too), and a message's sender is blocked, unblocked and reported. */
    @Test
    fun eventChatTokenBlockUnblockReport() {
        user().add("blocked_users", com.google.gson.JsonArray())
        user().add("devices", com.google.gson.JsonArray())
        AppPreferences(app).isWifiAlert = false
        val activity = Robolectric.buildActivity(EventDetailActivity::class.java, EventDetailActivity.newIntent(app, 501)).setup().visible().get()
        val root = activity.window.decorView
        settleWithin(10) { root.allViews.any { it is PlayButtonView } }
        root.allViews.filterIsInstance<PlayButtonView>().single().allViews.filterIsInstance<ImageButton>().single().tap()
        settleWithin(10) { root.allViews.any { it is EventDetailPlaybackView } }
        val view = root.allViews.filterIsInstance<EventDetailPlaybackView>().single()
        assertEquals(1, user().getAsJsonArray("devices").size()) // the token registered this phone
        settleWithin(10) { view.findViewById<View>(R.id.chat_layout).isShown }
        ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_88", "gullfan").use { peer ->
            peer.enter("event-501")
            burst(peer, "event-501", view)
            peer.post("event-501", "great show")
            settleWithin(10) { "gullfan: great show" in view.chatTexts() }
            post(view, "agreed")
            settleWithin(10) { "agreed" in peer.messages() }
            assertTrue(peer.messages().toString(), "agreed" in peer.messages())
            blockOrReport(view, "gullfan: great show", block = true)
            settleWithin(10) { 88 in blocked() }
            assertEquals(listOf(88), blocked())
            confirm() // the block's result offers to undo it
            settleWithin(10) { blocked().isEmpty() }
            assertEquals(emptyList<Int>(), blocked())
            blockOrReport(view, "gullfan: great show", block = false)
            settleWithin(10) { lastReport()?.get("channel")?.asString == "event-501" }
            assertEquals("event-501", lastReport()?.get("channel")?.asString)
        }
    }
}
