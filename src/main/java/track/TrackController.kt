/*
 * Forces the player onto one video or audio track by scanning the current track groups of that
 * type for a format whose id equals the given string. On a match, it installs a selection override
 * for that group and index on the track selector's parameters. The search stops at the first
 * match, so if no current track carries the id, the parameters are left unchanged.
 */
package track

import android.content.Context
import androidx.media3.common.C
import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/**
 * Selects one video or audio track of the current item by its format id. An id that no current
 * track has leaves the selection as it is.
 */
@UnstableApi
object TrackController {
    fun setVideoTrack(
        applicationContext: Context,
        exoPlayer: ExoPlayer,
        trackSelector: DefaultTrackSelector,
        trackInfo: String,
    ) = setTrack(C.TRACK_TYPE_VIDEO, exoPlayer, trackSelector, trackInfo)

    fun setAudioTrack(
        applicationContext: Context,
        exoPlayer: ExoPlayer,
        trackSelector: DefaultTrackSelector,
        trackInfo: String,
    ) = setTrack(C.TRACK_TYPE_AUDIO, exoPlayer, trackSelector, trackInfo)

    private fun setTrack(trackType: Int, exoPlayer: ExoPlayer, trackSelector: DefaultTrackSelector, trackId: String) {
        for (group in exoPlayer.currentTracks.groups) {
            if (group.type != trackType) continue
            for (index in 0 until group.length) {
                if (group.getTrackFormat(index).id == trackId) {
                    // setOverrideForType replaces any earlier override of the same track type, so
                    // selecting a new audio track drops the previous audio choice.
                    trackSelector.setParameters(
                        trackSelector.buildUponParameters()
                            .setOverrideForType(TrackSelectionOverride(group.mediaTrackGroup, index)),
                    )
                    // Returns on the first match, so a later group with the same id is never
                    // considered.
                    return
                }
            }
        }
    }
}
