package app.binding

import android.content.Context
import android.widget.TextView
import java.util.Calendar
import java.util.Date

/*
 * The helpers of this package in the form many callers use them: the receiver passed as the first
 * argument, e.g. parseDate(text) for text.parseDate(). Each calls the helper it names.
 */

fun parseDate(text: String): Date? = text.parseDate()

fun isEven(value: Int): Boolean = value.isEven()

fun formatDateOrNull(text: String?): String? = text.formatDateOrNull()

fun setJstDatetime(calendar: Calendar, jstDatetime: String): Calendar = calendar.setJstDatetime(jstDatetime)

fun trySetJstDatetime(calendar: Calendar, jstDatetime: String): Calendar? = calendar.trySetJstDatetime(jstDatetime)

fun getPeriodLabel(period: Int, context: Context): String = period.getPeriodLabel(context)

/** [setElapsedTime] with its default length handling. */
fun TextView.setElapsedTimeDefault(time: Int) = setElapsedTime(time.toLong())

/** [setClickableLinkText] in the default link colour. */
fun TextView.setClickableLinkTextDefault(fullText: String, linkText: String, onClick: (() -> Unit)?) =
    setClickableLinkText(fullText, linkText, onLinkClick = onClick)
