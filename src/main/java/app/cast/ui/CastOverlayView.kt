/*
 * Shows a cast overlay whose label names the connected device and whose icon opens a bitrate
 * picker for the cast session. setLifecycleOwner wires three CastStateStore observers: session
 * state updates the label, bitrate data is cached for the picker, and playback status drives
 * setPlaying. The view model comes separately through setViewModel. startPlayback stops its device
 * session and then may load live content, and detaching from the window releases that session.
 */
package app.cast.ui

import android.content.Context
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.R
import app.base.BaseActivity
import app.binding.getFormattedString
import app.binding.getStringFromResource
import app.binding.setSafeClickListener
import app.cast.ContentType
import app.cast.StartPlayType
import app.cast2.CastSessionHolder
import app.cast2.CastStateStore
import app.databinding.LoadingItemBinding
import app.dialog.PlayerSettingsSheet
import app.favorite.AppPreferences
import app.nba.model.BitrateOption
import cast.player.PlayerParamsBuilder
import jp.co.valvilio.nba.screen.nbatv.NbaTvViewModel

class CastOverlayView(context: Context) : ConstraintLayout(context) {
    private val binding: LoadingItemBinding = LoadingItemBinding.inflate(LayoutInflater.from(context), this, false)
    private val castSupport = AppPreferences(context)
    /**
     * Holds the latest data from observeBitrateList and stays null until that observer fires, so
     * until then the picker cannot open.
     */
    private var castData: CastStateStore.CastAdditionalData? = null

    /**
     * Every session call goes through a safe call, so each one is skipped until setViewModel has
     * run.
     */
    private var viewModel: NbaTvViewModel? = null

    init {
        // Refreshes the holder's session state at construction, before setLifecycleOwner attaches
        // any observer.
        CastSessionHolder.updateSessionState()
        addView(binding.root)
        binding.icon.setSafeClickListener {
            onCastButtonClick()
        }
    }

    /**
     * Does nothing unless the context is a BaseActivity and cast data with a device list has
     * arrived through observeBitrateList.
     */
    private fun onCastButtonClick() {
        (context as? BaseActivity)?.supportFragmentManager?.let { fragmentManager ->
            castData?.bitrateList?.devices?.let { deviceList ->
                val str = castSupport.getBitrateLabel(true)
                PlayerSettingsSheet.showBitrateSheet(
                    fragmentManager = fragmentManager,
                    selectedBitrate = str,
                    bitrateList = emptyList(),
                    castBitrateList = deviceList.map {
                        BitrateOption.fromBitrate(it)
                    },
                ) { selection ->
                    if (selection is PlayerSettingsSheet.Selection.SelectCastBitrate) {
                        // Stored with the same isConnectedCast flag that the preselected label
                        // above is read with.
                        castSupport.setBitrateLabel(
                            value = selection.bitrate.displayName,
                            isConnectedCast = true
                        )
                        viewModel?.deviceSession?.changeBitrate(selection.bitrate)
                    }
                }
            }
        }
    }

    private fun setCastDeviceName(name: String) {
        // An empty friendly name falls back to the default label; any other name is formatted into
        // the play-on string.
        binding.label.text = if (name.isEmpty()) {
            R.string.player_play_on_defaultValue.getStringFromResource()
        } else {
            R.string.player_play_onValue.getFormattedString(name)
        }
    }

    fun startPlayback(thumbnailUrl: String, playbackToken: String?) {
        val params = PlayerParamsBuilder()
            .setThumbnailUrl(thumbnailUrl)
            .setStartPlayType(StartPlayType.ScaleType)
            .setAutoPlay(true)
            .build()

        binding.setCastState(params)
        // Any playback on the current session is stopped before a new live load is requested.
        viewModel?.deviceSession?.stop()
        if (viewModel?.isNbaTvAvailable != true)
            viewModel?.deviceSession?.loadLive(
                params,
                ContentType.NbaTv,
                playbackToken
            )
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        viewModel?.deviceSession?.release()
    }

    fun setLifecycleOwner(owner: LifecycleOwner) {
        binding.lifecycleOwner = owner
        CastStateStore.observeSessionState(owner.lifecycleScope) { status ->
            setCastDeviceName(status.friendlyName)
        }

        CastStateStore.observeBitrateList(owner) { data ->
            castData = data
        }

        CastStateStore.observePlaybackStatus(owner) { status ->
            binding.setPlaying(status is CastStateStore.PlaybackState.Stopped)
        }
    }

    fun setViewModel(viewModel: NbaTvViewModel) {
        this.viewModel = viewModel
    }
}
