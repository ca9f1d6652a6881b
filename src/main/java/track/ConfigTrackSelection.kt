package track

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.trackselection.AdaptiveTrackSelection
import app.player.BitrateTier

object ConfigTrackSelection {
    /**
     * Adaptive track selection for the player's bitrate tier. The tier's size and bitrate limits
     * are applied through the selector's parameters (RExoPlayer.initialize / ChangeBitrate); this
     * factory keeps the tier it was built for.
     */
    @UnstableApi
    class TrackSelectorConfig(val trackSelectorConfig: BitrateTier) : AdaptiveTrackSelection.Factory()
}
