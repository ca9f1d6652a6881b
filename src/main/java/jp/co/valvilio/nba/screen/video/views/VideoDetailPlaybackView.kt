/*
 * Builds a video player view that inflates a player layout, wires the custom controller found
 * inside the media3 PlayerView, and turns taps into PlaybackAction commands sent to the player
 * held by RExoPlayerViewModel. Callers need to call setPlayerViewModel and setViewModel before
 * observeViewModel, because the LiveData observers are attached only when those references are
 * set. observeViewModel then drives the UI from player state, metadata, position, ad events and
 * content type. It also swaps the normal controller for an ad overlay and registers the view as a
 * lifecycle observer. The play, ad-close and network-loss paths share the autoPlayEnabled and
 * wifiAllowed flags to decide whether to ask for confirmation or reset playback.
 */
package jp.co.valvilio.nba.screen.video.views

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration.ORIENTATION_LANDSCAPE
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import app.view.binding.FollowsRotation
import app.base.BaseActivity
import cast.player.CastHelper
import com.valvilio.gssd.androidexoplayer.RExoPlayer
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import app.favorite.AppPreferences
import app.favorite.BitrateSelector
import app.favorite.FavoriteToggleHolder
import app.favorite.StreamInfoLabels
import app.favorite.ViewportUtils
import app.databinding.VideoControlsBaseBinding as ControllerBinding
import app.databinding.ToggleOverlayBinding
import app.databinding.VideoPlayerBinding3 as VideoPlayerBinding
import app.dialog.AlertMessageDialog
import app.dialog.PlayerSettingsSheet
import app.binding.getStringFromResource
import app.binding.setSafeClickListener
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.video.VideoViewModel
import app.nba.model.PlaybackSpeed
import app.nba.model.VideoBitrate
import network.NetworkMonitor
import app.player2.PlaybackAction

/** Encapsulates detail playback UI and synchronization. */
@UnstableApi
@FollowsRotation
class VideoDetailPlaybackView(context: Context) : ConstraintLayout(context), LifecycleEventObserver {

    /**
     * Inflated without attaching; init adds the root as this layout's only direct child.
     */
    private val binding = VideoPlayerBinding.inflate(
        LayoutInflater.from(context), this, false
    )
    /**
     * Takes the first PlayerControlView inside the PlayerView, then its first ConstraintLayout
     * child, and binds it. The result is null if either is missing. Because lazy caches the
     * binding, the same root can be added back after the contentType observer empties the
     * controller container.
     */
    private val controllerBinding by lazy {
        binding.playerView
            .children
            .filterIsInstance<PlayerControlView>()
            .firstOrNull()
            ?.children
            ?.filterIsInstance<ConstraintLayout>()
            ?.firstOrNull()
            ?.let { DataBindingUtil.bind<ControllerBinding>(it) }
    }
    /**
     * The ad overlay is inflated with the control view only as its layout parent and is not
     * attached. It is added to that container only when the content type switches to Ad.
     */
    private val adControllerBinding by lazy {
        val controllerView = binding.playerView.children.filterIsInstance<PlayerControlView>().firstOrNull()
        ToggleOverlayBinding.inflate(LayoutInflater.from(context), controllerView, false)
    }
    private val playbackPreferences = AppPreferences(context)
    /**
     * Starts from the stored preference and is overwritten later by the FavoriteToggleHolder
     * observer, where a null value counts as false.
     */
    private var autoPlayEnabled = playbackPreferences.isWifiAlert
    /**
     * Holds the speed picked in the settings sheet so it can be reapplied when content resumes
     * after an ad, which is always forced to 1.0x.
     */
    private var playbackSpeed: PlaybackSpeed = PlaybackSpeed.Speed_1_00

    private var videoViewModel: VideoViewModel? = null
    private var playerViewModel: RExoPlayerViewModel? = null
    private var lifecycleOwner: LifecycleOwner? = null
    private var stretchAction: ((Boolean) -> Unit)? = null
    private var wifiAlertListener: NetworkMonitor.ChangeListener? = null
    /**
     * Once set to true by a confirmation dialog, it stays true until setWifiAllowed changes it.
     * While it is true, play requests are no longer gated and network loss no longer resets the
     * player.
     */
    private var wifiAllowed = false

    /**
     * If the controller layout can't be found, none of these button listeners are installed.
     */
    init {
        addView(binding.root)
        controllerBinding?.let { controller ->
            CastHelper.setUpCastButton(context.applicationContext, controller.castButton)
            controller.playButton.setSafeClickListener {
                playerViewModel?.player?.value?.let { player ->
                    if (!player.isPlaying) {
                        // Plays without asking when NetworkMonitor.isOnline() is true, when
                        // autoPlayEnabled is off, or when playback was already allowed; otherwise
                        // a caution dialog must confirm first.
                        if (NetworkMonitor.isOnline() || !autoPlayEnabled || wifiAllowed) {
                            togglePlayPause()
                        } else {
                            // Ask for confirmation first; playback goes on once the user allows it
                            AlertMessageDialog.showCautionDialog((context as? BaseActivity)?.supportFragmentManager, context) {
                                wifiAllowed = true
                                togglePlayPause()
                            }
                        }
                    } else {
                        // A tap while the player is playing sends Stop rather than Pause.
                        player.dispatchControl(PlaybackAction.Stop)
                    }
                }
            }
            // The skip constants are milliseconds, so these seek by 10000 ms or 30000 ms.
            controller.rewindTenButton.setSafeClickListener { seekBackward(skipShort) }
            controller.rewindThirtyButton.setSafeClickListener { seekBackward(skipLong) }
            controller.forwardTenButton.setSafeClickListener { seekForward(skipShort) }
            controller.forwardThirtyButton.setSafeClickListener { seekForward(skipLong) }
            controller.optionsButton.setSafeClickListener { showTrackSelection() }
            controller.fullscreenToggle.setSafeClickListener {
                // A visible enter icon means the view is currently not fullscreen, so the tap
                // requests fullscreen. applyFullscreen(true) then hides that icon, which makes the
                // next tap go the other way.
                val isFullscreen = controller.enterFullscreenIcon.isVisible
                stretchAction?.invoke(isFullscreen)
                updateLayoutParams(resources.configuration.orientation == ORIENTATION_LANDSCAPE, isFullscreen, false)
                applyFullscreen(isFullscreen)
            }
        }
    }

    /**
     * Resets the player before detaching it from the view, so the PlayerView stops rendering it.
     */
    private fun releasePlayer() {
        playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Reset)
        binding.playerView.player = null
    }

    @SuppressLint("SetJavaScriptEnabled", "ClickableViewAccessibility")
    private fun setupAdWebView(view: WebView) {
        with(view) {
            settings.javaScriptEnabled = true
            // WebView returns the script's result JSON-encoded; the final assignment evaluates to
            // none, which arrives as the quoted string. If the element is absent, the script fails
            // and the flag stays false.
            evaluateJavascript(
                "document.getElementsByClassName('videoAdUiClickElement')[0].style.display=\"none\";"
            ) { storeAdClickState(it) }
            // The listener below never consumes the touch, so the WebView still receives it.
            setOnTouchListener { _, motionEvent -> onAdTouch(motionEvent) }
        }
    }

    // Set once the ad's click-through element has been hidden in its web view
    private var adClickElementHidden: Boolean = false

    private fun storeAdClickState(result: String?) {
        // Because this stays false until hiding succeeds, every later ad event tries again on the
        // current ad WebView.
        adClickElementHidden = result == "\"none\""
    }

    /**
     * Returns false so the event keeps propagating. Only ACTION_DOWN forwards a click to the
     * player view, which counts each touch once rather than once per move or up event.
     */
    private fun onAdTouch(motionEvent: MotionEvent): Boolean =
        false.also {
            if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                playerView.performClick()
            }
        }

    /**
     * An idle player is restarted at the last position published by the view model, or at 0 when
     * none exists; any other state is paused. Either way, the position is then reported with
     * override rights and the progress timer is restarted.
     */
    private fun togglePlayPause() {
        playerViewModel?.player?.value?.let { player ->
            player.dispatchControl(if (player.isIdle) {
                PlaybackAction.Restart(
                    resumePosition = playerViewModel?.position?.value?.positionMs?.toLong() ?: 0L,
                    forceUpdateDrmAuthToken = false,
                )
            } else {
                PlaybackAction.Pause
            })
            syncPlaybackPosition(true)
        }
    }

    /**
     * Clamps to the duration from metadata, for example position 95000 + 10000 = 105000 > duration
     * 100000 seeks to 100000. Without metadata, no seek is sent.
     */
    private fun seekForward(sec: Long) {
        playerViewModel?.player?.value?.let { player ->
            playerViewModel?.metaData?.value?.let { metaData ->
                val newPosition = player.currentPosition + sec
                player.dispatchControl(PlaybackAction.Seek(
                    if (metaData.duration > newPosition) newPosition else metaData.duration
                ))
            }
        }
    }

    /**
     * Clamps at zero, for example position 4000 with a 10000 step seeks to 0 instead of -6000.
     */
    private fun seekBackward(sec: Long) {
        playerViewModel?.player?.value?.let { player ->
            player.dispatchControl(PlaybackAction.Seek(if (player.currentPosition < sec) {
                0L
            } else {
                player.currentPosition - sec
            }))
        }
    }

    /**
     * Returns silently when the context is not a BaseActivity or when the player, the
     * VideoViewModel or its amsData is missing.
     */
    private fun showTrackSelection() {
        val activity = context as? BaseActivity ?: return
        val player = playerViewModel?.player?.value ?: return
        val currentVideoModel = videoViewModel ?: return
        val currentAmsData = currentVideoModel.amsData ?: return
        val bitrateOptions = BitrateSelector.getAvailableBitrates(
            currentAmsData.ams.bitrates
        )
        val speedOptions = PlaybackSpeed.getAvailableSpeeds(false).toList()
        PlayerSettingsSheet.showBitrateAndSpeedSheet(
            fragmentManager = activity.supportFragmentManager,
            selectedBitrate = playbackPreferences.getBitrateLabel(false),
            bitrateList = bitrateOptions,
            castBitrateList = emptyList(),
            selectedSpeed = playbackSpeed,
            speedList = speedOptions
        ) { selection ->
            when (selection) {
                is PlayerSettingsSheet.Selection.SelectBitrate -> {
                    // The chosen bitrate is saved as a label in preferences before being applied,
                    // so the sheet can preselect it next time.
                    playbackPreferences.setBitrateLabel(
                        VideoBitrate.fromBitrateRange(selection.bitrate).compositeLabel,
                        false
                    )
                    player.dispatchControl(PlaybackAction.ChangeBitrate(selection.bitrate))
                }
                is PlayerSettingsSheet.Selection.SelectSpeed -> {
                    playbackSpeed = selection.speed
                    player.dispatchControl(PlaybackAction.ChangeSpeed(selection.speed.value))
                }
                else -> Unit
            }
        }
        // The controller stays off while the sheet is open; onWindowFocusChanged turns it back on
        // when focus returns.
        binding.playerView.useController = false
    }

    /**
     * Adds LiveData observers on every call, scoped to owner. The owner is stored last so
     * onDetachedFromWindow can stop NetworkMonitor observation for it.
     */
    fun observeViewModel(owner: LifecycleOwner) {
        // Removing first keeps this view registered only once on the lifecycle even if this method
        // is called again.
        owner.lifecycle.removeObserver(this)
        owner.lifecycle.addObserver(this)
        // Idle shows the spinner. Prepared hides it and marks the ad overlay loading. Released,
        // Ended and Error also stop the progress timer and clear ad loading. Loading only stops
        // the timer.
        playerViewModel?.playerState?.observe(owner) { state ->
            if (state == RExoPlayerViewModel.PlayerState.Idle) {
                binding.loadingBar.visibility = View.VISIBLE
            } else if (state == RExoPlayerViewModel.PlayerState.Prepared) {
                binding.loadingBar.visibility = View.GONE
                adControllerBinding.setLoading(true)
            } else if (state == RExoPlayerViewModel.PlayerState.Released || state == RExoPlayerViewModel.PlayerState.Ended) {
                binding.loadingBar.visibility = View.GONE
                videoViewModel?.stopProgressTimer()
                adControllerBinding.setLoading(false)
            } else if (state == RExoPlayerViewModel.PlayerState.Loading) {
                videoViewModel?.stopProgressTimer()
            } else if (state is RExoPlayerViewModel.PlayerState.Error) {
                binding.loadingBar.visibility = View.GONE
                videoViewModel?.stopProgressTimer()
                adControllerBinding.setLoading(false)
                // The retry dialog is shown only while the owner is at least RESUMED.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    AlertMessageDialog.show(
                        fm = (context as? BaseActivity)?.supportFragmentManager,
                        positiveResId = R.string.try_again,
                        message = getStringFromResource(R.string.try_again_message),
                        cancelable = false
                    )
                }
            }
        }
        // Speed text goes to the lazily found controller, while the other diagnostic labels use
        // the layout's own controller binding.
        playerViewModel?.metaData?.observe(owner) { metaData ->
            StreamInfoLabels.setSpeedText(controllerBinding?.speedText, metaData.speed)
            StreamInfoLabels.setResolutionText(binding.controller.resolutionText, metaData.width, metaData.height)
            StreamInfoLabels.setManifestPathText(binding.controller.manifestPathText, metaData.manifestPath)
            StreamInfoLabels.setCurrentBitrateText(binding.controller.bitrateText, metaData.videoBitrate)
            StreamInfoLabels.setPerceivedBandwidthText(binding.controller.bandwidthText, metaData.bandwidth)
        }
        // Only user-driven position changes, such as seeks, are forwarded for resume.
        playerViewModel?.position?.observe(owner) { position ->
            if (position.isUserOperation) {
                videoViewModel?.resumePlayback(position.positionMs, position.isUserOperation)
            }
        }
        // Ad events are used only as a trigger to (re)hook the first WebView inside the ad view
        // group.
        playerViewModel?.adEvents?.observe(owner) { event ->
            if (!adClickElementHidden) {
                val adPlayer = playerView
                val adView = adPlayer.adViewGroup.children.filterIsInstance<WebView>().firstOrNull()
                adView?.let { setupAdWebView(it) }
            }
        }
        playerViewModel?.contentType?.observe(owner) { type ->
            fun RExoPlayer.applyPlaybackState() {
                // A local helper for the ad close button: an idle player restarts at the saved
                // position, a player set to play is stopped, and otherwise it is paused.
                if (isIdle) {
                    dispatchControl(PlaybackAction.Restart(
                        resumePosition = playerViewModel?.position?.value?.positionMs?.toLong() ?: 0L,
                        forceUpdateDrmAuthToken = false,
                    ))
                } else {
                    dispatchControl(if (binding.playerView.player?.playWhenReady == true) {
                        PlaybackAction.Stop
                    } else {
                        PlaybackAction.Pause
                    })
                }
            }
            playerViewModel?.player?.value?.let { player ->
                val container = binding.playerView
                    .children
                    .filterIsInstance<PlayerControlView>()
                    .firstOrNull()
                // Clears the control view so exactly one set of controls is present, either the ad
                // overlay or the normal controller.
                container?.removeAllViews()
                // The ad overlay shares the fullscreen toggle logic with the normal controller and
                // gates its close button with the same network check as the play button.
                val controls = if (type == RExoPlayerViewModel.ContentType.Ad) {
                    adControllerBinding.apply {
                        setLoading(binding.playerView.player?.playWhenReady)
                        overlayFrame.setSafeClickListener {
                            val isFullscreen = expandIcon.isVisible
                            stretchAction?.invoke(isFullscreen)
                            updateLayoutParams(resources.configuration.orientation == ORIENTATION_LANDSCAPE, isFullscreen, false)
                            applyFullscreen(isFullscreen)
                        }
                        closeImage.setSafeClickListener {
                            if (NetworkMonitor.isOnline() || !autoPlayEnabled || wifiAllowed) {
                                player.applyPlaybackState()
                            } else {
                                AlertMessageDialog.showCautionDialog((context as? BaseActivity)?.supportFragmentManager, context) {
                                    wifiAllowed = true
                                    player.applyPlaybackState()
                                }
                            }
                        }
                        // Ads always run at normal speed; the user's speed is kept in
                        // playbackSpeed and reapplied below for content.
                        player.dispatchControl(PlaybackAction.ChangeSpeed(PlaybackSpeed.Speed_1_00.value))
                        playerView.adViewGroup.visibility = View.VISIBLE
                    }.root
                } else {
                    // The ad view group stays INVISIBLE rather than GONE during content, so it
                    // keeps its layout.
                    player.dispatchControl(PlaybackAction.ChangeSpeed(playbackSpeed.value))
                    controllerBinding?.root?.visibility = View.VISIBLE
                    playerView.adViewGroup.visibility = View.INVISIBLE
                    controllerBinding?.root
                }
                // Under a player layout without this controller there are no controls to add.
                controls?.let { container?.addView(it) }
            }
        }
        // Overrides the initial preference value; a null emission becomes false.
        FavoriteToggleHolder.getInstance().enabled.observe(owner) {
            autoPlayEnabled = it == true
        }
        // Losing the connection while autoplay gating is on and playback has not been allowed
        // resets the player and notifies the listener, which can then offer confirmation.
        NetworkMonitor.observe(owner) { connected ->
            playerViewModel?.player?.value?.let { player ->
                if (!connected && autoPlayEnabled && !wifiAllowed) {
                    player.dispatchControl(PlaybackAction.Reset)
                    adControllerBinding.setLoading(false)
                    wifiAlertListener?.onChange()
                }
            }
        }
        lifecycleOwner = owner
    }

    fun setWifiAllowed(isAllowed: Boolean) {
        wifiAllowed = isAllowed
    }

    /**
     * The title and the cast button are shown only in fullscreen, and the enter and exit icons
     * swap visibility so exactly one is visible.
     */
    fun applyFullscreen(isFullscreen: Boolean) {
        adControllerBinding.setVisible(isFullscreen)
        controllerBinding?.apply {
            title.visibility = if (isFullscreen) VISIBLE else GONE
            enterFullscreenIcon.visibility = if (isFullscreen) INVISIBLE else VISIBLE
            exitFullscreenIcon.visibility = if (isFullscreen) VISIBLE else INVISIBLE
            // Cloned from the current layout so only the listed constraints change before applyTo
            // writes them back.
            ConstraintSet().apply {
                clone(rootLayout)
                // Fullscreen places the seek bar in the bottom row between the playback controls
                // and the bottom bar, level with the toggle, with the speed text above the
                // playback controls.
                if (isFullscreen) {
                    setVisibility(castButton.id, VISIBLE)
                    connect(seekBar.id, TOP, fullscreenToggle.id, TOP)
                    connect(seekBar.id, BOTTOM, fullscreenToggle.id, BOTTOM)
                    connect(seekBar.id, START, playbackControls.id, END)
                    connect(seekBar.id, END, bottomBar.id, START)
                    connect(fullscreenToggle.id, BOTTOM, PARENT_ID, BOTTOM)
                    connect(speedText.id, START, playbackControls.id, START, 0)
                    connect(speedText.id, BOTTOM, playbackControls.id, TOP, resources.getDimensionPixelSize(R.dimen.vertical_margin))
                } else {
                    // Otherwise the seek bar spans the full width at the bottom, the toggle sits
                    // above it, and the speed text sits to the right of the playback controls.
                    setVisibility(castButton.id, GONE)
                    clear(seekBar.id, TOP)
                    connect(seekBar.id, BOTTOM, PARENT_ID, BOTTOM)
                    connect(seekBar.id, START, PARENT_ID, START)
                    connect(seekBar.id, END, PARENT_ID, END)
                    connect(fullscreenToggle.id, BOTTOM, seekBar.id, TOP)
                    connect(
                        speedText.id,
                        START,
                        playbackControls.id,
                        END,
                        resources.getDimensionPixelSize(R.dimen.vertical_margin)
                    )
                    connect(speedText.id, BOTTOM, optionsButton.id, BOTTOM, 0)
                }
                applyTo(rootLayout)
            }
        }
    }

    /**
     * Only a landscape, fullscreen, non-PiP view fills the width with at least the display height.
     * Every other case uses a 16:9 box based on screen width.
     */
    fun updateLayoutParams(isLandscape: Boolean, isFullscreen: Boolean, isPip: Boolean) {
        val screenSize = ViewportUtils.getScreenSize(context)
        val viewportSize = ViewportUtils.getDisplaySize(context)
        with(binding.playerView) {
            layoutParams = if (isLandscape && isFullscreen && !isPip) {
                ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                    matchConstraintMinHeight = viewportSize.y
                }
            } else {
                // Integer math: a 1080 px width gives 1080 * 9 / 16 = 607 px height, rounded down
                // from 607.5.
                ConstraintLayout.LayoutParams(screenSize.x, screenSize.x * 9 / 16)
            }
        }
    }

    /**
     * Reports the player's current position to the VideoViewModel, then starts its progress timer
     * with this player.
     */
    fun syncPlaybackPosition(shouldOverrideViewRights: Boolean) {
        playerViewModel?.player?.value?.let { player ->
            videoViewModel?.resumePlayback(player.currentPosition.toInt(), shouldOverrideViewRights)
            videoViewModel?.startProgressTimer(player)
        }
    }

    val playerView: PlayerView
        get() = binding.playerView

    /**
     * Stops player, timer and network observation when the view leaves the window. The
     * VideoViewModel reference is dropped, while the player view model is kept.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
        videoViewModel?.stopProgressTimer()
        videoViewModel = null
        lifecycleOwner?.let { NetworkMonitor.stopObserving(it) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Saves the position on pause without override rights; destroy resets and detaches the
            // player.
            Lifecycle.Event.ON_PAUSE -> playerViewModel?.player?.value?.let { videoViewModel?.resumePlayback(it.currentPosition.toInt(), false) }
            Lifecycle.Event.ON_DESTROY -> releasePlayer()
            else -> Unit
        }
    }

    /**
     * Regaining focus, for example after the settings sheet closes, turns the controller back on
     * and posts whether the exit-fullscreen icon is visible.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            binding.playerView.useController = true
            videoViewModel?.enabled?.postValue(controllerBinding?.exitFullscreenIcon?.visibility == VISIBLE)
        }
    }

    /** Shows or hides native controller. */
    fun setController(isShow: Boolean) {
        // Sets auto-show for later playback events and also shows or hides the first control view
        // immediately.
        binding.playerView.setControllerAutoShow(isShow)
        binding.playerView.children.filterIsInstance<PlayerControlView>().firstOrNull()?.apply {
            if (isShow) show() else hide()
        }
    }

    fun setOnClickStretchButtonAction(action: (Boolean) -> Unit) {
        stretchAction = action
    }

    fun setPlayerViewModel(viewModel: RExoPlayerViewModel) {
        playerViewModel = viewModel
    }

    fun setTitle(title: String) {
        controllerBinding?.title?.text = title
    }

    fun setViewModel(viewModel: VideoViewModel) {
        videoViewModel = viewModel
    }

    fun setWifiAlertListener(listener: NetworkMonitor.ChangeListener) {
        wifiAlertListener = listener
    }

    companion object {
        /**
         * Milliseconds: skipShort is 10000 and skipLong is 30000.
         */
        val skipShort: Long = TimeUnit.SECONDS.toMillis(10)
        val skipLong: Long = TimeUnit.SECONDS.toMillis(30)
    }
}
