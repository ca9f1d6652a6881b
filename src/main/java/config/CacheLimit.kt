package config

import app.channel.model.ChannelSortOrder
import app.channel.model.ChannelWithCount

/**
 * How big the local message cache may grow ([maxSizeMb], at least [MIN_SIZE_MB]) and which
 * messages go first when it is trimmed ([order]; CUSTOM uses [customComparator]).
 */
data class CacheLimit(
    var maxSizeMb: Long = DEFAULT_SIZE_MB,
    var order: ChannelSortOrder = ChannelSortOrder.MESSAGE_COLLECTION_ACCESSED_AT,
    var customComparator: Comparator<ChannelWithCount>? = null,
) {
    /** Raises a size under the minimum to the minimum. */
    fun normalize() {
        if (maxSizeMb < MIN_SIZE_MB) maxSizeMb = MIN_SIZE_MB
    }

    companion object {
        const val MIN_SIZE_MB = 64L
        const val DEFAULT_SIZE_MB = 256L
    }
}

/** Turns the limit given at init into the one the SDK keeps (a copy, normalised). */
object CacheLimitConverter {
    @JvmStatic
    fun convert(limit: CacheLimit): CacheLimit = limit.copy().apply { normalize() }
}
