/*
 * Converts text into display dates, parsed dates, URLs, escaped JSON, delimited identifiers,
 * numbers and colours, all as Kotlin extension functions. The date formatters share one path:
 * parseDate or parseDateShort parses the string with a pattern read from string resources and
 * Locale.JAPAN, then a separate Date extension formats the result. A parse failure is logged to
 * CdmDiagnostics and yields null, which the non-null variants turn into "". parseIntSafe,
 * parseColorSafe and appendQueryParameters catch their parse exceptions and return a fallback
 * value instead.
 */
@file:JvmName("DateTextKt")

package app.binding

import jp.co.valvilio.nba.R
import app.error.ErrorReporter
import android.graphics.Color
import android.net.Uri
import android.text.TextUtils
import app.analytics.CdmDiagnostics
import java.net.MalformedURLException
import java.net.URL
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import org.threeten.bp.format.DateTimeParseException
import com.google.gson.Gson
import org.threeten.bp.OffsetDateTime
import org.threeten.bp.format.DateTimeFormatter

/**
 * Null, empty or unparsable text gives "". Otherwise the parsed date's weekday, in the device's
 * default time zone, selects a weekday string resource, which is inserted into the
 * R.string.weekday template.
 */
fun String?.weekdayName(): String {

    return if (TextUtils.isEmpty(this)) {
        ""
    } else {
        this?.parseDate()?.let{
            Calendar.getInstance().run {
                time = it
                // DAY_OF_WEEK is always SUNDAY through SATURDAY, so the null branch exists only to
                // make the when exhaustive.
                when (get(Calendar.DAY_OF_WEEK)) {
                    Calendar.SUNDAY -> R.string.sunday
                    Calendar.MONDAY -> R.string.monday
                    Calendar.TUESDAY -> R.string.tuesday
                    Calendar.WEDNESDAY -> R.string.wednesday
                    Calendar.THURSDAY -> R.string.thursday
                    Calendar.FRIDAY -> R.string.friday
                    Calendar.SATURDAY -> R.string.saturday
                    else -> null
                }?.let {
                    getFormattedString(R.string.weekday, getStringFromResource(it))
                }

            }

        }?:""

    }
}

fun String?.formatDate(): String {
    return this?.run {
        this.parseDate()?.toEnglishString()
    } ?: ""
}


fun String?.formatDateOnly(): String {
    return this?.run {
        this.parseDate()?.formatShortDate()
    } ?: ""
}



fun String?.formatTimeOfDay(): String {
    return this?.run {
        this.parseDate()?.formatDayOfWeek()
    } ?: ""
}

/**
 * Parses with the short pattern, unlike formatDateOrNull; null or unparsable text returns null
 * rather than "".
 */
fun String?.formatDateShortOrNull(): String? {
    return this?.run {
        this.parseDateShort()?.formatDayNumber()
    }
}

fun String?.formatDateOrNull(): String? {
    return this?.run {
        this.parseDate()?.formatDayNumber()
    }
}

fun String?.formatTimeOrNull(): String? {
    return this?.run {
        this.parseDate()?.formatMonth()
    }
}

fun String?.formatTime(): String {
    return this?.run {
        this.parseDate()?.formatYearMonth()
    } ?: ""
}

/**
 * The receiver must be non-null. The text comes from the Date extension formatWeekday, and
 * unparsable text gives "".
 */
fun String.formatMonth(): String {
    return this.parseDate()?.formatWeekday() ?: ""
}

fun String.formatWeekday(): String {
    return this.parseDate()?.formatMonthDay() ?: ""
}

/**
 * A new SimpleDateFormat is built on each call, so no formatter is shared across threads.
 * parse(String) may stop before the end of the text, so trailing characters are accepted.
 */
fun String.parseDate(): Date? {
    var result = null as Date?
    try {
        result = SimpleDateFormat(getStringFromResource(R.string.longDateFormat),
            Locale.JAPAN).parse(this)

    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
    }
    return result
}


fun String.parseDateShort(): Date? {
    var result = null as Date?
    try {
        result = SimpleDateFormat(getStringFromResource(R.string.shortDateFormat),
            Locale.JAPAN).parse(this)

    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
    }
    return result
}

fun String.parseDateTime(): Date? {
    var result = null as Date?
    try {
        result = SimpleDateFormat(getStringFromResource(R.string.dateTimeFormat),
            Locale.JAPAN).parse(this)
    } catch (e: ParseException) {
        CdmDiagnostics.e(e)
    }
    return result
}

/**
 * Empty text returns null without logging. It reuses parseDate's pattern, and parsing throws and
 * is logged unless that pattern yields an offset.
 */
fun String.parseOffsetDateTime(): OffsetDateTime? {
    var result = null as OffsetDateTime?
    try {
        if (this.isNotEmpty()) {
            result = OffsetDateTime.parse(this, DateTimeFormatter.ofPattern
                (getStringFromResource(R.string.longDateFormat)))
        }
    } catch (e: DateTimeParseException) {
        CdmDiagnostics.e(e)
    }
    return result
}

fun Date.isWithinRange(startDate: String?, endDate: String?): Boolean {
    // A null or unparsable bound makes the result false.
    val startTime = startDate?.run { parseDate()?.time } ?: return false
    val endTime = endDate?.run { parseDate()?.time } ?: return false

    // Both ends are inclusive; a start later than the end gives an empty range and false.
    return this.time in startTime..endTime
}

/**
 * Parameters are appended in HashMap iteration order, not insertion order, and any query already
 * in the URL is kept.
 */
fun String.appendQueryParameters(parameterHashMap: HashMap<String, String>): String {
    val originalUrl = Uri.parse(this)
    val uriBuilder = originalUrl.buildUpon()

    parameterHashMap.entries.forEach {
        uriBuilder.appendQueryParameter(it.key, it.value)
    }

    // If the built text is not a valid java.net.URL, for example when it has no scheme, the
    // original string without the new parameters is returned.
    var result = this
    try {
        result = URL(uriBuilder.build().toString()).toString()
    }
    catch (e: MalformedURLException) {
        ErrorReporter.report(e)
    }

    return result
}

/**
 * Puts a backslash before each backslash, quote, slash, backspace, newline, carriage return and
 * tab, so control characters stay raw. For example, a"b becomes a\"b.
 */
fun String.escapeJson() = replace("(\\\\|\"|/|\b|\n|\r|\t)".toRegex()) { m ->
    "\\" + m.value
}

/**
 * Drops one backslash from each pair that escapeJson produces, which reverses it.
 */
fun String.unescapeJson() =
    replace("(\\\\\\\\|\\\\\"|\\\\/|\\\\\b|\\\\\n|\\\\\r|\\\\\t)".
    toRegex(), { m ->
    m.value.removePrefix("\\")
})

/**
 * Lowercases each uppercase letter and puts the delimiter before every uppercase letter except the
 * first one in the string. For example, "FooBar" gives "foo_bar" and "userName" gives "username".
 */
fun String.camelToDelimited(delimiter: Char): String {
    var result = ""
    var lastCharWasUpper = true
    this.forEach {
        if (it.isUpperCase()) {
            if (lastCharWasUpper) {
                lastCharWasUpper = false
            }
            else {
                result += delimiter
            }
            result += it.lowercaseChar().toString()
        }
        else {
            result += it.toString()
        }
    }
    return result
}

fun String.camelToSnake() = camelToDelimited('_')

fun String.emptyToSpace() = if (length == 0) " " else this

/**
 * Matches one or more whitespace characters only, so "" gives false.
 */
fun String.isWhitespace() = matches(Regex("^(\\s)+$"))

/**
 * Returns -1 for non-numeric or out-of-Int-range text such as "3000000000".
 */
fun String.parseIntSafe() = try {
    toInt()
}
catch (e: NumberFormatException) {
    -1
}

fun String.parseColorSafe() = try {
    Color.parseColor(this)
}
catch (e: IllegalArgumentException) {
    Color.WHITE
}

/**
 * Uses a new Gson with default settings on each call.
 */
fun Any.toJson(): String = Gson().toJson(this)

/** A colour sent as text; null or unparsable text falls back to white, as parseColorSafe does. */
fun String?.parseColor(): Int = this?.parseColorSafe() ?: Color.WHITE

/** Body text of a news block as shown; a missing text shows as empty. */
fun String?.formatText(): String = this ?: ""
