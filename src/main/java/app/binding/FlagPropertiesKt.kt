package app.binding

/**
 * Property form of [isNonZeroFlag] for the API's Int flags (0 = off).
 */
val Int.isNonZeroFlag: Boolean
    get() = this != 0
