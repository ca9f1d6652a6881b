/*
 * Hosts a PlayerView with a progress indicator, an error area with retry, a settings sheet and a
 * live chat list, all driven by collaborators handed in from outside. The setters only store view
 * models, actions and listeners; observeLifecycle then registers this view with the owner's
 * lifecycle and subscribes to player state and network changes, so setPlayerViewModel must run
 * before it or the player state goes unobserved. ON_START and ON_STOP join and leave the chat
 * through LiveChatManager, whose callbacks fill chatMessages and re-render the list on the UI
 * thread via post. ON_DESTROY resets the player and detaches it from the view.
 */
package jp.co.valvilio.nba.screen.event.views

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.TextView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerView
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.setSafeClickListener
import app.databinding.ViewPlaybackPanelBinding as PlaybackPanelBinding
import app.dialog.AlertMessageDialog
import app.dialog.ChatInputDialog
import app.dialog.MessageActionSheet
import app.dialog.PlayerSettingsSheet
import app.favorite.BitrateSelector
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.ViewportUtils
import app.groupchannel.OpenChannel
import app.message.UserMessage
import app.nba.model.PlaybackSpeed
import app.nba.model.VideoBitrate
import app.player2.PlaybackAction
import app.user.User
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.event.EventViewModel
import jp.co.valvilio.nba.screen.game.livechat.LiveChatManager
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import network.NetworkMonitor

/**
 * The player of the event page with its title, error / retry area and, when the event has a chat
 * channel and the user shows live chat, the chat under it. EventDetailFragment builds it;
 * EventPlayerBinder configures it once the player exists.
 */
@UnstableApi
class EventDetailPlaybackView(context: Context) : FrameLayout(context), LifecycleEventObserver,
    LiveChatManager.LiveChatHandler {

    /**
     * Inflated with attachToRoot true, so the panel layout becomes a child of this FrameLayout and
     * every view below is reached through this binding.
     */
    private val binding: PlaybackPanelBinding =
        PlaybackPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Set from outside; updateOrientation toggles the fullscreen flag on it and skips that step
     * while it is null.
     */
    var window: Window? = null

    val playerView: PlayerView
        get() = binding.playerView

    private var eventViewModel: EventViewModel? = null
    private var playerViewModel: RExoPlayerViewModel? = null
    private var title: String = ""
    /**
     * Read on each network change in observeLifecycle; false means losing the connection stops
     * playback.
     */
    private var isCellularAllowed = false
    /**
     * Passed to updateFullscreenLayout whenever the chat connects or stops, so the chat's
     * visibility follows the last stretch state set here.
     */
    private var isStretched = false
    private var stretchAction: ((Boolean) -> Unit)? = null
    private var loginAction: (() -> Unit)? = null
    private var wifiAlertListener: NetworkMonitor.ChangeListener? = null
    private var controlTypeListener: ((PlaybackAction) -> Unit)? = null
    /**
     * Kept so onDetachedFromWindow can end the network observation registered for this owner.
     */
    private var lifecycleOwner: LifecycleOwner? = null

    // live chat
    private var chatUser: User? = null
    /**
     * Non-null only while joined; it gates the chat layout's visibility and posting in
     * showChatInput.
     */
    private var chatChannel: OpenChannel? = null
    /**
     * Set when a join starts, before any connection callback, so a second startChat returns early;
     * stopChat uses it to know what to leave.
     */
    private var chatChannelUrl: String? = null
    /**
     * Draft text kept between openings of the input dialog; it resets to empty only in
     * sendMessage's completion callback.
     */
    private var chatText: CharSequence = ""
    /**
     * Ordered newest first: received messages go in at index 0, while loaded pages are appended at
     * the end.
     */
    private val chatMessages = mutableListOf<TextMessageModel>()

    init {
        // Hiding the error area first lets a new Error state from the reload show it again.
        binding.retryButton.setSafeClickListener {
            binding.errorLayout.visibility = View.GONE
            eventViewModel?.reloadPlaybackState()
        }
        // The controller's fullscreen button is the stretch button.
        binding.playerView.setFullscreenButtonClickListener { stretch -> stretchAction?.invoke(stretch) }
        binding.chatInputButton.setSafeClickListener { showChatInput() }
        // The controls' options button, as on the video page: source, bitrate and speed.
        binding.root.findViewById<View>(R.id.settings_image_view).setSafeClickListener { showTrackSelection() }
    }

    /**
     * A chosen source goes to the event view model (the fragment switches the player's content);
     * bitrate and speed go to the player.
     */
    private fun showTrackSelection() {
        // Each of these guards ends the method without a sheet: it needs a BaseActivity for its
        // fragment manager, a created player, and the event data and AMS data already loaded.
        val activity = context as? BaseActivity ?: return
        val player = playerViewModel?.player?.value ?: return
        val viewModel = eventViewModel ?: return
        val eventData = viewModel.playbackInfo.value?.eventData ?: return
        val amsData = viewModel.amsData ?: return
        val preferences = AppPreferences(context)
        PlayerSettingsSheet.showVideoSourceSheet(
            fragmentManager = activity.supportFragmentManager,
            selectedSource = amsData.resource,
            sourceList = eventData.visibleResources,
            selectedBitrate = preferences.getBitrateLabel(false),
            bitrateList = BitrateSelector.getAvailableBitrates(amsData.ams.bitrates),
            castBitrateList = emptyList(),
            selectedSpeed = viewModel.playbackSpeed,
            speedList = PlaybackSpeed.getAvailableSpeeds(false).toList()
        ) { selection ->
            when (selection) {
                is PlayerSettingsSheet.Selection.SelectSource -> viewModel.onContentChanged(selection.source, eventData)
                is PlayerSettingsSheet.Selection.SelectBitrate -> {
                    // Saved before the player switches, so the next sheet shows this label as
                    // selectedBitrate via getBitrateLabel.
                    preferences.setBitrateLabel(VideoBitrate.fromBitrateRange(selection.bitrate).compositeLabel, false)
                    player.dispatchControl(PlaybackAction.ChangeBitrate(selection.bitrate))
                }
                is PlayerSettingsSheet.Selection.SelectSpeed -> {
                    // Stored on the view model, which the next sheet reads back as selectedSpeed.
                    viewModel.playbackSpeed = selection.speed
                    player.dispatchControl(PlaybackAction.ChangeSpeed(selection.speed.value))
                }
                else -> Unit
            }
        }
    }

    fun setCellularAllowed(allowed: Boolean) {
        isCellularAllowed = allowed
    }

    fun setTitle(title: String) {
        this.title = title
    }

    fun setViewModel(viewModel: EventViewModel) {
        eventViewModel = viewModel
    }

    fun setPlayerViewModel(viewModel: RExoPlayerViewModel) {
        playerViewModel = viewModel
    }

    fun setOnClickStretchButtonAction(action: (Boolean) -> Unit) {
        stretchAction = action
    }

    fun setLoginAction(action: () -> Unit) {
        loginAction = action
    }

    fun setWifiAlertListener(listener: NetworkMonitor.ChangeListener) {
        wifiAlertListener = listener
    }

    fun setOnControlTypeListener(listener: (PlaybackAction) -> Unit) {
        controlTypeListener = listener
    }

    fun setControllerEnabled(enabled: Boolean) {
        binding.playerView.useController = enabled
    }

    fun setStretched(stretched: Boolean) {
        isStretched = stretched
    }

    /**
     * Follows the owner's lifecycle (chat on start / stop, release on destroy), the player's state
     * (progress, error) and the network: offline without consent to mobile data stops playback.
     */
    fun observeLifecycle(owner: LifecycleOwner) {
        // Removing first keeps one registration per owner; re-adding replays events up to the
        // owner's current state, so ON_START may arrive again, which startChat's chatChannelUrl
        // guard absorbs.
        owner.lifecycle.removeObserver(this)
        owner.lifecycle.addObserver(this)
        // Idle and Loading show the spinner and any other state hides it; Error also opens the
        // error area, which only the retry button closes.
        playerViewModel?.playerState?.observe(owner) { state ->
            binding.progress.visibility =
                if (state == RExoPlayerViewModel.PlayerState.Idle || state == RExoPlayerViewModel.PlayerState.Loading) View.VISIBLE
                else View.GONE
            if (state is RExoPlayerViewModel.PlayerState.Error) {
                binding.errorLayout.visibility = View.VISIBLE
                binding.errorText.setText(R.string.error)
            }
        }
        // Ignored until a player exists. A lost connection without mobile-data consent stops
        // playback through the control listener, then alerts; regaining the connection restarts
        // nothing here.
        NetworkMonitor.observe(owner) { connected ->
            playerViewModel?.player?.value ?: return@observe
            if (!connected && !isCellularAllowed) {
                controlTypeListener?.invoke(PlaybackAction.Stop)
                wifiAlertListener?.onChange()
            }
        }
        lifecycleOwner = owner
    }

    fun updateOrientation(isLandscape: Boolean, isFullscreen: Boolean, isPip: Boolean) {
        val screenSize = ViewportUtils.getScreenSize(context)
        val viewportSize = ViewportUtils.getDisplaySize(context)
        // Example: a screen 1080 px wide outside fullscreen gives 1080 * 9 / 16 = 607 px high, the
        // integer division dropping the .5; landscape fullscreen outside picture-in-picture fills
        // the width and the display height.
        binding.playerView.layoutParams =
            if (isLandscape && isFullscreen && !isPip) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewportSize.y)
            } else {
                FrameLayout.LayoutParams(screenSize.x, screenSize.x * 9 / 16)
            }
        // The status bar flag ignores isPip, so landscape fullscreen in picture-in-picture still
        // sets it while the layout keeps the 16:9 size.
        window?.let {
            if (isLandscape && isFullscreen) it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * The chat stays hidden in fullscreen.
     */
    fun updateFullscreenLayout(isFullscreen: Boolean) {
        // Without a joined channel the chat stays hidden in either mode.
        binding.chatLayout.visibility = if (!isFullscreen && chatChannel != null) View.VISIBLE else View.GONE
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> startChat()
            Lifecycle.Event.ON_STOP -> stopChat()
            Lifecycle.Event.ON_DESTROY -> {
                // The player is reset before the view lets go of it, leaving the PlayerView
                // holding no player once the owner is destroyed.
                playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Reset)
                binding.playerView.player = null
            }
            else -> Unit
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the chat here covers a detach without an ON_STOP; stopChat returns at once if
        // the channel was already left.
        stopChat()
        lifecycleOwner?.let { NetworkMonitor.stopObserving(it) }
    }

    /*--------------
     * Live chat
     * -------------*/

    /**
     * Joins the event's chat channel when the user shows live chat and the event has one.
     */
    fun startChat() {
        // Nothing starts until the event data with its chat settings has loaded; a later ON_START
        // tries again.
        val sendbird = eventViewModel?.playbackInfo?.value?.eventData?.sendbird ?: return
        if (!AppPreferences(context).isShowLiveChat || sendbird.channelUrl.isEmpty() || chatChannelUrl != null) return
        chatChannelUrl = sendbird.channelUrl
        LiveChatManager.initialize(context, this, sendbird.userId, sendbird.channelUrl)
    }

    fun stopChat() {
        chatChannelUrl ?: return
        LiveChatManager.leaveChannel(chatChannelUrl)
        chatChannelUrl = null
        chatChannel = null
        // chatChannel is now null, so this hides the chat whatever isStretched holds.
        updateFullscreenLayout(isStretched)
    }

    /**
     * Posting needs a signed-in user; otherwise the login action runs.
     */
    private fun showChatInput() {
        // The login check comes before the other guards, so signed-out users are sent to log in
        // even with no channel joined.
        if (!AppUtil.isLoggedIn()) {
            loginAction?.invoke()
            return
        }
        val manager = (context as? BaseActivity)?.supportFragmentManager ?: return
        val user = chatUser ?: return
        val channel = chatChannel ?: return
        // Local copy updated by the dialog's text stream and read when the send action runs, so
        // the message sent is what was typed at that moment.
        var text: CharSequence = chatText
        ChatInputDialog.show(manager, chatText) {
            // Player position in seconds: 90500 ms gives 90.5, and with no player it is 0.0.
            val positionSec = (playerViewModel?.player?.value?.currentPosition ?: 0L) / 1000.0
            LiveChatManager.sendMessage(context, manager, text.toString(), positionSec, user, channel) { chatText = "" }
        }.subscribe { text = it; chatText = it }
    }

    override val blockUserIdList: List<Int>
        get() = eventViewModel?.blockedUserIds?.value ?: emptyList()

    override fun onChannelConnected(user: User, openChannel: OpenChannel) {
        chatUser = user
        chatChannel = openChannel
        LiveChatManager.enterChannel(user, openChannel)
        LiveChatManager.loadMessages(user, openChannel, true)
        // Posted so the chat layout update runs on the view's UI thread after the join and the
        // first page request start.
        post { updateFullscreenLayout(isStretched) }
    }

    override fun onChannelOpened(user: User, openChannel: OpenChannel) {
        // Only stores the user and channel; entering the channel and loading messages happen in
        // onChannelConnected.
        chatUser = user
        chatChannel = openChannel
    }

    override fun onMessagesFiltered(user: User, userMessages: List<UserMessage>, shouldClearPreviousMessages: Boolean) {
        if (shouldClearPreviousMessages) chatMessages.clear()
        // Messages that convert to null are dropped; every callback re-renders the whole list on
        // the UI thread through post.
        chatMessages.addAll(TextMessageModel.fromUserMessages(user, userMessages).filterNotNull())
        post { showMessages() }
    }

    override fun onMessagesLoaded(user: User, userMessages: List<UserMessage>) {
        chatMessages.addAll(TextMessageModel.fromUserMessages(user, userMessages).filterNotNull())
        post { showMessages() }
    }

    override fun onMessageReceived(user: User, userMessage: UserMessage) {
        TextMessageModel.fromUserMessage(user, userMessage)?.let { chatMessages.add(0, it) }
        post { showMessages() }
    }

    /**
     * Newest first; a tap on someone else's message offers report / block (each confirmed first),
     * a long tap on the last row loads earlier messages.
     */
    private fun showMessages() {
        val container = binding.chatMessages
        // The list is rebuilt from chatMessages on every call, so rows always match the list's
        // current order.
        container.removeAllViews()
        chatMessages.forEach { message ->
            container.addView(TextView(context).apply {
                text = "${message.userName}: ${message.message}"
                // Own messages get no tap action, so users cannot report or block themselves from
                // here.
                if (!message.isOwn) setOnClickListener { showMessageActions(message) }
            })
        }
        chatMessages.lastOrNull()?.let { last ->
            container.getChildAt(container.childCount - 1)?.setOnLongClickListener {
                val user = chatUser ?: return@setOnLongClickListener true
                val channel = chatChannel ?: return@setOnLongClickListener true
                LiveChatManager.loadPreviousMessages(last.messageId, user, channel)
                true
            }
        }
    }

    private fun showMessageActions(message: TextMessageModel) {
        val manager = (context as? BaseActivity)?.supportFragmentManager ?: return
        // Each choice only opens a confirmation dialog; the report or block call runs from its
        // positive button.
        MessageActionSheet.showMessageActions(manager, message) { action ->
            when (action) {
                is MessageActionSheet.MessageAction.Report -> AlertMessageDialog.show(
                    manager,
                    getFormattedString(R.string.message_report_title, action.userName),
                    getStringFromResource(R.string.message_report_msg),
                    R.string.message_report_btn,
                    { eventViewModel?.reportChatMessage(message) },
                    R.string.gss_cancel_button
                )
                is MessageActionSheet.MessageAction.Block -> AlertMessageDialog.show(
                    manager,
                    getFormattedString(R.string.message_block_title, action.userName),
                    getStringFromResource(R.string.message_block_msg),
                    R.string.message_block_btn,
                    { eventViewModel?.blockChatUser(message) },
                    R.string.gss_cancel_button
                )
                else -> Unit
            }
        }
    }
}
