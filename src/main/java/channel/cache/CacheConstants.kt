/*
 * Holds the channel cache retention period: three days, or 259,200,000 milliseconds.
 */
package channel.cache

import java.util.concurrent.TimeUnit

internal object CacheConstants {
    private val RETENTION_MILLIS: Long = TimeUnit.DAYS.toMillis(3)

    val retentionMillis get() = RETENTION_MILLIS
}
