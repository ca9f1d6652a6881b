package r10.one.auth.internal.openid.authorization

import time.Clock

/** Clocks of the authorization code: [system] reads the device time. */
object AuthorizationClock {
    fun system(): Clock = object : Clock {
        override fun now(): Long = System.currentTimeMillis()
    }
}

/** Session timestamps are epoch milliseconds. */
object Timestamp {
    fun now(): Long = System.currentTimeMillis()
}
