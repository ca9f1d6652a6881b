package app.crypto

import java.util.Date
import kotlin.math.min
import one.auth.Session
import one.auth.TokenValidity

/**
 * token から得られる情報から期限切れとなるまでの残り時間を秒で返す。
 *
 * @return 残り時間
 */
internal fun TokenValidity.secondsLeft(): Long {
    // Clamped to zero once expired; 1500 ms left gives 1 second.
    val remainingMilliSeconds = expiresAt() - Date().time
    return if (remainingMilliSeconds > 0) remainingMilliSeconds / 1000 else 0
}

/**
 * 期限切れとなるまでの残り時間(%)を返却する。
 * @return 残り時間
 */
internal fun TokenValidity.ttlPercentageLeft(): Double {
    val leftMillis = expiresAt() - Date().time
    if (leftMillis <= 0) {
        return 0.0
    }
    // With a 3600 s lifetime and 900 s left this gives 25.0; capped at 100 if now is before
    // issuedAt.
    val allMillis = expiresAt() - issuedAt()
    return if (allMillis <= 0) {
        0.0
    } else min((100 * leftMillis).toDouble() / allMillis, 100.0)
}

/**
 * Access Token のステータスをリフレッシュする。
 * Access Token がもうすぐ期限切れとなる場合は、無効化する。
 */
internal suspend fun Session.refreshIfNeeded() {
    // Near expiry by isStale's 600 threshold, the session is refreshed in the background instead of at once.
    if (!isStale(600L)) {
        refresh()
    } else {
        refreshInBackground()
    }
}
