/*
 * Extension helpers that set a Calendar from JST date strings, read its fields with months counted
 * from 1, compare days and format localized year-month, weekday and relative "ago" text. The
 * setters return the receiver for chaining. When parsing returns null, they leave its time
 * unchanged.
 */
@file:JvmName("CalendarExtensionsKt")

package app.binding

import android.content.Context
import app.analytics.CdmDiagnostics
import jp.co.valvilio.nba.R
import java.text.ParseException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import kotlin.math.abs

/**
 * Lets a ParseException from parseDateTime propagate to the caller. A null parse leaves the time
 * as it was.
 */
@Throws(ParseException::class)
fun Calendar.setJstDatetime(jstDatetime: String): Calendar{
    jstDatetime.parseDateTime()?.let { this.time = it }
    return this
}

/**
 * Parses with parseDateShort instead of parseDateTime. A null parse leaves the time as it was.
 */
fun Calendar.setJstDatetimeParsed(jstDatetime: String): Calendar{
    jstDatetime.parseDateShort()?.let { this.time = it }
    return this
}

/**
 * Returns the receiver when parsing succeeds. It returns null when parsing yields null or throws;
 * only a thrown exception is logged.
 */
fun Calendar.trySetJstDatetime(jstDatetime: String) = try {
    jstDatetime.parseDateTime()?.let { this.time = it; this }
}catch (e : ParseException){
    CdmDiagnostics.logError(e)
    null
}


/**
 * Mutates the receiver to midnight in its own time zone and returns that instant in millis.
 */
fun Calendar.truncateToDayMillis(): Long {
    this[Calendar.HOUR_OF_DAY] = 0
    this[Calendar.MINUTE] = 0
    this[Calendar.SECOND] = 0
    this[Calendar.MILLISECOND] = 0
    return timeInMillis
}

fun Calendar.isSameDay(cal: Calendar) = (getYear() == cal.getYear() && getMonth() == cal.getMonth() && getDayOfMonth() == cal.getDayOfMonth())

fun Calendar.formatYearMonth(context: Context): String = context.getString(
    R.string.title_year_month, getYear(), getMonth())

fun Calendar.getHourOfDay() = get(Calendar.HOUR_OF_DAY)

fun Calendar.getMinuteOfHour() = get(Calendar.MINUTE)

fun Calendar.getDayOfMonth() = get(Calendar.DAY_OF_MONTH)

/**
 * Calendar.MONTH starts at 0, so January comes out as 1.
 */
fun Calendar.getMonth() = get(Calendar.MONTH) + 1

fun Calendar.getYear() = get(Calendar.YEAR)

/**
 * The names other callers use for [getYear] and [getMonth] (January = 1).
 */
fun Calendar.getYear2() = getYear()

fun Calendar.getMonthNumber() = getMonth()

fun Calendar.getDayOfWeekName(context: Context) = context.getString(when (get(Calendar.DAY_OF_WEEK)) {
    Calendar.SUNDAY -> {
        R.string.sunday
    }
    Calendar.MONDAY -> {
        R.string.monday
    }
    Calendar.TUESDAY -> {
        R.string.tuesday
    }
    Calendar.WEDNESDAY -> {
        R.string.wednesday
    }
    Calendar.THURSDAY -> {
        R.string.thursday
    }
    Calendar.FRIDAY -> {
        R.string.friday
    }
    Calendar.SATURDAY -> {
        R.string.saturday
    }
    else -> 0
})

/**
 * Uses the absolute difference, truncated to whole minutes, hours and days, and a month count
 * taken from the calendar fields. For example, Jan 20 against a current date of Feb 10 gives 21
 * days and diffMonth 1; since 10 < 20 the result is 3 weeks. Mar 15 against Jun 10 gives diffMonth
 * 3; since 10 < 15 the result is 2 months.
 */
fun Calendar.formatRelativeTime(context: Context, currentCalendar: Calendar): String {
    val dateDiff = abs(timeInMillis - currentCalendar.timeInMillis)
    val diffMinutes = TimeUnit.MILLISECONDS.toMinutes(dateDiff).toInt()
    val diffHours = TimeUnit.MILLISECONDS.toHours(dateDiff).toInt()
    val diffDays = TimeUnit.MILLISECONDS.toDays(dateDiff).toInt()

    val diffMonth = (currentCalendar.getYear() - this.getYear()) * 12 +
        (currentCalendar.getMonth() - this.getMonth())

    return when {
        diffMinutes == 0 -> context.getString(R.string.less_than_minute)
        diffHours == 0 -> context.getString(R.string.minutes_ago_format, diffMinutes)
        diffDays == 0 -> context.getString(R.string.hours_ago_format, diffHours)
        diffMonth == 0 -> when(diffDays < 7) {
            true -> context.getString(R.string.days_ago_format, diffDays)
            false -> context.getString(R.string.weeks_ago_format, diffDays/7)
        }
        diffMonth == 1 -> when {
            diffDays < 7 -> context.getString(R.string.days_ago_format, diffDays)
            currentCalendar.getDayOfMonth() < getDayOfMonth() -> context.getString(R.string.weeks_ago_format, diffDays/7)
            else -> context.getString(R.string.months_ago_format, diffMonth)
        }
        diffMonth < 12 -> when(currentCalendar.getDayOfMonth() < getDayOfMonth()){
            true -> context.getString(R.string.months_ago_format, diffMonth - 1)
            false -> context.getString(R.string.months_ago_format, diffMonth)
        }
        // Exactly 12 calendar months reads as 11 months until the day of the month is reached, and
        // as 1 year from then on.
        diffMonth == 12 ->  when(currentCalendar.getDayOfMonth() < getDayOfMonth()){
            true -> context.getString(R.string.months_ago_format, diffMonth - 1)
            false -> context.getString(R.string.years_ago_format, diffMonth / 12)
        }
        else -> context.getString(R.string.years_ago_format, diffMonth / 12)
    }
}
