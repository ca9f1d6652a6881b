/*
 * Registers as a listener on the given ExoPlayer in init and maps its callbacks onto the
 * PlayerAdapter fire methods, using the adapter's flags to choose the event. The first buffering
 * is the start, and later buffering outside a seek is a stall. The first ready state with
 * playWhenReady, or the first playing change, is the join. The getters read live values from the
 * player, and the bitrate comes from a bandwidth meter once one is set.
 */
package app.drm

import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.BandwidthMeter
import player.PlayerAdapter

/**
 * The playback-quality (QoS) adapter of an ExoPlayer: listens to the player and turns its changes
 * into the adapter events (start, join, buffering, pause/resume, seek, stop, error) the tracking
 * session reports.
 */
open class BasePlayerAdapter(player: ExoPlayer) : PlayerAdapter<ExoPlayer>(player), Player.Listener {

    /**
     * This stays null until setBandwidthMeter is called, and until then getBitrate reports null.
     */
    private var bandwidthMeter: BandwidthMeter? = null

    init {
        player.addListener(this)
    }

    /** The playhead in milliseconds. */
    val currentPosition: Long?
        get() = player.currentPosition

    fun setBandwidthMeter(bandwidthMeter: BandwidthMeter) {
        this.bandwidthMeter = bandwidthMeter
    }

    /** A label of what is playing, for the reports; empty by default. */
    open fun getDisplayTitle(): String = ""

    override fun getPlayheadPosition(): Long? = player.currentPosition
    override fun getBitrate(): Long? = bandwidthMeter?.bitrateEstimate
    override fun isLive(): Boolean? = player.isCurrentMediaItemLive
    /**
     * duration is negative (C.TIME_UNSET) while unknown; takeIf turns that, and zero, into null.
     */
    override fun getDurationMs(): Long? = player.duration.takeIf { it > 0 }
    override fun getBufferedMs(): Long? = player.bufferedPosition
    override fun getWidth(): Int? = player.videoSize.width
    override fun getHeight(): Int? = player.videoSize.height
    /**
     * Reports 0.0 while the flags say paused, whatever speed the player is set to.
     */
    override fun getPlaybackRate(): Double =
        if (flags().isPaused()) 0.0 else player.playbackParameters.speed.toDouble()

    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_BUFFERING -> {
                // Buffering during a seek is left to the seek events, so it does not count as a
                // stall.
                if (!flags().isStarted()) fireStart() else if (!flags().isSeeking()) fireBufferBegin()
            }
            Player.STATE_READY -> {
                if (flags().isSeeking()) fireSeekEnd()
                if (flags().isBuffering()) fireBufferEnd()
                // Join fires only when playback is meant to run, so a prepared but paused player
                // does not count as joined.
                if (!flags().isJoined() && player.playWhenReady) fireJoin()
            }
            Player.STATE_ENDED -> fireStop()
            Player.STATE_IDLE -> Unit
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        if (isPlaying) {
            if (!flags().isJoined()) fireJoin() else fireResume()
        } else if (player.playbackState == Player.STATE_READY && !player.playWhenReady) {
            firePause()
        }
    }

    override fun onPositionDiscontinuity(
        oldPosition: Player.PositionInfo,
        newPosition: Player.PositionInfo,
        reason: Int
    ) {
        // Only seeks start a seek event; other discontinuities, such as moving to the next item,
        // are ignored.
        if (reason == Player.DISCONTINUITY_REASON_SEEK) fireSeekBegin()
    }

    override fun onPlayerError(error: PlaybackException) {
        // The error message may be null, so an empty string is passed instead.
        fireError(error.errorCodeName, error.message.orEmpty())
    }
}
