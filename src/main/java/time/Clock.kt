package time

/** A source of the current time in epoch milliseconds (AuthorizationClock.system() is the device's). */
interface Clock {
    fun now(): Long
}
