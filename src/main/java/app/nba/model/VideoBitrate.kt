/*
 * Lists the selectable video bitrates with their display labels and converts them to and from the
 * player's BitrateTier. Conversions and label lookups fall back to AUTO.
 */
package app.nba.model

import app.binding.getStringFromResource
import app.player.BitrateTier
import jp.co.valvilio.nba.R

enum class VideoBitrate(
    val label: String,
    val progressive: String,
    val compositeLabel: String,
    val mnemonicLabel: String
) {
    /**
     * AUTO leaves label and progressive empty and gets compositeLabel from getStringFromResource
     * when the enum is initialised, unlike the fixed labels below.
     */
    AUTO("", "", getStringFromResource(R.string.auto_item_title), "nbaodp_ced"),

    BITRATE_200K("200Kbps", "180", "180p-200Kbps", "200K"),
    BITRATE_400K("400Kbps", "270", "270p-400Kbps", "400K"),
    /**
     * Shares progressive "270" with BITRATE_400K; only the bitrate labels tell the two apart.
     */
    BITRATE_700K("700Kbps", "270", "270p-700Kbps", "700K"),
    BITRATE_1M("1Mbps", "360", "360p-1Mbps", "1M"),
    BITRATE_2M("2Mbps", "480", "480p-2Mbps", "2M"),
    BITRATE_2_6M("2.6Mbps", "540", "540p-2.6Mbps", "2_6M"),
    BITRATE_4M("4Mbps", "720", "720p-4Mbps", "4M"),
    BITRATE_6M("6Mbps", "1080", "1080p-6Mbps", "6M"),
    ;

    /**
     * Constants with an explicit branch map to their tier, and the else branch returns
     * BitrateTier.AUTO.
     */
    fun toBitrateRange(): BitrateTier {
        return when (this) {
            BITRATE_200K -> BitrateTier.BITRATE_200K
            BITRATE_400K -> BitrateTier.BITRATE_400K
            BITRATE_700K -> BitrateTier.BITRATE_700K
            BITRATE_1M -> BitrateTier.BITRATE_1M
            BITRATE_2_6M -> BitrateTier.BITRATE_2_6M
            BITRATE_4M -> BitrateTier.BITRATE_4M
            BITRATE_6M -> BitrateTier.BITRATE_6M
            else -> BitrateTier.AUTO
        }
    }

    companion object {
        /**
         * The when has no else, so it must stay exhaustive: a new BitrateTier constant stops
         * compilation here until it gets a branch.
         */
        fun fromBitrateRange(bitrateRange: BitrateTier): VideoBitrate {
            return when (bitrateRange) {
                BitrateTier.AUTO -> AUTO
                BitrateTier.BITRATE_200K -> BITRATE_200K
                BitrateTier.BITRATE_400K -> BITRATE_400K
                BitrateTier.BITRATE_700K -> BITRATE_700K
                BitrateTier.BITRATE_1M -> BITRATE_1M
                BitrateTier.BITRATE_2_6M -> BITRATE_2_6M
                BitrateTier.BITRATE_4M -> BITRATE_4M
                BitrateTier.BITRATE_6M -> BITRATE_6M
            }
        }

        /**
         * Needs an exact compositeLabel match: "720p-4Mbps" gives BITRATE_4M, while an unmatched
         * string gives AUTO.
         */
        fun fromCompositeLabel(compositeLabel: String): VideoBitrate =
            values().find { it.compositeLabel == compositeLabel } ?: AUTO
    }
}
