package jp.co.valvilio.nba.screen.game.livechat

import androidx.fragment.app.FragmentActivity
import app.groupchannel.OpenChannel
import app.message.UserMessage
import app.user.User
import chatserver.ChatServer
import jp.co.valvilio.nba.menu.settleWithin
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CopyOnWriteArrayList

/** Rules the live chat rests on (reconnection, message order), through the SDK as LiveChatManager uses it. */
@RunWith(RobolectricTestRunner::class)
class ChatRulesTest {
    /** What LiveChatManager hands the screen. */
    class Recorder : LiveChatManager.LiveChatHandler {
        override val blockUserIdList: List<Int> = emptyList()
        var user: User? = null
        var channel: OpenChannel? = null
        val received = CopyOnWriteArrayList<String>()
        var history: List<String>? = null
        override fun onChannelConnected(user: User, openChannel: OpenChannel) {
            this.user = user
            channel = openChannel
            LiveChatManager.enterChannel(user, openChannel) // as the playback views do
        }
        override fun onChannelOpened(user: User, openChannel: OpenChannel) = Unit
        override fun onMessagesFiltered(user: User, userMessages: List<UserMessage>, shouldClearPreviousMessages: Boolean) {
            history = userMessages.map { it.message }
        }
        override fun onMessagesLoaded(user: User, userMessages: List<UserMessage>) = Unit
        override fun onMessageReceived(user: User, userMessage: UserMessage) { received += userMessage.message }
    }

    companion object {
        val chat: ChatServer get() = AppStart.chat!!

        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    private val recorder = Recorder()

    /** Connects user chat_u_90 to [channelUrl] as the live chat does and waits until it has entered. */
    private fun join(channelUrl: String) {
        LiveChatManager.initialize(RuntimeEnvironment.getApplication(), recorder, "chat_u_90", channelUrl)
        settleWithin(10) { OpenChannel.isEntered(channelUrl) }
        assertTrue(OpenChannel.isEntered(channelUrl))
    }

    @Before
    fun leaveLast() = OpenChannel.clearCache()

    private fun peer() = ChatPeer(chat.apiHost(), chat.wsHost(), "chat_u_91", "peer")

    /** After the socket drops (no close frame), the SDK reconnects by itself: the user's next post reaches the others. */
    @Test
    fun reconnectsAfterSocketDrops() {
        join("rules-reconnect")
        chat.dropConnections()
        settleWithin(10) { !LiveChatManager.isOpen } // the SDK sees the drop (or has already come back)
        settleWithin(40) { LiveChatManager.isOpen } // and opens a new socket by itself
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        peer().use { peer ->
            peer.enter("rules-reconnect")
            var sent = false
            LiveChatManager.sendMessage(activity, activity.supportFragmentManager, "back again", 0.0, recorder.user!!, recorder.channel!!) { sent = true }
            settleWithin(40) { sent && "back again" in peer.messages() }
            assertTrue(sent)
            assertEquals(listOf("back again"), peer.messages())
        }
    }

    /** Messages arrive in the order they were posted, and the history lists the newest first. */
    @Test
    fun messagesArriveInOrderAndHistoryIsNewestFirst() {
        join("rules-order")
        val texts = (1..5).map { "m$it" }
        peer().use { peer ->
            peer.enter("rules-order")
            texts.forEach { peer.post("rules-order", it) }
            settleWithin(10) { recorder.received.size >= 5 }
        }
        assertEquals(texts, recorder.received.toList())
        LiveChatManager.loadMessages(recorder.user!!, recorder.channel!!, true)
        settleWithin(10) { recorder.history != null }
        assertEquals(texts.reversed(), recorder.history)
    }
}
