package app.favorite

import app.model.StreamInfo
import app.nba.model.VideoBitrate
import app.player.BitrateTier
import jp.co.valvilio.nba.NbaApplication

object BitrateSelector {
    /**
     * minBitrate is inclusive and maxBitrate exclusive, so a bandwidth equal to one tier's maximum
     * belongs to the next tier. AUTO is never matched, and an unmatched bandwidth gives null.
     */
    private fun findMatchingBitrate(bitrate: Int): BitrateTier? {
        return BitrateTier.values().filter { it != BitrateTier.AUTO }.firstOrNull {
            it.getMinBitrate() <= bitrate && bitrate < it.getMaxBitrate()
        }
    }

    /**
     * Unmatched bandwidths are dropped, and duplicates are kept in input order. An empty list
     * yields just [AUTO].
     */
    fun getAvailableBitrates(bitrateList: List<StreamInfo>): List<BitrateTier> {
        val available = mutableListOf<BitrateTier>()

        // AUTO is always offered first
        available.add(BitrateTier.AUTO)

        // Map available representation bandwidths to fixed tiers
        available.addAll(
            bitrateList
                .mapNotNull { info ->
                    findMatchingBitrate(info.bandwidth)
                }
        )

        return available
    }

    fun selectBitrate(bitrateList: List<StreamInfo>): BitrateTier {
        val appPreferences = AppPreferences(NbaApplication.nbaApplication)

        // Tiers offered for this stream
        val availableBitrates = getAvailableBitrates(bitrateList)

        // Restore the saved bitrate and convert it to a tier
        val savedBitrateTier = VideoBitrate
            .fromCompositeLabel(appPreferences.getBitrateLabel(false))
            .toBitrateRange()

        // Use saved preference if available
        for (option in availableBitrates) {
            // Tiers are compared by getBitrate, so the saved tier is returned even though it is a
            // separate instance from the option.
            if (option.getBitrate() == savedBitrateTier.getBitrate()) {
                return savedBitrateTier
            }
        }

        // Default to AUTO if unavailable and remember it
        val autoFixed = BitrateTier.AUTO
        // Overwrites the saved label with AUTO, so later selections start from AUTO.
        appPreferences.setBitrateLabel(VideoBitrate.fromBitrateRange(autoFixed).compositeLabel, false)

        return autoFixed
    }
}
