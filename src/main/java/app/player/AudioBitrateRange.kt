package app.player

/**
 * Audio bitrate ranges
 * @property minBitrate Minimum bitrate for the quality level in bits per second (bps)
 * @property maxBitrate Maximum bitrate for the quality level in bits per second (bps)
 */
enum class AudioBitrateRange(private val minBitrate: Int, private val maxBitrate: Int) {
    /**
     * Bounds are in bits per second; neighbouring ranges share endpoints, e.g. 80000 is the top of
     * 64K and the bottom of 96K.
     */
    AUDIO_64K(0, 80000),
    AUDIO_96K(80000, 112000),
    AUDIO_128K(112000, 144000),
    AUDIO_AUTO(0, Integer.MAX_VALUE);

    fun getMaxBitrate() = maxBitrate

    fun getMinBitrate() = minBitrate
}
