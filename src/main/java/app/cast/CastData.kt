/*
 * Carries what a cast session needs about one item: its identity, image, bitrate list, chosen
 * bitrate and speed, start mode and autoplay flag. The integer live status is read through two
 * derived flags.
 */
package app.cast

import app.player.BitrateTier
import app.player.PlaybackSpeed

// LiveNow = 2 Status
// Upcoming = 3 Status

data class CastData(
    val contentTitle: String,
    val contentId: String,
    val sourceType: String,
    val resourceId: Int,
    val liveStatus: Int,
    val castImageURL: String,
    var bitrateList: DeviceList?,
    val startPlayType: StartPlayType,
    val selectBitrate: BitrateTier,
    val selectSpeed: PlaybackSpeed,
    val isAutoPlay: Boolean
) {
    val isLiveNow: Boolean
        get() {
            return liveStatus == 2
        }

    /**
     * Any status other than 2 or 3 leaves both flags false.
     */
    val isUpcoming: Boolean
        get() {
            return liveStatus == 3
        }
}
