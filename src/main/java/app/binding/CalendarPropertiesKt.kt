package app.binding

import java.util.Calendar

/**
 * Property forms of [getYear], [getMonth] (January = 1) and [getDayOfMonth].
 */
val Calendar.year2: Int
    get() = getYear()

val Calendar.monthNumber: Int
    get() = getMonth()

val Calendar.dayOfMonth: Int
    get() = getDayOfMonth()
