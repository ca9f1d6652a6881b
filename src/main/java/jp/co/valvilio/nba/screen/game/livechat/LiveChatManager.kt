/*
 * Runs one live chat session on an open channel through the ChatManager wrapper and the Sendbird
 * SDK, keeping process-wide state: a started flag, a channel-ready flag and the single handler
 * that receives results. The call order is fixed. First, initialize starts ChatManager. Its
 * onStarted stores the handler and connects the user. The channel is then fetched by URL and
 * reported through onChannelConnected. The caller then enters the channel, loads history and sends
 * messages. Incoming and loaded messages are checked against the handler's blockUserIdList before
 * they reach it. Once the started flag is cleared, leaveChannel, exitChannel and connectUser
 * return at once.
 */
package jp.co.valvilio.nba.screen.game.livechat

import android.content.Context
import androidx.fragment.app.FragmentManager
import app.binding.escapeJson
import app.binding.isWhitespace
import app.channel.events.ConnectionHandler
import app.channel.events.OpenChannelEventHandler
import app.channel.events.OpenChannelResultHandler
import chat.ChatManager
import chat.ChatConnectionState as ConnectionState
import app.dialog.AlertDialogFragment
import app.favorite.AppUtil
import app.groupchannel.BaseChannel
import app.groupchannel.MessageTypeFilter
import app.groupchannel.OpenChannel
import app.message.BaseMessage
import app.message.UserMessage
import app.nba.model.ModerationError
import app.sendbird.util.FileUtils
import app.user.User
import channel.query.ChannelParams
import channel.query.InitParams
import channel.query.MessageListParams
import com.sendbird.android.exception.SendbirdException
import com.sendbird.android.params.UserMessageCreateParams
import common.CustomMessageType
import jp.co.valvilio.nba.R

object LiveChatManager {

    /**
     * Set true only after the user and the channel both resolve without error, and cleared by
     * resetState and exitChannel.
     */
    private var channelReady: Boolean = false
    /**
     * Set when ChatManager reports onStarted, and cleared on leave or exit; connectUser,
     * leaveChannel, exitChannel and isOpen all check it.
     */
    private var connected: Boolean = false
    /**
     * Assigned in onStarted, not when initialize is called, so results arriving before start or
     * after reset are dropped by the null-safe calls.
     */
    private var handler: LiveChatHandler? = null

    interface LiveChatHandler {

        /**
         * Read anew on every filter pass, so changes to the list apply to messages that arrive or
         * load later.
         */
        val blockUserIdList: List<Int>

        fun onChannelConnected(user: User, openChannel: OpenChannel)

        fun onChannelOpened(user: User, openChannel: OpenChannel)

        /**
         * The boolean is the flag the caller passed to loadMessages, forwarded unchanged.
         */
        fun onMessagesFiltered(user: User, userMessages: List<UserMessage>, shouldClearPreviousMessages: Boolean)

        fun onMessagesLoaded(user: User, userMessages: List<UserMessage>)

        fun onMessageReceived(user: User, userMessage: UserMessage)
    }

    private fun onChannelEntered(
        openChannel: OpenChannel,
        user: User,
        ex: SendbirdException?
    ) {
        // The event handler is registered only when entering succeeded; on an error nothing is
        // registered and no callback follows.
        ex ?: run {
            ChatManager.disconnect()
            // The registration is keyed by the channel URL.
            ChatManager.addConnectionHandler(openChannel.url, object : OpenChannelEventHandler() {
                override fun onMessageReceived(
                    channel: BaseChannel,
                    message: BaseMessage
                ) {
                    // Events for any other channel sharing the connection are ignored.
                    if (openChannel.url != channel.url) {
                        return
                    }
                    val customType = message.customType
                    when {
                        customType == CustomMessageType.NormalMessage.type -> {
                            val userMessage = message as UserMessage
                            // Messages without a sender are dropped, since block checks need a
                            // user id.
                            val sender = userMessage.sender ?: return
                            if (!AppUtil.isUserBlocked(
                                    sender.userId,
                                    handler?.blockUserIdList
                                )
                            ) {
                                handler?.onMessageReceived(user, userMessage)
                            }
                        }
                        // Emoticon messages are ignored
                        customType == CustomMessageType.EmoticonMessage.type -> Unit
                        else -> Unit
                    }
                }
            })
        }
    }

    fun leaveChannel(channelUrl: String?) {
        // If the session never started or was already cleared, nothing is paused or reset.
        if (!connected) {
            return
        }

        // The flags and handler stay set until the pause completes and its callback runs
        // resetState.
        ChatManager.pauseConnection {
            resetState(channelUrl)
        }
    }

    private fun resetState(channelUrl: String?) {
        // exitChannel runs before connected is cleared on the next line, because exitChannel
        // returns early when connected is false.
        channelUrl?.let { exitChannel(it) }
        connected = false
        channelReady = false
        // Clearing the handler makes any late SDK callbacks no-ops.
        handler = null
    }

    fun sendMessage(
        context: Context?,
        fm: FragmentManager?,
        sendText: String,
        currentPlayerPosition: Double,
        user: User,
        openChannel: OpenChannel,
        successAction: () -> Unit
    ) {
        // Without a context or fragment manager, nothing is sent and successAction is not called.
        context ?: return
        fm ?: return
        // Empty or whitespace-only input is rejected before any network call.
        if (sendText.isEmpty() || sendText.isWhitespace()) {
            return
        }
        // Enter the channel before sending the message
        openChannel.enter {
            sendTextMessage(
                sendText,
                currentPlayerPosition,
                openChannel,
                successAction,
                user,
                fm,
                context,
                it
            )
        }
    }

    private fun sendTextMessage(
        sendText: String,
        currentPlayerPosition: Double,
        openChannel: OpenChannel,
        successAction: () -> Unit,
        user: User,
        fm: FragmentManager,
        context: Context,
        it: SendbirdException?
    ) {
        // The escaped text is used both as the message body and as the content inside the JSON
        // data; TextMessageModel unescapes the body on the way back.
        val jsonStr = sendText.escapeJson()
        val textMessage = TextMessage(jsonStr, currentPlayerPosition)
        openChannel.sendUserMessage(
            UserMessageCreateParams(jsonStr)
                .apply {
                    // The data carries the player position with the text, so receivers can tie the
                    // message to the playback time.
                    data = TextMessage.toJson(textMessage)
                    // Marking the message as normal is what lets the receive handler,
                    // fromUserMessages and loadPreviousMessages accept it.
                    customType = CustomMessageType.NormalMessage.type
                    translationTargetLanguages = null
                }) { message, e ->
            onMessageSent(successAction, user, fm, context, message, e)
        }
    }

    private fun onMessageSent(
        successAction: () -> Unit,
        user: User,
        fm: FragmentManager,
        context: Context,
        userMessage: UserMessage?,
        e: SendbirdException?
    ) {
        // On any send error, an alert is shown and the method returns, so successAction and the
        // handler are skipped.
        e?.let {
            // The profanity-blocked status gets its own message text; every other error shows the
            // generic text.
            if (it.a() == ModerationError.PROFANITY_MESSAGE_BLOCKED.statusCode) {
                AlertDialogFragment.showWithTitleAndMessage(
                    fm = fm,
                    title = context.getString(R.string.alert_title_error),
                    message = context.getString(
                        ModerationError.PROFANITY_MESSAGE_BLOCKED.messageId
                    ),
                    positiveAction = {}
                )
            } else {
                AlertDialogFragment.showWithTitleAndMessageOnly(
                    fm = fm,
                    title = context.getString(R.string.alert_title_error),
                    message = context.getString(ModerationError.OTHER.messageId),
                    positiveAction = {}
                )
            }
            return
        }
        // A sent message is handed to the handler like an incoming one, without the block filter.
        userMessage?.let {
            successAction.invoke()
            handler?.onMessageReceived(user, it)
        }
    }

    private fun notifyChannelOpened(
        user: User,
        openChannel: OpenChannel,
        e: SendbirdException?
    ) {
        // The handler is notified whether or not entering reported an exception.
        handler?.onChannelOpened(user, openChannel)
    }

    private fun onMessagesLoaded(
        user: User,
        putBehind: Boolean,
        messages: List<BaseMessage>?,
        e: SendbirdException?
    ) {
        // A load error is dropped with no callback to the handler.
        e?.let { return }
        messages?.let { msgList ->
            val filtered = msgList.filterIsInstance<UserMessage>()
                .filter {
                    // A message with no sender is removed; the others are kept only if the sender
                    // is not blocked.
                    !AppUtil.isUserBlocked(
                        it.sender?.userId ?: return@filter false,
                        handler?.blockUserIdList
                    )
                }
            handler?.onMessagesFiltered(user, filtered, putBehind)
        }
    }

    private fun onPreviousMessagesLoaded(
        user: User,
        messages: List<BaseMessage>?,
        e: SendbirdException?
    ) {
        // A null list returns before the error is checked; either case ends without a callback.
        messages ?: return
        e?.let { return }
        val filtered = messages.filterIsInstance<UserMessage>()
            .filter {
                !AppUtil.isUserBlocked(
                    it.sender?.userId ?: return@filter false,
                    handler?.blockUserIdList
                )
            }
        handler?.onMessagesLoaded(user, filtered)
    }

    fun initialize(
        context: Context,
        handler: LiveChatHandler,
        userId: String,
        channelUrl: String
    ) {
        // Failures reported to onFailed are ignored, so on failure the handler is never stored and
        // no callback follows.
        ChatManager.init(
            InitParams(FileUtils.appId("YOUR_SENDBIRD_APP_ID"), context, false),
            object : ConnectionHandler {
                override fun onStarted() {
                    connected = true
                    LiveChatManager.handler = handler
                    connectUser(userId, channelUrl)
                }

                override fun onFinished() = Unit

                override fun onFailed(e: SendbirdException?) = Unit
            })
        ChatManager.setLogEnabled(false)
    }

    /**
     * Both the local flag and the SDK's state must agree; after exitChannel clears the flag, this
     * is false even while the SDK is still open.
     */
    val isOpen get() = connected && ChatManager.getConnectionState() == ConnectionState.OPEN

    private fun connectUser(userId: String, channelUrl: String) {
        if (!connected) {
            return
        }
        ChatManager.connect(userId) { user, ex ->
            onUserConnected(
                channelUrl,
                user,
                ex
            )
        }
    }

    private fun onUserConnected(channelUrl: String, user: User?, e: SendbirdException?) {
        // A connect error ends the chain silently; a null user is passed on and rejected later in
        // onChannelConnected.
        e?.let { return }
        OpenChannel.getChannel(channelUrl) { openChannel, ex ->
            onChannelConnected(
                user,
                openChannel,
                ex
            )
        }
    }

    private fun onChannelConnected(
        user: User?,
        openChannel: OpenChannel?,
        e: SendbirdException?
    ) {
        e?.let { return }
        user ?: return
        // Only when there is no error and both the user and the channel are present is the channel
        // marked ready and the handler told.
        openChannel ?: return
        channelReady = true
        handler?.onChannelConnected(user, openChannel)
    }

    /**
     * Enters the channel and then registers the live message listener, unlike subscribeChannel,
     * which only reports onChannelOpened.
     */
    fun enterChannel(user: User, openChannel: OpenChannel) {
        openChannel.enter {
            onChannelEntered(openChannel, user, it)
        }
    }

    fun subscribeChannel(user: User, openChannel: OpenChannel) {
        openChannel.enter {
            notifyChannelOpened(user, openChannel, it)
        }
    }

    /**
     * The flags are cleared right after the lookup starts, before its callback runs, so isOpen
     * turns false at once.
     */
    fun exitChannel(channelUrl: String) {
        if (!connected) {
            return
        }
        OpenChannel.getChannel(channelUrl, object : OpenChannelResultHandler {
            override fun onOpenChannelResult(channel: OpenChannel?, ex: SendbirdException?) {
                // If the lookup fails, neither exit nor pause is issued.
                ex?.let { return }
                // The exit result is ignored, and the pause below is issued straight after exit
                // without waiting for it to finish.
                channel?.exit {
                    ignoreError(it)
                }
                ChatManager.pauseConnection {
                    onLeaveComplete()
                }
            }

            private fun ignoreError(it: SendbirdException?) = Unit

            private fun onLeaveComplete() = Unit
        })
        connected = false
        channelReady = false
    }

    fun loadMessages(
        user: User,
        openChannel: OpenChannel,
        shouldClearPreviousMessages: Boolean
    ) {
        // Asks for up to 20 messages with reverse set; on a fresh load, the handler is told
        // through the flag whether to replace its list.
        openChannel.createQuery(
            ChannelParams(
                reverse = true,
                limit = 20
            )
        ).load { messages, ex ->
            onMessagesLoaded(user, shouldClearPreviousMessages, messages, ex)
        }
    }

    fun loadPreviousMessages(
            lastMessageId: Long,
            user: User,
            openChannel: OpenChannel
    ) {
        // Pages backward from lastMessageId: for an id of 500, it fetches up to 20 older normal
        // user messages, excluding message 500 itself and anything newer.
        openChannel.loadMessages(
                lastMessageId,
                MessageListParams().apply {
                    previousResultSize = 20
                    nextResultSize = 0
                    isInclusive = false
                    reverse = true
                    messageTypeFilter = MessageTypeFilter.USER
                    customTypesFilter = listOf(CustomMessageType.NormalMessage.type)
                }
        ) { messages, ex ->
            onPreviousMessagesLoaded(user, messages, ex)
        }
    }
}
