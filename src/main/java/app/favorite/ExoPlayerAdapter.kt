/*
 * Wraps an ExoPlayer in the shared player adapter and supplies a display title built from a
 * bitrate tier label.
 */
package app.favorite

import androidx.annotation.OptIn
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.upstream.BandwidthMeter
import app.drm.BasePlayerAdapter
import app.nba.model.VideoBitrate
import app.player.BitrateTier

class ExoPlayerAdapter(player: ExoPlayer) : BasePlayerAdapter(player) {
    override fun getDisplayTitle(): String {
        // currentPosition is narrowed to Int and looked up with BitrateTier.fromBitrate; a null
        // position or no matching tier gives an empty title.
        val pos = currentPosition?.toLong()?.toInt()
        val tier = pos?.let { BitrateTier.fromBitrate(it) }
        return tier?.let { VideoBitrate.fromBitrateRange(it).label } ?: ""
    }

    companion object {
        @OptIn(markerClass = [UnstableApi::class])
        fun create(
            player: Player,
            bandwidthMeter: BandwidthMeter,
        ): ExoPlayerAdapter {
            // The cast throws ClassCastException when the Player is not an ExoPlayer; the
            // bandwidth meter is set before the adapter is returned.
            val exoPlayer = ExoPlayerAdapter(player as ExoPlayer)
            exoPlayer.setBandwidthMeter(bandwidthMeter)
            return exoPlayer
        }
    }
}
