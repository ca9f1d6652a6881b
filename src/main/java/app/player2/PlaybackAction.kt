/*
 * Defines the closed set of commands a player accepts: preparing or swapping content, transport
 * controls, track, bitrate, speed and volume changes, and restarts at a resume position. Because
 * the class is sealed, a when over it can be exhaustive. The object variants carry no data, and
 * the data classes compare by value.
 */
package app.player2

import androidx.media3.common.util.UnstableApi
import androidx.media3.exoplayer.offline.DownloadRequest
import app.player.BitrateTier
import app.player.LiveConfiguration
import app.player.ManifestData
import app.player.PlaybackInfo

@UnstableApi
sealed class PlaybackAction {
    data class Prepare(
        val playbackInfo: PlaybackInfo,
        val liveSettings: LiveConfiguration?,
        val downloadRequest: DownloadRequest?,
        val isAutoPlay: Boolean
    ) : PlaybackAction()

    /**
     * Swaps in new manifest data under an id and MIME type rather than going through a full
     * Prepare with PlaybackInfo.
     */
    data class ChangeContent(
        val id: Int,
        val manifestData: ManifestData,
        val mimeType: String,
        val isAutoPlay: Boolean
    ) : PlaybackAction()

    object Pause : PlaybackAction()
    object Stop : PlaybackAction()
    object Reset : PlaybackAction()

    data class Seek(val position: Long) : PlaybackAction()
    data class ChangeVideoTrack(val trackId: String) : PlaybackAction()
    data class ChangeAudioTrack(val trackId: String) : PlaybackAction()
    data class ChangeBitrate(val bitrate: BitrateTier) : PlaybackAction()
    data class ChangeSpeed(val speed: Float) : PlaybackAction()
    data class ChangeVolume(val volume: Float) : PlaybackAction()
    data class ChangeMuteSetting(val mute: Boolean) : PlaybackAction()

    data class Restart(
        val resumePosition: Long,
        val forceUpdateDrmAuthToken: Boolean
    ) : PlaybackAction()

    /**
     * Unlike Restart, this carries the replacement DRM token itself. newLicenseUrl defaults to
     * null, but vendorType after it has no default and must still be passed.
     */
    data class RestartWithDrmInfo(
        val resumePosition: Long,
        val newDrmAuthToken: String,
        val newLicenseUrl: String? = null,
        val vendorType: String?
    ) : PlaybackAction()
}
