/*
 * Hosts a video player surface and adds custom controller behaviour: a cast route button, a
 * bitrate picker, a fullscreen toggle, debug stream labels, a loading bar and an offline alert.
 * The host supplies its collaborators through setters and bindViewModels. setPlayerViewMode must
 * come before observeLifecycle, because that method reads playerViewModel once when it subscribes.
 * Player state, stream metadata, a shared toggle and network changes all reach this view through
 * observeLifecycle. The fullscreen state is kept only in which controller icon is visible.
 * Detaching the view, or the owner's ON_DESTROY, resets the player and unbinds it.
 */
package jp.co.valvilio.nba.screen.nbatv

import android.content.Context
import android.content.res.Configuration
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.view.children
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.media3.common.util.UnstableApi
import androidx.media3.ui.PlayerControlView
import androidx.media3.ui.PlayerView
import app.view.binding.FollowsRotation
import app.base.BaseActivity
import app.binding.getStringFromResource
import app.binding.setSafeClickListener
import cast.player.CastHelper
import com.valvilio.gssd.androidexoplayer.RExoPlayerViewModel
import app.databinding.MediaRouteItemBinding
import app.databinding.VideoPlayerBinding
import app.dialog.AlertMessageDialog
import app.dialog.PlayerSettingsSheet
import jp.co.valvilio.nba.R
import app.nba.model.VideoBitrate
import network.NetworkMonitor
import app.pages.VideoListViewModel
import app.player2.PlaybackAction
import app.favorite.AppPreferences
import app.favorite.BitrateSelector
import app.favorite.FavoriteToggleHolder
import app.favorite.StreamInfoLabels
import app.favorite.SystemBarsHelper
import app.favorite.ViewportUtils

@FollowsRotation
@UnstableApi
class NbaTvPlaybackView @JvmOverloads constructor(context: Context) :
    ConstraintLayout(context), LifecycleEventObserver {

    /**
     * Inflated with attachToRoot false, so init has to add the root itself.
     */
    private val binding = VideoPlayerBinding.inflate(LayoutInflater.from(context), this, false)

    // The controller layout lives inside the player's control view, so it is bound on first use.
    private val controllerBinding by lazy {
        // Yields null if the player view has no PlayerControlView child, or that child has no
        // ConstraintLayout. Then every controllerBinding call is skipped, including the click
        // wiring in init and the icon toggles in updateFullscreenLayout.
        binding.playerView.children
            .filterIsInstance<PlayerControlView>()
            .firstOrNull()
            ?.children
            ?.filterIsInstance<ConstraintLayout>()
            ?.firstOrNull()
            ?.let { DataBindingUtil.bind<MediaRouteItemBinding>(it) }
    }

    private val playbackSettings = AppPreferences(context)

    /**
     * Starts from the stored preference and is later replaced by the shared toggle's values
     * through updateEnabled.
     */
    private var isEnabled: Boolean = playbackSettings.isWifiAlert

    private var viewModel: NbaTvViewModel? = null

    private var playerViewModel: RExoPlayerViewModel? = null

    private var sharedViewModel: VideoListViewModel? = null

    private var lifecycleOwner: LifecycleOwner? = null

    private var stretchButtonAction: ((isFullScreen: Boolean) -> Unit)? = null

    private var playStopAction: (() -> Unit)? = null

    private var window: Window? = null

    private var wifiAlertListener: NetworkMonitor.ChangeListener? = null

    /**
     * Set by the host; while true, going offline does not stop playback.
     */
    private var isPlaybackAllowed: Boolean = false

    init {
        addView(binding.root)

        controllerBinding?.apply {
            CastHelper.setUpCastButton(context.applicationContext, routeButton)

            leftIcon.setSafeClickListener { showPlaybackDialog() }

            container.setSafeClickListener {
                // The icon is VISIBLE only outside fullscreen, so this value is the state being
                // requested. In normal mode a tap passes true and switches to fullscreen.
                // updateFullscreenLayout(true) then makes the icon INVISIBLE, so the next tap
                // passes false.
                val isFullscreen = icon.visibility == View.VISIBLE
                stretchButtonAction?.invoke(isFullscreen)
                // Orientation is read at tap time, and picture-in-picture is always passed as
                // false from this button.
                updateLayoutParams(
                    isLandscape = resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE,
                    isFullscreen = isFullscreen,
                    false
                )
                updateFullscreenLayout(isFullscreen = isFullscreen)
            }
        }
    }

    private fun showPlaybackDialog() {
        // Returns without showing anything if the context is not a BaseActivity, no player exists
        // yet, or the view model's amsData has no value.
        val fragmentManager = (context as? BaseActivity)?.supportFragmentManager ?: return

        val player = playerViewModel?.player?.value ?: return

        val ams = viewModel?.amsData?.value ?: return

        // The cast list is left empty. Only SelectBitrate results act: the label is stored first,
        // then the player is told to switch.
        PlayerSettingsSheet.showBitrateSheet(
            fragmentManager = fragmentManager,
            selectedBitrate = playbackSettings.getBitrateLabel(false),
            bitrateList = BitrateSelector.getAvailableBitrates(ams.ams.bitrates),
            castBitrateList = emptyList()
        ) { selection ->
            if(selection is PlayerSettingsSheet.Selection.SelectBitrate) {
                playbackSettings.setBitrateLabel(
                    VideoBitrate.fromBitrateRange(selection.bitrate).compositeLabel,
                    false
                )
                player.dispatchControl(PlaybackAction.ChangeBitrate(selection.bitrate))
            }
        }
        // The controller stays off until onWindowFocusChanged turns it back on when the window
        // regains focus.
        binding.playerView.setUseController(false)
    }

    private fun handlePlayerState(owner: LifecycleOwner, state: RExoPlayerViewModel.PlayerState) {
        when (state) {
            RExoPlayerViewModel.PlayerState.Idle -> binding.loadingBar.visibility = View.VISIBLE

            RExoPlayerViewModel.PlayerState.Prepared -> binding.loadingBar.visibility = View.GONE

            is RExoPlayerViewModel.PlayerState.Error -> {
                binding.loadingBar.visibility = View.GONE
                // An error releases the view model, as onDetachedFromWindow also does.
                viewModel?.release()

                // The dialog only appears while the owner is resumed. Otherwise the error only
                // hides the loading bar.
                if (owner.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
                    val fragmentManager = (context as? BaseActivity)?.supportFragmentManager
                    // fragmentManager is null when the context is not a BaseActivity, and it is
                    // passed on unchanged.
                    AlertMessageDialog.show(
                        fm = fragmentManager,
                        message = getStringFromResource(R.string.nba_tv_offline_error),
                        positiveResId = 2131951676,
                        cancelable = false
                    )
                }
            }

            else -> Unit
        }
    }

    /**
     * Runs on every metadata emission and rewrites all four labels.
     */
    private fun bindDebugInfo(meta: RExoPlayerViewModel.PlaybackMetaData) {
        StreamInfoLabels.setResolutionText(
            textView = binding.controller.resolutionText,
            width = meta.width,
            height = meta.height,
        )

        StreamInfoLabels.setManifestPathText(
            textView = binding.controller.manifestPathText,
            manifestPath = meta.manifestPath
        )

        StreamInfoLabels.setCurrentBitrateText(
            textView = binding.controller.bitrateText,
            bitrate = meta.videoBitrate
        )

        StreamInfoLabels.setPerceivedBandwidthText(
            textView = binding.controller.bandwidthText,
            bitrate = meta.bandwidth
        )
    }

    private fun updateEnabled(isEnabled: Boolean) {
        this.isEnabled = isEnabled
    }

    private fun releasePlayer() {
        // Reset goes to the player before it is detached from the view, so playback stops even
        // though the view model keeps the player.
        playerViewModel?.player?.value?.dispatchControl(PlaybackAction.Reset)
        binding.playerView.player = null
    }

    fun bindViewModels(viewModel: NbaTvViewModel, sharedViewModel: VideoListViewModel) {
        this.viewModel = viewModel
        this.sharedViewModel = sharedViewModel
    }

    fun getPlayerView(): PlayerView = binding.playerView

    /**
     * Uses the last owner given to observeLifecycle to stop network observation. If
     * observeLifecycle never ran, nothing is stopped.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        releasePlayer()
        viewModel?.release()
        viewModel = null
        lifecycleOwner?.let { NetworkMonitor.stopObserving(it) }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            // Only ON_DESTROY is handled; other events leave the player as it is.
            Lifecycle.Event.ON_DESTROY -> releasePlayer()
            else -> Unit
        }
    }

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        // A visible rightIcon means fullscreen, so the system bars are hidden; otherwise they are
        // shown. Losing focus changes nothing.
        if (hasWindowFocus) {
            binding.playerView.setUseController(true)
            controllerBinding?.rightIcon?.let {
                if (it.visibility == View.VISIBLE) {
                    SystemBarsHelper.hideSystemBars(window, binding.playerView)
                    return
                }
            }
            SystemBarsHelper.showSystemBars(window, binding.playerView)
        }
    }

    fun observeLifecycle(owner: LifecycleOwner) {
        // Removing before adding keeps repeated calls from registering this view twice as a
        // lifecycle observer.
        owner.lifecycle.removeObserver(this)
        owner.lifecycle.addObserver(this)
        // Null-safe: if setPlayerViewMode has not been called yet, these two observers are never
        // registered, and a later setPlayerViewMode call does not add them.
        playerViewModel?.playerState?.observe(owner) { handlePlayerState(owner, it) }
        playerViewModel?.metaData?.observe(owner) { bindDebugInfo(it) }
        FavoriteToggleHolder.getInstance().enabled.observe(owner) { updateEnabled(it == true) }
        // The player is looked up on each event, so network changes that arrive before a player
        // exists are ignored.
        NetworkMonitor.observe(owner) { isOnline ->
            val player = playerViewModel?.player?.value ?: return@observe
            // Stop playback and raise the alert unless playback on this connection was allowed.
            if (!isOnline && isEnabled && !isPlaybackAllowed) {
                player.dispatchControl(PlaybackAction.Reset)
                playStopAction?.invoke()
                wifiAlertListener?.onChange()
            }
        }
        // Kept so that onDetachedFromWindow can stop network observation for this owner.
        lifecycleOwner = owner
    }

    fun setController(isShow: Boolean) {
        // Sets auto-show and also shows or hides the controller immediately, if a
        // PlayerControlView child exists.
        binding.playerView.controllerAutoShow = isShow
        binding.playerView.children.filterIsInstance<PlayerControlView>().firstOrNull()?.apply {
            if (isShow) show() else hide()
        }
    }

    fun setOnClickStretchButtonAction(action: (isFullScreen: Boolean) -> Unit) {
        stretchButtonAction = action
    }

    fun setPlayStopAction(action: () -> Unit) {
        playStopAction = action
    }

    fun setPlayerViewMode(viewModel: RExoPlayerViewModel) {
        playerViewModel = viewModel
    }

    fun setWifiAlertListener(listener: NetworkMonitor.ChangeListener) {
        wifiAlertListener = listener
    }

    fun setWindow(window: Window?) {
        this.window = window
    }

    fun setPlaybackAllowed(isAllowed: Boolean) {
        isPlaybackAllowed = isAllowed
    }

    fun updateFullscreenLayout(isFullscreen: Boolean) {
        controllerBinding?.titleText?.visibility = if (isFullscreen) View.VISIBLE else View.GONE
        controllerBinding?.icon?.visibility = if (isFullscreen) View.INVISIBLE else View.VISIBLE
        controllerBinding?.rightIcon?.visibility = if (!isFullscreen) View.INVISIBLE else View.VISIBLE
        controllerBinding?.apply {
            // Cloning from rootLayout keeps its current constraints, so applying the set changes
            // only the route button's visibility.
            val constraintSet = ConstraintSet().apply { clone(rootLayout) }
            if (isFullscreen) {
                icon.visibility = View.INVISIBLE
                rightIcon.visibility = View.VISIBLE
                constraintSet.setVisibility(routeButton.id, View.VISIBLE)
            } else {
                icon.visibility = View.VISIBLE
                rightIcon.visibility = View.INVISIBLE
                constraintSet.setVisibility(routeButton.id, View.GONE)
            }
            constraintSet.applyTo(rootLayout)
        }
    }

    /**
     * Outside landscape fullscreen, or whenever isPip is true, the player gets a 16:9 box from the
     * screen width using integer math. For example, width 1080 gives 1080 * 9 / 16 = 607. In
     * landscape fullscreen it matches the parent width and is at least the display height tall.
     */
    fun updateLayoutParams(isLandscape: Boolean, isFullscreen: Boolean, isPip: Boolean) {
        val screenSize = ViewportUtils.getScreenSize(context)
        val displaySize = ViewportUtils.getDisplaySize(context)
        val layoutParams = if (isLandscape && isFullscreen && !isPip) {
            ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply { matchConstraintMinHeight = displaySize.y }
        } else {
            ConstraintLayout.LayoutParams(
                screenSize.x,
                screenSize.x * 9 / 16
            )
        }
        binding.playerView.layoutParams = layoutParams
        // Reset to 0 outside fullscreen so that an earlier fullscreen minimum does not keep the
        // view tall.
        binding.playerView.minimumHeight = if (isLandscape && isFullscreen && !isPip) displaySize.y else 0
    }
}
