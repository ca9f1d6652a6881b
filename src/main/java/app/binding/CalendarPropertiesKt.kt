package app.binding

import java.util.Calendar

/**
 * Property forms of [getYear] and [getMonth] (January = 1).
 */
val Calendar.year2: Int
    get() = getYear()

val Calendar.monthNumber: Int
    get() = getMonth()
