/*
 * Describes the video quality tiers the player can pick from. Each tier has a bitrate range, a
 * nominal bitrate, a flag for whether it can be selected, resolution bounds and a paired audio
 * bitrate range. fromBitrate maps a measured bitrate back to a tier.
 */
package app.player

enum class BitrateTier(
    private val minBitrate: Int,
    private val maxBitrate: Int,
    private val bitrate: Int,
    private val selectable: Boolean,
    private val minWidth: Int,
    private val maxWidth: Int,
    private val minHeight: Int,
    private val maxHeight: Int,
    private val audioRange: AudioBitrateRange
) {
    /**
     * AUTO has the sentinel bitrate -1 and fully open bounds, so it never restricts bitrate,
     * resolution or audio.
     */
    AUTO(0, Integer.MAX_VALUE, -1, true, 0, Integer.MAX_VALUE, 0, Integer.MAX_VALUE, AudioBitrateRange.AUDIO_AUTO),
    BITRATE_200K(0, 300000, 200000, true, 0, 320, 0, 180, AudioBitrateRange.AUDIO_64K),
    /**
     * This is the only tier with the selectable flag set to false, although it still covers 300000
     * to 500000 bps in fromBitrate.
     */
    BITRATE_400K(300000, 500000, 400000, false, 0, 480, 0, 270, AudioBitrateRange.AUDIO_64K),
    BITRATE_700K(500000, 800000, 700000, true, 0, 480, 0, 270, AudioBitrateRange.AUDIO_64K),
    BITRATE_1M(800000, 2400000, 1000000, true, 0, 640, 0, 360, AudioBitrateRange.AUDIO_96K),
    BITRATE_2_6M(2400000, 3000000, 2600000, true, 0, 960, 0, 540, AudioBitrateRange.AUDIO_128K),
    BITRATE_4M(3000000, 5000000, 4000000, true, 0, 1280, 0, 720, AudioBitrateRange.AUDIO_128K),
    BITRATE_6M(5000000, 7000000, 6000000, true, 0, 1920, 0, 1080, AudioBitrateRange.AUDIO_128K);

    fun getAudioRange(): AudioBitrateRange {
        return audioRange
    }

    fun getBitrate(): Int {
        return bitrate
    }

    fun getMaxBitrate(): Int {
        return maxBitrate
    }

    fun getMaxHeight(): Int {
        return maxHeight
    }

    fun getMaxWidth(): Int {
        return maxWidth
    }

    fun getMinBitrate(): Int {
        return minBitrate
    }

    fun getMinHeight(): Int {
        return minHeight
    }

    fun getMinWidth(): Int {
        return minWidth
    }

    fun isAuto(): Boolean {
        return this == AUTO
    }

    companion object {
        fun fromBitrate(bitrate: Int): BitrateTier {
            // AUTO is skipped, and each range is half-open, with the minimum included and the
            // maximum excluded. For example, 2400000 maps to BITRATE_2_6M and not BITRATE_1M.
            // Negative values and values of 7000000 or more match no tier and fall back to AUTO.
            return values().filterNot { it == AUTO }.firstOrNull { it.minBitrate <= bitrate && it.maxBitrate > bitrate } ?: AUTO
        }
    }
}
