/*
 * Pairs a bandwidth string with a display label for a quality menu; fromBitrate copies a cast
 * BitrateChoice into it, and a null choice yields the "-1" option labelled as automatic quality.
 */
package app.nba.model

import app.binding.getStringFromResource
import app.cast.BitrateChoice
import jp.co.valvilio.nba.R

class BitrateOption(
    val bandwidth: String = "-1",
    val displayName: String = R.string.video_quality_auto.getStringFromResource()
) {
    companion object Factory {
        fun fromBitrate(bitrate: BitrateChoice?): BitrateOption {
            val bandwidth = bitrate?.bandwidth ?: "-1"
            val displayName = bitrate?.displayName ?: R.string.video_quality_auto.getStringFromResource()
            return BitrateOption(
                bandwidth = bandwidth,
                displayName = displayName
            )
        }
    }
}
