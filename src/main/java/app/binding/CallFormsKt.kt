/*
 * Top-level forms of receiver-style helpers: each forwards its remaining arguments in the same
 * order, returns whatever the helper returns, and keeps no state of its own.
 */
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

/**
 * The nullable text goes straight to the String? extension, so what a null gives back is decided
 * by that helper.
 */
fun formatDateOrNull(text: String?): String? = text.formatDateOrNull()

fun setJstDatetime(calendar: Calendar, jstDatetime: String): Calendar = calendar.setJstDatetime(jstDatetime)

/**
 * Unlike setJstDatetime above, the result may be null, and callers must handle that case.
 */
fun trySetJstDatetime(calendar: Calendar, jstDatetime: String): Calendar? = calendar.trySetJstDatetime(jstDatetime)

fun getPeriodLabel(period: Int, context: Context): String = period.getPeriodLabel(context)

/** [setElapsedTime] with its default length handling. */
fun TextView.setElapsedTimeDefault(time: Int) = setElapsedTime(time.toLong())

/** [setClickableLinkText] in the default link colour. */
fun TextView.setClickableLinkTextDefault(fullText: String, linkText: String, onClick: (() -> Unit)?) =
    setClickableLinkText(fullText, linkText, onLinkClick = onClick)

/**
 * The block runs with the scope as its receiver. Whatever scope.launchSafely returns is handed
 * back unchanged.
 */
fun launchSafely(scope: kotlinx.coroutines.CoroutineScope, block: suspend kotlinx.coroutines.CoroutineScope.() -> Unit) =
    scope.launchSafely(block)

fun replaceTopFragment(activity: androidx.fragment.app.FragmentActivity, id: Int, fragment: androidx.fragment.app.Fragment) =
    activity.replaceTopFragment(id, fragment)

fun replaceFragment(activity: androidx.appcompat.app.AppCompatActivity, resId: Int, fragment: androidx.fragment.app.Fragment) =
    activity.replaceFragment(resId, fragment)

fun getWindowMode(fragment: androidx.fragment.app.Fragment, isFullscreen: Boolean): Int = fragment.getWindowMode(isFullscreen)

fun dpToPx(dp: Float): Float = dp.dpToPx()

fun setCount(view: TextView, count: Int) = view.setCount(count)

fun setHeight(view: android.view.View, height: Int) = view.setHeight(height)

/**
 * Both actions default to null, so callers may leave them out. They reach the helper as given.
 */
fun showErrorDialog(
    fragment: androidx.fragment.app.Fragment,
    error: api.ErrorResponse,
    positiveAction: (() -> Unit)? = null,
    negativeAction: (() -> Unit)? = null
) = fragment.showErrorDialog(error, positiveAction, negativeAction)

fun showDialogWithAction(fragment: androidx.fragment.app.Fragment) = fragment.showDialogWithAction()

fun share(fragment: androidx.fragment.app.Fragment, shareText: String?, shareUrl: String?) = fragment.share(shareText, shareUrl)

fun shareText(activity: android.app.Activity, text: String?, url: String?) = activity.shareText(text, url)

/**
 * Takes the link colour explicitly; setClickableLinkTextDefault is the form that leaves it to the
 * helper's default.
 */
fun setClickableLinkText(view: TextView, fullText: String, linkText: String, color: Int, onLinkClick: (() -> Unit)?) =
    view.setClickableLinkText(fullText, linkText, color, onLinkClick)
