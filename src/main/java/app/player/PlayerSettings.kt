package app.player

import androidx.media3.exoplayer.upstream.DefaultBandwidthMeter

/**
 * Settings RExoPlayer is built with: the bitrate tier that limits track selection (AUTO applies no
 * limit), the buffer sizes, the first bandwidth estimate, the start speed and whether the item
 * repeats.
 */
data class PlayerSettings(
    val trackSelectorConfig: BitrateTier = BitrateTier.AUTO,
    val playbackConfig: PlaybackSpeed = PlaybackSpeed.SPEED_1_00,
    val bufferConfig: BufferingSettings = BufferingSettings(),
    val initialBitrateEstimate: Long = DefaultBandwidthMeter.DEFAULT_INITIAL_BITRATE_ESTIMATE,
    val isRepeatEnabled: Boolean = false,
)
