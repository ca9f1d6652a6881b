@file:JvmName("ResourceUtilsKt")

package app.binding

import android.content.Context
import androidx.core.content.ContextCompat
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.R

fun Int.getColorFromResource(): Int {
    return ContextCompat.getColor(NbaApplication.appContext, this)
}

fun Int.getDimensionFromResource(): Float {
    return NbaApplication.appContext.resources.getDimension(this)
}

fun Int.getStringFromResource(): String {
    // Resource id 0 is never valid, so it falls back to R.string.empty instead of throwing.
    return NbaApplication.appContext.getString(if (this == 0) R.string.empty else this)
}

fun Int.getFormattedString(vararg formatArgs: Any): String {
    return NbaApplication.appContext.getString(if (this == 0) R.string.empty else this, *formatArgs)
}

/**
 * The same lookups for callers that pass the resource id as an argument.
 */
@JvmName("getStringFromResourceId")
fun getStringFromResource(resId: Int): String = resId.getStringFromResource()

@JvmName("getColorFromResourceId")
fun getColorFromResource(resId: Int): Int = resId.getColorFromResource()

@JvmName("getDimensionFromResourceId")
fun getDimensionFromResource(resId: Int): Float = resId.getDimensionFromResource()

@JvmName("getFormattedStringFromResourceId")
fun getFormattedString(resId: Int, vararg formatArgs: Any): String = resId.getFormattedString(*formatArgs)

fun Int.isEven(): Boolean = this % 2 == 0

fun Int.isNonZero(): Boolean = this != 0

/**
 * For the API's Int flags (0 = off): true when the flag is set.
 */
fun Int.isNonZeroFlag(): Boolean = this != 0

fun Int.isZero(): Boolean = this == 0

fun Int.toBooleanFlag(): Boolean = this != 0

fun Int.getPeriodLabel(context: Context): String {
    // For example, period 4 is the fourth quarter and period 6 is the second overtime (6 - 4).
    return if (this < 5) {
        // periods 1-4 are quarters
        context.getString(R.string.content_match_period_quarter_format, this)
    } else {
        // periods from 5 on are overtimes
        context.getString(R.string.content_match_period_overtime_format, this - 4)
    }
}

/** The message of a game's delivery status, by its API key (unknown keys read as Normal). */
fun getGameStatusText(apiKey: Int): String =
    app.nba.model.GameStatus.fromApiKey(apiKey).messageResId.getStringFromResource()
