/*
 * Hosts the game player in a frame and connects its inflated panel and overlay to the game and
 * player view models, which the owner passes in through setters before calling attachLifecycle.
 * attachLifecycle observes the player state, showing the spinner on Idle or Loading and the error
 * area on Error. It also observes connectivity, which can stop playback and leave
 * isPendingPlayback set until a reconnect or resumePlayer syncs the player again. As a lifecycle
 * observer it joins the chat on start, leaves it on stop and resets the player on destroy. Chat
 * callbacks fill chatMessages and post showMessages, which rebuilds the whole message list on the
 * view's thread.
 */
package jp.co.valvilio.nba.screen.game.views

import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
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
import app.binding.setSafeClickListener
import app.databinding.PlaybackOverlayBinding
import app.databinding.ViewPlaybackPanelBinding as PlaybackPanelBinding
import app.dialog.ChatInputDialog
import app.dialog.MessageActionSheet
import app.favorite.AppPreferences
import app.favorite.AppUtil
import app.favorite.BitrateSelector
import app.favorite.ViewportUtils
import app.groupchannel.OpenChannel
import app.message.UserMessage
import app.dialog.PlayerSettingsSheet
import app.nba.model.PlaybackSpeed
import app.nba.model.VideoBitrate
import app.player2.PlaybackAction
import app.user.User
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.game.GameViewModel
import jp.co.valvilio.nba.screen.game.livechat.LiveChatManager
import jp.co.valvilio.nba.screen.game.livechat.TextMessageModel
import network.NetworkMonitor

/**
 * The player of the game page with its error / retry area and, while the game is live and the
 * user shows live chat, the chat under it. GameDetailFragment builds it; PlayerSetupHandler
 * configures it once the player exists. The handlers in this package are its click and result
 * actions.
 */
@UnstableApi
class GameDetailPlaybackView(context: Context) : FrameLayout(context), LifecycleEventObserver,
    LiveChatManager.LiveChatHandler {

    /**
     * Inflated and attached to this frame at construction; the player, error, progress and chat
     * views all come from this binding.
     */
    val gameDetailBinding: PlaybackPanelBinding =
        PlaybackPanelBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Laid over the video, under the controls (the player's overlay frame); a tap beside the
     * controls shows or hides them (OrientationToggleHandler).
     */
    val overlayBinding: PlaybackOverlayBinding =
        PlaybackOverlayBinding.inflate(LayoutInflater.from(context), gameDetailBinding.playerView.overlayFrameLayout, true)

    /**
     * Set through setViewModel; until then, track selection and chat start do nothing, and the
     * blocked-user list is empty.
     */
    var gameViewModel: GameViewModel? = null
        private set
    /**
     * Set through setPlayerViewModel; it must be set before attachLifecycle, because the player
     * state observer is only registered if this is non-null at that moment.
     */
    var playerViewModel: RExoPlayerViewModel? = null
        private set
    var visibilityChangeListener: ((Boolean) -> Unit)? = null

    /**
     * Set when the user confirmed playing over a mobile network.
     */
    var isPlaybackAllowed: Boolean = false
    /**
     * Set when connectivity drops without consent and playback is stopped; a reconnect then
     * resyncs the player, and only resumePlayer clears the flag.
     */
    var isPendingPlayback: Boolean = false
    /**
     * True while the error area with the retry button is visible, which the player state observer
     * turns on for an Error state.
     */
    val isErrorShown: Boolean
        get() = gameDetailBinding.errorLayout.visibility == View.VISIBLE

    val playerView: PlayerView
        get() = gameDetailBinding.playerView

    /**
     * The window whose fullscreen flag updateOrientation toggles; while null, the flag is left
     * alone.
     */
    private var window: Window? = null
    private var stretchAction: ((Boolean) -> Unit)? = null
    private var loginAction: (() -> Unit)? = null
    private var wifiAlertListener: (() -> Unit)? = null
    private var controlTypeListener: ((PlaybackAction) -> Unit)? = null
    private var controlsVisibilityListener: ((Boolean) -> Unit)? = null
    private var accessChangeListener: NetworkMonitor.ChangeListener? = null
    private var lifecycleOwner: LifecycleOwner? = null
    /**
     * Set by setStretchMode; in landscape it chooses between the viewport-height layout and the
     * 16:9 layout. It is also passed to setDetailsVisible as the fullscreen flag after the chat
     * connects or stops.
     */
    private var isStretched: Boolean = false

    // live chat
    private var chatUser: User? = null
    /**
     * Non-null once the channel has opened or connected; the chat layout is shown, and chat input
     * is possible, only while it is set.
     */
    private var chatChannel: OpenChannel? = null
    /**
     * Marks that a join has started. startChat returns early while it is set, so repeated ON_START
     * events don't join twice, and stopChat uses it as the channel to leave.
     */
    private var chatChannelUrl: String? = null
    /**
     * The draft text kept between openings of the input dialog; it is cleared once a send's
     * callback runs.
     */
    private var chatText: CharSequence = ""
    /**
     * Newest message at index 0: received messages are inserted at the front, and loaded pages are
     * appended at the end.
     */
    private val chatMessages = mutableListOf<TextMessageModel>()

    init {
        // Hides the error area before resuming, so isErrorShown is already false while playback
        // restarts.
        gameDetailBinding.retryButton.setSafeClickListener {
            gameDetailBinding.errorLayout.visibility = View.GONE
            ResumePlaybackAction(this)()
        }
        overlayBinding.frame.setOnClickListener { OrientationToggleHandler(this)(overlayBinding.frame) }
        // The controller's fullscreen button is the stretch button.
        gameDetailBinding.playerView.setFullscreenButtonClickListener { stretch -> stretchAction?.invoke(stretch) }
        gameDetailBinding.chatInputButton.setSafeClickListener { showChatInput() }
        // The controls' options button, as on the video page: feed, bitrate and speed.
        gameDetailBinding.root.findViewById<View>(R.id.settings_image_view).setSafeClickListener { showTrackSelection() }
    }

    /**
     * A chosen feed goes to the game view model (the fragment switches the player's content);
     * bitrate and speed go to the player.
     */
    private fun showTrackSelection() {
        // If any precondition is missing (no BaseActivity host, player, game view model, game or
        // stream data), the sheet silently does not open.
        val activity = context as? BaseActivity ?: return
        val player = playerViewModel?.player?.value ?: return
        val viewModel = gameViewModel ?: return
        val gameModel = viewModel.gameStateLive.value?.gameModel ?: return
        val amsData = viewModel.amsData ?: return
        val preferences = AppPreferences(context)
        PlayerSettingsSheet.showSourceSheet(
            fragmentManager = activity.supportFragmentManager,
            selectedSource = amsData.source,
            sourceList = gameModel.playableSources,
            selectedBitrate = preferences.getBitrateLabel(false),
            bitrateList = BitrateSelector.getAvailableBitrates(amsData.ams.bitrates),
            castBitrateList = emptyList(),
            selectedSpeed = viewModel.playerType,
            speedList = PlaybackSpeed.getAvailableSpeeds(false).toList()
        ) { selection ->
            when (selection) {
                is PlayerSettingsSheet.Selection.SelectSource -> viewModel.sendChatAction(selection.source, gameModel)
                is PlayerSettingsSheet.Selection.SelectBitrate -> {
                    // The label is stored before the player changes, so the next opening of the
                    // sheet shows the chosen bitrate; the false flag matches the one used when
                    // reading it above.
                    preferences.setBitrateLabel(VideoBitrate.fromBitrateRange(selection.bitrate).compositeLabel, false)
                    player.dispatchControl(PlaybackAction.ChangeBitrate(selection.bitrate))
                }
                is PlayerSettingsSheet.Selection.SelectSpeed -> {
                    // The speed is kept on the game view model and read back as the selected speed
                    // the next time the sheet opens.
                    viewModel.playerType = selection.speed
                    player.dispatchControl(PlaybackAction.ChangeSpeed(selection.speed.value))
                }
                else -> Unit
            }
        }
    }

    fun setWindow(window: Window?) {
        this.window = window
    }

    fun setAllowCellular(allowed: Boolean) {
        isPlaybackAllowed = allowed
    }

    fun setViewModel(viewModel: GameViewModel) {
        gameViewModel = viewModel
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

    fun setWifiAlertListener(listener: () -> Unit) {
        wifiAlertListener = listener
    }

    fun setOnControlTypeListener(listener: (PlaybackAction) -> Unit) {
        controlTypeListener = listener
    }

    fun setControlsVisibilityListener(listener: (Boolean) -> Unit) {
        controlsVisibilityListener = listener
    }

    fun setAccessChangeListener(listener: NetworkMonitor.ChangeListener) {
        accessChangeListener = listener
    }

    /**
     * Follows the owner's lifecycle (position on pause, release on destroy) and the network: going
     * offline without the user's consent to mobile data stops playback and asks again.
     */
    fun attachLifecycle(owner: LifecycleOwner) {
        // Removing first keeps this view from being registered twice when it is attached again to
        // the same owner.
        owner.lifecycle.removeObserver(this)
        owner.lifecycle.addObserver(this)
        // Idle or Loading shows the spinner and any other state hides it; an Error state also
        // shows the error area and fills in its text.
        playerViewModel?.playerState?.observe(owner) { state ->
            gameDetailBinding.progress.visibility =
                if (state == RExoPlayerViewModel.PlayerState.Idle || state == RExoPlayerViewModel.PlayerState.Loading) View.VISIBLE
                else View.GONE
            if (state is RExoPlayerViewModel.PlayerState.Error) {
                gameDetailBinding.errorLayout.visibility = View.VISIBLE
                SetErrorTextAction(this)()
            }
        }
        // Network changes are ignored while no player exists yet.
        NetworkMonitor.observe(owner) { connected ->
            val player = playerViewModel?.player?.value ?: return@observe
            // Setting isPendingPlayback here is what lets the reconnect branch below resync the
            // player later; that branch leaves the flag set.
            if (!connected && !isPlaybackAllowed) {
                controlTypeListener?.invoke(PlaybackAction.Stop)
                isPendingPlayback = true
                wifiAlertListener?.invoke()
                accessChangeListener?.onChange()
            } else if (connected && isPendingPlayback) {
                PlaybackClickHandler.syncState(player, this)
            }
        }
        // Kept so that onDetachedFromWindow can stop the network observation for this owner.
        lifecycleOwner = owner
    }

    fun updateOrientation(isScreenLandscape: Boolean, isFullscreen: Boolean, isPip: Boolean) {
        updateLayout(isScreenLandscape, isFullscreen, isPip)
        // The fullscreen flag is added only in landscape fullscreen; any other combination clears
        // it, for example when returning to portrait.
        window?.let {
            if (isScreenLandscape && isFullscreen) it.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
            else it.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        }
    }

    /**
     * Landscape fullscreen (outside picture-in-picture) fills the viewport; otherwise 16:9 of the
     * screen width.
     */
    fun updateLayout(isLandscape: Boolean, isVisible: Boolean, isPip: Boolean) {
        val screenSize = ViewportUtils.getScreenSize(context)
        val viewportSize = ViewportUtils.getDisplaySize(context)
        // Example: a 1080 px wide screen outside the stretched landscape case gives a 1080 x 607
        // player, because integer division truncates 1080 * 9 / 16 = 607.5.
        gameDetailBinding.playerView.layoutParams =
            if (isLandscape && isStretched && !isPip) {
                FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, viewportSize.y)
            } else {
                FrameLayout.LayoutParams(screenSize.x, screenSize.x * 9 / 16)
            }
        // The isVisible argument goes to the controls visibility listener regardless of which size
        // was chosen.
        controlsVisibilityListener?.invoke(isVisible)
    }

    fun setStretchMode(stretch: Boolean) {
        isStretched = stretch
    }

    /**
     * The chat (and the rest of the details) stay hidden in fullscreen.
     */
    fun setDetailsVisible(isFullscreen: Boolean) {
        // Shown only outside fullscreen and once a channel exists, so the layout stays gone until
        // onChannelConnected re-runs this after setting chatChannel.
        gameDetailBinding.chatLayout.visibility =
            if (!isFullscreen && chatChannel != null) View.VISIBLE else View.GONE
    }

    fun resetControls() {
        gameDetailBinding.errorLayout.visibility = View.GONE
        gameDetailBinding.progress.visibility = View.GONE
        gameDetailBinding.playerView.useController = true
    }

    fun setPlaybackVisible(visible: Boolean) {
        // INVISIBLE rather than GONE keeps the player's space in the layout, so the surrounding
        // views don't shift.
        gameDetailBinding.playerView.visibility = if (visible) View.VISIBLE else View.INVISIBLE
    }

    fun setControlsVisible(visible: Boolean) {
        if (visible) gameDetailBinding.playerView.showController() else gameDetailBinding.playerView.hideController()
    }

    fun hideControls() {
        gameDetailBinding.playerView.hideController()
    }

    fun resumePlayer() {
        val player = playerViewModel?.player?.value ?: return
        // Resyncs the player with this view first, then drops the pending flag that the network
        // observer set.
        PlaybackClickHandler.syncState(player, this)
        isPendingPlayback = false
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> startChat()
            Lifecycle.Event.ON_STOP -> stopChat()
            Lifecycle.Event.ON_DESTROY -> {
                // The player is reset through its view model, and then the view drops its
                // reference so it no longer holds the player once the owner is destroyed.
                playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Reset)
                gameDetailBinding.playerView.player = null
            }
            else -> Unit
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Leaving the chat here too covers removal from the window without a stop event; stopChat
        // returns at once if the chat was already left.
        stopChat()
        lifecycleOwner?.let { NetworkMonitor.stopObserving(it) }
    }

    /*--------------
     * Live chat
     * -------------*/

    /**
     * Joins the game's chat channel when the user shows live chat and the game has one.
     */
    fun startChat() {
        // If no game is loaded yet, or the game has no chat data, the chat stays off.
        val sendbird = gameViewModel?.gameStateLive?.value?.gameModel?.sendbird ?: return
        // The chatChannelUrl check makes repeated calls do nothing until stopChat clears it.
        if (!AppPreferences(context).isShowLiveChat || sendbird.channelUrl.isEmpty() || chatChannelUrl != null) return
        chatChannelUrl = sendbird.channelUrl
        // The result arrives later through onChannelOpened or onChannelConnected on this handler.
        LiveChatManager.initialize(context, this, sendbird.userId, sendbird.channelUrl)
    }

    fun stopChat() {
        // Nothing to leave if startChat never joined.
        chatChannelUrl ?: return
        LiveChatManager.leaveChannel(chatChannelUrl)
        chatChannelUrl = null
        chatChannel = null
        // chatChannel is now null, so this hides the chat layout whatever the stretch state.
        setDetailsVisible(isStretched)
    }

    /**
     * Posting needs a signed-in user; otherwise the login action runs.
     */
    private fun showChatInput() {
        if (!AppUtil.isLoggedIn()) {
            loginAction?.invoke()
            return
        }
        val manager = (context as? BaseActivity)?.supportFragmentManager ?: return
        val user = chatUser ?: return
        val channel = chatChannel ?: return
        // A local copy updated by the dialog's text stream; the send callback reads it, while
        // chatText keeps the draft for the next opening.
        var text: CharSequence = chatText
        ChatInputDialog.show(manager, chatText) {
            // Position in seconds: for example, 90500 ms gives 90.5. It is 0 when no player
            // exists.
            val positionSec = (playerViewModel?.player?.value?.currentPosition ?: 0L) / 1000.0
            // chatText is cleared only in the send's callback, so the draft stays until that
            // callback runs.
            LiveChatManager.sendMessage(context, manager, text.toString(), positionSec, user, channel) { chatText = "" }
        }.subscribe { text = it; chatText = it }
    }

    /**
     * Empty until the game view model is set and holds the blocked user ids.
     */
    override val blockUserIdList: List<Int>
        get() = gameViewModel?.blockedUserIds?.value ?: emptyList()

    override fun onChannelConnected(user: User, openChannel: OpenChannel) {
        chatUser = user
        chatChannel = openChannel
        LiveChatManager.enterChannel(user, openChannel)
        LiveChatManager.loadMessages(user, openChannel, true)
        // Posted so that the chat layout updates on the view's thread, after chatChannel has been
        // set above.
        post { setDetailsVisible(isStretched) }
    }

    /**
     * Only stores the user and channel; unlike onChannelConnected, it neither enters the channel
     * nor shows the chat.
     */
    override fun onChannelOpened(user: User, openChannel: OpenChannel) {
        chatUser = user
        chatChannel = openChannel
    }

    override fun onMessagesFiltered(user: User, userMessages: List<UserMessage>, shouldClearPreviousMessages: Boolean) {
        // Replaces the list when asked to; otherwise the filtered messages are appended after the
        // existing ones.
        if (shouldClearPreviousMessages) chatMessages.clear()
        // Messages that cannot be turned into a model are dropped.
        chatMessages.addAll(TextMessageModel.fromUserMessages(user, userMessages).filterNotNull())
        post { showMessages() }
    }

    override fun onMessagesLoaded(user: User, userMessages: List<UserMessage>) {
        chatMessages.addAll(TextMessageModel.fromUserMessages(user, userMessages).filterNotNull())
        post { showMessages() }
    }

    override fun onMessageReceived(user: User, userMessage: UserMessage) {
        // Inserted at the front to keep the newest-first order.
        TextMessageModel.fromUserMessage(user, userMessage)?.let { chatMessages.add(0, it) }
        post { showMessages() }
    }

    /**
     * Newest first; a tap on someone else's message offers report / block, the last row loads
     * earlier messages.
     */
    private fun showMessages() {
        val container = gameDetailBinding.chatMessages
        // Rebuilt from scratch each time, with one TextView per message in list order.
        container.removeAllViews()
        chatMessages.forEach { message ->
            container.addView(TextView(context).apply {
                text = "${message.userName}: ${message.message}"
                // Own messages get no tap action, since report and block apply only to other
                // users' messages.
                if (!message.isOwn) setOnClickListener {
                    val manager = (context as? BaseActivity)?.supportFragmentManager
                    MessageActionSheet.showMessageActions(manager, message, MessageResultHandler(manager ?: return@setOnClickListener, this@GameDetailPlaybackView, message))
                }
            })
        }
        // The long press goes on the last child, which matches the last message because children
        // were added in list order.
        chatMessages.lastOrNull()?.let { last ->
            container.getChildAt(container.childCount - 1)?.setOnLongClickListener {
                // Uses the current user and channel, either of which may still be null if the
                // channel has not opened.
                LastMessageHandler(chatUser, chatChannel)(last)
                true
            }
        }
    }
}
