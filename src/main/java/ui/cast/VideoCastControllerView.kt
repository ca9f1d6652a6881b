/*
 * Shows cast playback controls in a view that owns an inflated cast controller binding and acts on
 * the player of a VideoViewModel supplied later through setViewModel. Tap targets seek forward or
 * back by 10 or 30 seconds, toggle between pause and a reload-and-play, or open a bitrate and
 * speed sheet. A UIMediaController drives both seek bars and the time labels; it is created in
 * init and is disposed and recreated as the view leaves and rejoins a window. setLifecycleOwner
 * must be called for the device name, the bitrate list and the play state to reach the view;
 * without it the settings sheet never opens.
 */
package ui.cast

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.R
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.setDuration
import app.binding.setElapsedTime
import app.binding.setSafeClickListener
import app.cast.ContentType
import app.cast.StartPlayType
import app.cast2.CastSessionHolder
import app.cast2.CastStateStore
import app.databinding.CastControllerBinding
import app.dialog.PlayerSettingsSheet
import app.nba.model.BitrateOption
import app.nba.model.PlaybackSpeed
import app.favorite.AppPreferences
import app.favorite.StreamInfoLabels
import cast.player.PlayerParamsBuilder
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import java.util.concurrent.TimeUnit
import jp.co.valvilio.nba.screen.video.VideoViewModel

/**
 * Custom view that displays playback controls while casting.
 * Inflates `cast_controller` layout and updates UI based on [CastStateStore].
 * Supports play/pause, seek, and playback settings.
 */
class VideoCastControllerView(context: Context) : ConstraintLayout(context) {

    /**
     * Inflated with attachToParent false, so the root is added to this layout explicitly in init.
     */
    private val binding: CastControllerBinding =
        CastControllerBinding.inflate(LayoutInflater.from(context), this, false)
    private val castManager: AppPreferences = AppPreferences(context)
    private var viewModel: VideoViewModel? = null
    /**
     * Holds the latest bitrate data from CastStateStore; null until the first update arrives.
     */
    private var castData: CastStateStore.CastAdditionalData? = null
    private var castMediaController: UIMediaController? = null

    init {
        CastSessionHolder.updateSessionState()
        addView(binding.root)

        binding.rightFrame.setSafeClickListener {
            viewModel?.player?.seekForward(seekIntervalMillis)
        }
        binding.bottomFrame.setSafeClickListener {
            viewModel?.player?.seekForward(longSeekIntervalMillis)
        }
        binding.leftFrame.setSafeClickListener {
            viewModel?.player?.seekBackward(seekIntervalMillis)
        }
        binding.topFrame.setSafeClickListener {
            viewModel?.player?.seekBackward(longSeekIntervalMillis)
        }
        binding.iconFour.setSafeClickListener { showSettingsDialog() }
        // iconThree is visible only while the player is not playing, so this branch restarts
        // playback and the other one pauses.
        binding.centerFrame.setSafeClickListener {
            if (binding.iconThree.visibility == View.VISIBLE) {
                // The reload runs in the stop callback and resumes from the player's current
                // position with autoplay, or from 0 when there is no position.
                viewModel?.player?.stop {
                    viewModel?.videoData?.value?.let {
                        loadMedia(it, viewModel?.player?.position?.toInt() ?: 0, true, viewModel?.playbackToken?.value)
                    }
                }
            } else {
                viewModel?.player?.pause()
            }
        }
        bindCastController()
    }

    /**
     * Sets up the [UIMediaController] to manage SeekBar interactions and keeps
     * the position and duration labels in sync with the seek bar.
     */
    private fun bindCastController() {
        // If the context is not a BaseActivity, no controller is made and castMediaController
        // stays null, so onAttachedToWindow tries again.
        val activity = context as? BaseActivity ?: return
        val mediaController = object : UIMediaController(activity) {
            override fun onSeekBarProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                super.onSeekBarProgressChanged(seekBar, progress, fromUser)
                // The current-time label follows every progress change, whether it comes from the
                // user or from the cast session.
                binding.currentTime.setElapsedTime(progress.toLong())
                val duration = seekBar.max
                // The seek bar maximum is treated as milliseconds and shown in seconds, so a max
                // of 125000 shows a duration of 125.
                binding.volumeText.setDuration(TimeUnit.MILLISECONDS.toSeconds(duration.toLong()).toInt())
            }
        }
        mediaController.bindSeekBar(binding.seekBar)
        // Both seek bars are bound to the same controller, so they track the same media position.
        mediaController.bindSeekBar(binding.castSeekBar)
        castMediaController = mediaController
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Rebinds only after a detach has disposed the controller, which avoids a second
        // controller on the first attach after init.
        if (castMediaController == null) {
            bindCastController()
        }
    }

    override fun onDetachedFromWindow() {
        // Disposed and cleared before the super call, so the next attach builds a fresh
        // controller.
        castMediaController?.dispose()
        castMediaController = null
        super.onDetachedFromWindow()
    }

    /**
     * Displays the player settings for adjusting bitrate and playback speed.
     * Does nothing unless a FragmentManager and the cast device list are available.
     */
    private fun showSettingsDialog() {
        val activity = context as? BaseActivity ?: return
        val manager = activity.supportFragmentManager ?: return
        // castData stays null until the first bitrate list change arrives in setLifecycleOwner, so
        // the sheet cannot open before that.
        val castAdditionalData = castData ?: return
        val deviceList = castAdditionalData.bitrateList
        // Returns without showing the sheet when the bitrate data holds no device list.
        val devices = deviceList.devices ?: return
        val currentLabel = castManager.getBitrateLabel(true)
        val bitrates = devices.map { BitrateOption.fromBitrate(it) }
        // Falls back to the 1.00 speed value when there is no player yet.
        val currentSpeed = viewModel?.player?.speed ?: PlaybackSpeed.Speed_1_00.value
        val currentPlaybackSpeed = PlaybackSpeed.fromSpeed(currentSpeed)
        val availableSpeeds = PlaybackSpeed.getAvailableSpeeds(true).toList()

        PlayerSettingsSheet.showBitrateAndSpeedSheet(
            manager,
            selectedBitrate = currentLabel,
            bitrateList = emptyList(),
            castBitrateList = bitrates,
            selectedSpeed = currentPlaybackSpeed,
            speedList = availableSpeeds
        ) { selection ->
            when (selection) {
                is PlayerSettingsSheet.Selection.SelectCastBitrate -> {
                    // The chosen label is stored before the player switches, so the next sheet
                    // opens with it selected.
                    castManager.setBitrateLabel(selection.bitrate.displayName, true)
                    viewModel?.player?.changeBitrate(selection.bitrate)
                }

                is PlayerSettingsSheet.Selection.SelectSpeed -> {
                    viewModel?.player?.changeSpeed(selection.speed.value)
                }

                else -> Unit
            }
        }
    }

    /**
     * Exactly one of iconTwo and iconThree is visible at any time, and the center tap handler
     * reads iconThree to decide what to do.
     */
    private fun updateButtonVisibility() {
        val isPlaying = viewModel?.player?.isPlaying ?: false
        binding.iconTwo.visibility = if (isPlaying) View.VISIBLE else View.INVISIBLE
        binding.iconThree.visibility = if (isPlaying) View.INVISIBLE else View.VISIBLE
    }

    private fun setCastDeviceName(deviceName: String?) {
        // Only an exact empty string shows the app label; null falls through and fills the
        // subtitle with an empty name.
        binding.subtitleText.text = if (deviceName == "") {
            R.string.cast_controller_app.getStringFromResource()
        } else {
            R.string.cast_controller_subtitle.getFormattedString(deviceName.orEmpty())
        }
    }

    /**
     * Loads a media item for casting.
     * @param data Metadata about the video to be cast.
     * @param playingProgress The starting position of playback.
     * @param isAutoPlay Whether playback should start automatically.
     */
    fun loadMedia(
        data: VideoViewModel.VideoData,
        playingProgress: Int,
        isAutoPlay: Boolean,
        playbackToken: String?
    ) {
        // This local castData shadows the field of the same name and holds only the built player
        // parameters.
        val castData = PlayerParamsBuilder()
            .setFromVideo(data)
            .setStartPlayType(StartPlayType.StartPosition(playingProgress))
            .setAutoPlay(isAutoPlay)
            .build()
        binding.setCastState(castData)
        binding.setPlaying(castManager.isSpoiler)
        binding.setCastMedia(ContentType.Video)
        updateButtonVisibility()
        // The current playback is stopped first, and new media loads only when the view model does
        // not report a video as playing.
        viewModel?.player?.stop()
        if (viewModel?.isVideoPlaying != true) {
            viewModel?.player?.loadVod(castData, ContentType.Video, playbackToken)
        }
    }

    /**
     * Binds a lifecycle owner and sets up reactive observers.
     * Observes cast session state, bitrate list changes, and playback status.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        binding.lifecycleOwner = owner
        // The session observer is scoped to the owner's lifecycleScope, while the other two
        // observers take the owner itself.
        CastStateStore.observeSessionState(owner.lifecycleScope) { session ->
            setCastDeviceName(session.friendlyName)
        }
        CastStateStore.observeBitrateListChanges(owner) { castState ->
            castData = castState
        }
        CastStateStore.observePlaybackStatus(owner) { playbackState ->
            binding.setConnected(playbackState is CastStateStore.PlaybackState.Stopped)
            updateButtonVisibility()

            // The speed label is updated only in the Playing state, so it keeps its last value
            // while paused or stopped.
            if (playbackState is CastStateStore.PlaybackState.Playing) {
                StreamInfoLabels.setSpeedText(binding.totalTime, playbackState.speed)
            }
        }
    }

    fun setViewModel(viewModel: VideoViewModel) {
        this.viewModel = viewModel
    }

    companion object {
        /**
         * 30000 ms for the top and bottom frames; the short interval below is 10000 ms for the
         * left and right frames.
         */
        val longSeekIntervalMillis = TimeUnit.SECONDS.toMillis(30)
        val seekIntervalMillis = TimeUnit.SECONDS.toMillis(10)
    }
}
