package app.channel.handler

import app.ActivityLifecycleObserver
import app.ChatMainFactory
import app.ChatManager
import app.ChatReceiver
import app.database.DatabaseInitHandler
import app.groupchannel.ChannelType
import app.groupchannel.GroupChannel
import app.message.send.MessageChunk
import app.message.UserMessage
import app.user.User
import channel.cache.CacheMode
import com.google.gson.JsonObject
import config.CacheLimit
import jp.co.valvilio.nba.start.AppStart
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The chat's local cache as logging out (DB_AND_MEMORY) leaves it: the next user finds no stored messages. */
@RunWith(RobolectricTestRunner::class)
class ChannelEventHandlerTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun servers() = AppStart.startServers()
    }

    /** A chat main with its local cache open, [userId] signed in (or none). */
    private fun chat(userId: String?): ChatManager {
        val app = RuntimeEnvironment.getApplication()
        val main = ChatMainFactory().create("test-app", app, ActivityLifecycleObserver(), ChatReceiver(null), true, CacheLimit())
        main.initDatabase(app, object : DatabaseInitHandler {
            override fun onStarted() = Unit
            override fun onCreate() = Unit
            override fun onUpgrade(oldVersion: Int, newVersion: Int) = Unit
            override fun onOpened() = Unit
            override fun onCompleted() = Unit
        })
        userId?.let { main.appContext.currentUser = User(main.appContext, JsonObject().apply { addProperty("user_id", it) }) }
        return main
    }

    /** Stores one message, logs out (with [userId] signed in, or none) and counts what is left. */
    private fun messagesLeftAfterLogout(userId: String?): Int {
        val main = chat(userId)
        val dao = main.cacheStore.getMessageDao()!!
        val message = JsonObject().apply { addProperty("msg_id", 7L); addProperty("channel_url", "game-1"); addProperty("message", "hi") }
        dao.upsert("game-1", UserMessage(main.appContext, main.channelManager, message))
        assertEquals(1, dao.countAll())
        main.stopLocalCachingJobs(CacheMode.DB_AND_MEMORY)
        return dao.countAll()
    }

    @Test
    fun logoutClearsStoredMessages() = assertEquals(0, messagesLeftAfterLogout("chat_u_1"))

    /** As when another user connects to a freshly started chat: no user is signed in yet. */
    @Test
    fun logoutWithNoUserClearsStoredMessages() = assertEquals(0, messagesLeftAfterLogout(null))

    /** Dropping a group channel's stored messages resets its synced range; its unread count stays. */
    @Test
    fun droppingMessagesResetsTheSyncedRange() {
        val main = chat("chat_u_1")
        val channel = main.channelManager.createOrUpdateChannels<GroupChannel>(ChannelType.GROUP, listOf(JsonObject().apply {
            addProperty("channel_url", "group-1"); addProperty("unread_message_count", 3) })).single()
        channel.cacheChunk(MessageChunk(1L, 2L, false))
        main.channelManager.getLocalCache().deleteMessagesOf(listOf("group-1"))
        assertEquals(null to 3, channel.messageChunk to channel.unreadMessageCount)
    }
}
