/*
 * A cast remote-control panel that inflates the controller layout, sends taps for seeking,
 * pausing, resuming, jumping to live and jumping to quarters to the view model's player
 * controller, and mirrors cast state back into its views. Callers must supply setViewModel and
 * setLifecycleOwner: until they do, viewModel and castData stay null and the tap handlers do
 * nothing. A UIMediaController subclass binds two seek bars, and on each progress change it
 * recomputes the live-edge state, resets the speed to normal at the edge and refreshes the quarter
 * buttons. CastStateStore observers fill castData and switch the play/pause icons, and loadMedia
 * builds player parameters and starts live or VOD playback.
 */
package sellero

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.setDuration
import app.binding.setSafeClickListener
import app.cast.ContentType
import app.cast.StartPlayType
import app.cast2.CastPlaybackPosition
import app.cast2.CastStateStore
import app.cast2.CastSessionHolder
import app.cast3.CastProgressTextController
import app.databinding.CastControllerBinding
import app.dialog.PlayerSettingsSheet
import app.favorite.AppPreferences
import app.favorite.StreamInfoLabels
import app.model.VideoCuePoints
import app.nba.model.BitrateOption
import app.nba.model.BroadcastState
import app.nba.model.GameInfoModel
import app.nba.model.GameSource
import app.nba.model.PlaybackSpeed
import cast.player.PlayerParamsBuilder
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import jp.co.valvilio.nba.R
import jp.co.valvilio.nba.screen.download.model.SourceType
import jp.co.valvilio.nba.screen.game.GameViewModel
import java.util.concurrent.TimeUnit

class GameCastControllerView(context: Context) : ConstraintLayout(context) {

    companion object {
        private val LONG_SEEK_MILLIS = TimeUnit.SECONDS.toMillis(30L)
        private val SHORT_SEEK_MILLIS = TimeUnit.SECONDS.toMillis(10L)
        /**
         * If the remaining time is at or below this value, playback counts as at the latest point,
         * e.g. duration 600000 and position 592000 leave 8000, which is at most 10000.
         */
        private val END_THRESHOLD_MILLIS = TimeUnit.SECONDS.toMillis(10)
    }

    /**
     * The layout is inflated without attaching and is added once in init through addView.
     */
    private val binding = CastControllerBinding.inflate(
        LayoutInflater.from(context),
        this,
        false
    )

    private var viewModel: GameViewModel? = null
    /**
     * Set only by the observeGameData callback; getCuePoint and showSourceSelector return early
     * while it is null.
     */
    private var castData: CastStateStore.CastAdditionalData? = null
    private val castManager = AppPreferences(context)

    init {
        CastSessionHolder.updateSessionState()
        addView(binding.root)

        binding.rightFrame.setSafeClickListener {
            viewModel?.playerController?.seekForward(SHORT_SEEK_MILLIS)
        }

        binding.bottomFrame.setSafeClickListener {
            viewModel?.playerController?.seekForward(LONG_SEEK_MILLIS)
        }

        binding.leftFrame.setSafeClickListener {
            viewModel?.playerController?.seekBackward(SHORT_SEEK_MILLIS)
        }

        binding.topFrame.setSafeClickListener {
            viewModel?.playerController?.seekBackward(LONG_SEEK_MILLIS)
        }

        binding.iconFour.setSafeClickListener {
            showSourceSelector()
        }

        binding.iconOne.setSafeClickListener {
            viewModel?.playerController?.jumpToLive()
        }

        // Acts as a toggle: iconThree is visible only when the player is not playing (see
        // updateControlVisibility), so a tap then resumes, and otherwise pauses.
        binding.centerFrame.setSafeClickListener {

            if (binding.iconThree.visibility == View.VISIBLE) {
                // The reload runs in the stop callback so the new load follows the stop; a null
                // position becomes 0, which loadMedia maps to BeginSeekableStart.
                viewModel?.playerController?.stop {
                    viewModel?.gameStateLive?.value?.gameModel?.let { model ->
                        loadMedia(
                            model,
                            viewModel?.playerController?.position?.toInt() ?: 0,
                            true,
                            viewModel?.playbackToken?.value
                        )
                    }
                }

            } else {
                viewModel?.playerController?.pause()
            }
        }

        // These four buttons are used as quarter jumps one to four, whatever their names say.
        binding.playButton.setSafeClickListener {
            seekToQuarter(Quarter.First)
        }
        binding.stopButton.setSafeClickListener {
            seekToQuarter(Quarter.Second)
        }
        binding.closeButton.setSafeClickListener {
            seekToQuarter(Quarter.Third)
        }
        binding.pauseButton.setSafeClickListener {
            seekToQuarter(Quarter.Forth)
        }

        initCastController()
    }

    /**
     * Walks the cue items in order, collects the game sources whose type matches, and returns the
     * cue point of the first match; it returns null if the game, castData, cue list or any match
     * is missing.
     */
    private fun getCuePoint(): VideoCuePoints? {
        val game = viewModel?.gameStateLive?.value?.gameModel ?: return null
        val data = castData ?: return null
        val cast = data.gameSource
        val cueList = cast.cueItems ?: return null

        val sources = mutableListOf<GameSource>()
        for (it in cueList) {
            game.sourceList.find { source -> source.sourceType == it.sourceType }?.let {
                sources.add(it)
            }
        }
        return sources.firstOrNull()?.cuePoint
    }

    private fun setCastDeviceName(name: String) {
        // An empty device name is shown as the connecting status instead of "casting to".
        binding.subtitleText.text = if (name == "") {
            R.string.cast_status_connecting.getStringFromResource()
        } else {
            R.string.casting_to.getFormattedString(name)
        }
    }

    private fun initCastController() {
        // Without a BaseActivity context no controller is made, so the seek bars and time text
        // stay unbound.
        val activity = context as? BaseActivity ?: return

        val mediaController = object : UIMediaController(activity) {
            override fun onSeekBarProgressChanged(
                seekBar: SeekBar,
                progress: Int,
                fromUser: Boolean
            ) {
                super.onSeekBarProgressChanged(seekBar, progress, fromUser)

                // Bar progress and max go through CastPlaybackPosition and are then used as
                // milliseconds for the time text and the threshold check.
                val playbackPosition = CastPlaybackPosition
                val currentPosition = playbackPosition.getPosition(progress.toLong())
                val duration = playbackPosition.getDuration(seekBar.max.toLong())

                // Only programmatic updates are copied to castSeekBar, so a drag in progress is
                // not overwritten.
                if (!fromUser) {
                    binding.castSeekBar.progress = (currentPosition).toInt()
                }

                binding.volumeText.setDuration(
                    TimeUnit.MILLISECONDS.toSeconds(duration).toInt()
                )

                val remainingTime = duration - currentPosition
                val isAtLatest = remainingTime <= END_THRESHOLD_MILLIS

                // True only when the game is live and playback is within END_THRESHOLD_MILLIS of
                // the end.
                viewModel?.playbackActive =
                    viewModel?.gameStateLive?.value?.gameModel?.liveStatus?.isLive() == true && isAtLatest
                updateLiveButtonImage(isAtLatest)

                // At the live edge any speed other than normal is reset to 1.0.
                if (isAtLatest && viewModel?.playerController?.speed != PlaybackSpeed.Speed_1_00.value) {
                    viewModel?.playerController?.changeSpeed(PlaybackSpeed.Speed_1_00.value)
                }

                updateCuePointVisibility()
            }
        }.apply {
            bindSeekBar(binding.seekBar)
            bindSeekBar(binding.castSeekBar)

            val textForView = binding.currentTime
            bindViewToUIController(textForView, CastProgressTextController(textForView))
        }

        // The controller is disposed when the hosting activity is destroyed.
        activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                mediaController.dispose()
            }
        })
    }

    /**
     * Cue values are seconds and are changed to milliseconds, e.g. second = 1500 seeks to 1500000;
     * the else branch covers Forth. Nothing happens if no cue point is found.
     */
    private fun seekToQuarter(quarter: Quarter) {
        getCuePoint()?.let {
            viewModel?.playerController?.seekTo(
                TimeUnit.SECONDS.toMillis(
                    when (quarter) {
                        Quarter.First -> it.first
                        Quarter.Second -> it.second
                        Quarter.Third -> it.third
                        else -> it.fourth
                    }.toLong()
                )
            )
        }
    }

    private fun updateCuePointVisibility() {
        val cue = getCuePoint()

        // Quarter buttons are only shown when the cue points are in increasing order
        val cueVisible = cue != null &&
                cue.first >= 0 &&
                cue.second > cue.first &&
                cue.third > cue.second &&
                cue.fourth > cue.third

        // For example, 0, 720, 1440, 2160 shows the buttons, while a first value of -1 or two
        // equal values hides them.
        binding.controlsLayout.visibility = if (cueVisible) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Returns without showing the sheet if the view model, game, castData, cast bitrates or
     * current source is missing; the current source must be in the game's source list.
     */
    private fun showSourceSelector() {
        val activity = context as? BaseActivity ?: return
        val fragmentManager = activity.supportFragmentManager

        // --- Gather data ---
        val game = viewModel?.gameStateLive?.value?.gameModel ?: return
        val data = castData ?: return
        val castDevice = data.bitrateList
        val castBitrates = castDevice.devices ?: return
        val castSource = data.gameSource
        val currentSource = game.sourceList.find { it.sourceType == castSource.currentSourceType } ?: return

        // Cue sources
        val cueSources: List<GameSource> = castSource.cueItems?.mapNotNull { cue ->
            game.sourceList.find { it.sourceType == cue.sourceType }
        }.orEmpty()

        // --- Show PlayerSettingsSheet ---
        PlayerSettingsSheet.showSourceSheet(
            fragmentManager = fragmentManager,
            selectedSource = currentSource,
            sourceList = cueSources,
            selectedBitrate = castManager.getBitrateLabel(true),
            bitrateList = emptyList(),
            castBitrateList = castBitrates.map { BitrateOption.fromBitrate(it) },
            selectedSpeed = PlaybackSpeed.fromSpeed(viewModel?.playerController?.speed ?: PlaybackSpeed.Speed_1_00.value),
            speedList = PlaybackSpeed.getAvailableSpeeds(true).toList()
        ) { selection ->
            when (selection) {
                is PlayerSettingsSheet.Selection.SelectSource -> {
                    // The chosen source type is saved as the preference before the player switches
                    // to it.
                    castManager.preferredSourceType =
                        SourceType.fromSourceName(selection.source.type)
                    viewModel?.playerController?.changeSource(selection.source.type)
                }

                is PlayerSettingsSheet.Selection.SelectCastBitrate -> {
                    // The cast bitrate label is saved with the cast flag set to true, the same
                    // flag used to read it for the sheet.
                    castManager.setBitrateLabel(selection.bitrate.displayName, true)
                    viewModel?.playerController?.changeBitrate(selection.bitrate)
                }

                is PlayerSettingsSheet.Selection.SelectSpeed -> {
                    viewModel?.playerController?.changeSpeed(selection.speed.value)
                }

                else -> {}
            }
        }
    }

    /**
     * Exactly one of the two icons is visible: iconTwo while playing, iconThree otherwise.
     */
    private fun updateControlVisibility() {
        binding.iconThree.visibility =
            if (viewModel?.playerController?.isPlaying == true) View.INVISIBLE else View.VISIBLE
        binding.iconTwo.visibility =
            if (viewModel?.playerController?.isPlaying == true) View.VISIBLE else View.INVISIBLE
    }

    private fun updateLiveButtonImage(isAtLatest: Boolean) {
        binding.iconOne.setImageResource(
            if (isAtLatest) {
                R.drawable.ic_live_at_end
            } else {
                R.drawable.ic_live_behind
            }
        )
    }

    /**
     * Registers the three CastStateStore observers that feed device name, castData and playback
     * status into the view.
     */
    fun setLifecycleOwner(owner: LifecycleOwner) {
        binding.lifecycleOwner = owner

        CastStateStore.observeSessionState(owner.lifecycleScope) {
            setCastDeviceName(it.friendlyName)
        }

        CastStateStore.observeGameData(owner) {
            castData = it
        }

        CastStateStore.observePlaybackStatus(owner) {
            // The binding gets true only for the Stopped state, and the icons are refreshed on
            // every status change.
            binding.setConnected(it is CastStateStore.PlaybackState.Stopped)
            updateControlVisibility()
            if (it is CastStateStore.PlaybackState.Playing) {
                // The speed text is updated only while the state is Playing.
                StreamInfoLabels.setSpeedText(binding.totalTime, it.speed)
            }

        }
    }

    fun setViewModel(viewModel: GameViewModel) {
        this.viewModel = viewModel
    }

    /**
     * A negative progress maps to ScaleType, 0 maps to BeginSeekableStart and a positive value
     * such as 95 maps to StartPosition(95). Returns without doing anything if the model has no
     * preferred source.
     */
    fun loadMedia(model: GameInfoModel, playingProgress: Int, isAutoPlay: Boolean, playbackToken: String?) {

        val preferredSource = model.preferredSource ?: return
        val startPlayType =
            when {
                playingProgress < 0 -> StartPlayType.ScaleType
                playingProgress == 0 -> StartPlayType.BeginSeekableStart
                else -> StartPlayType.StartPosition(playingProgress)
            }
        // This local value hides the castData field; the field is not changed here.
        val castData = PlayerParamsBuilder()
            .setFromContent(model)
            .setSource(preferredSource)
            .setAutoPlay(isAutoPlay)
            .setStartPlayType(startPlayType)
            .build()

        binding.setCastState(castData)
        binding.setPlaying(castManager.isSpoiler)
        binding.setCastMedia(ContentType.Game)
        updateControlVisibility()

        // The cast state is refreshed before the casting check below.
        viewModel?.playerController?.refreshCastState()

        // Media is started only when isCastingGame() is false, so a null view model leaves the
        // bindings updated with nothing played.
        if (viewModel?.isCastingGame() == false) {
            // Live broadcasts go through loadLive and every other status goes through loadVod,
            // both with the same parameters and token.
            if (model.liveStatus == BroadcastState.Live) {
                viewModel?.playerController?.loadLive(
                    castData,
                    ContentType.Game,
                    playbackToken
                )
            } else {
                viewModel?.playerController?.loadVod(castData, ContentType.Game, playbackToken)
            }
        }
    }

    /**
     * The order matches the cue point fields first to fourth that seekToQuarter reads.
     */
    private enum class Quarter {
        First,
        Second,
        Third,
        Forth
    }
}
