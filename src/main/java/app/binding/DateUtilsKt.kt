package app.binding

import androidx.annotation.StringRes
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter
import jp.co.valvilio.nba.R
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Uses the default time zone; a negative amount moves back, and Calendar carries the change over
 * hours and days.
 */
fun Date.addMinutes(amount: Int): Date {
    return Calendar.getInstance().also {
        it.time = this
        it.add(Calendar.MINUTE, amount)
    }.time
}

/**
 * The pattern comes from a string resource. The locale defaults to Japan, so month and weekday
 * names come out in Japanese unless a locale is passed.
 */
private fun Date.formatWithLocale(@StringRes stringRes: Int, locale: Locale = Locale.JAPAN): String {
    var field = ""
    try {
        val simpleDateFormat = SimpleDateFormat(stringRes.getStringFromResource(), locale)
        field = simpleDateFormat.format(this)
    } catch (e: ParseException) {
        // pass
    }
    return field
}

/**
 * Only this formatter uses the English locale.
 */
fun Date.toEnglishString(): String = formatWithLocale(R.string.yyyy_m_d_h_mm_ss, Locale.ENGLISH)
fun Date.formatShortDate(): String = formatWithLocale(R.string.yyyy_m_d)
fun Date.formatTime(): String = formatWithLocale(R.string.hh_mm)
fun Date.formatMonthDay(): String = formatWithLocale(R.string.m_d)
fun Date.formatWeekday(): String = formatWithLocale(R.string.formatter_weekday)
fun Date.formatDayOfWeek(): String = formatWithLocale(R.string.formatter_day_of_week)
fun Date.formatYearMonth(): String = formatWithLocale(R.string.formatter_year_month)
fun Date.formatMonth(): String = formatWithLocale(R.string.formatter_month)
fun Date.formatDayNumber(): String = formatWithLocale(R.string.formatter_day_number)

/**
 * Any exception gives an empty string rather than reaching the caller. The day-number pattern is
 * localized before formatting.
 */
fun OffsetDateTime.formatFromResource(): String {
    var field = ""
    try {
        val formatter = R.string.formatter_day_number.getStringFromResource()
        field = format(DateTimeFormatter.ofPattern(formatter))
    } catch (e: Exception) {
        // pass
    }
    return field
}

fun Date.formatDateLong(): String = formatWithLocale(R.string.formatter_date_long)
fun Date.formatDateMedium(): String = formatWithLocale(R.string.formatter_date_medium)

/**
 * One minute-based shift under the name some callers use ([addMinutes]).
 */
fun Date.addMinute(amount: Int): Date = addMinutes(amount)

/**
 * The day of the date in the same form as String.formatDateOnly, so the two can be compared.
 */
fun Date.formatDay(): String = formatShortDate()

/**
 * The date and time in the API's form (R.string.longDateFormat, the form parseDate reads).
 */
fun formatDate(date: Date): String = formatWithLocale(date, R.string.longDateFormat)

/**
 * The end of the date's day (23:59:59) in the API's form, for the upper bound of a date range.
 */
fun formatEndDate(date: Date): String {
    val endOfDay = Calendar.getInstance().apply {
        time = date
        set(Calendar.HOUR_OF_DAY, 23)
        set(Calendar.MINUTE, 59)
        set(Calendar.SECOND, 59)
        set(Calendar.MILLISECOND, 0)
    }.time
    return formatWithLocale(endOfDay, R.string.longDateFormat)
}

private fun formatWithLocale(date: Date, @StringRes stringRes: Int): String = date.formatWithLocale(stringRes)
