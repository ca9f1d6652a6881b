@file:JvmName("FloatFormatKt")

package app.binding

import app.favorite.AppUtil
import jp.co.valvilio.nba.NbaApplication

//region dp/px
fun Float.dpToPx() : Float = AppUtil.dpToPx(this, NbaApplication.appContext)
//endregion

fun Float.toIntegerString() : String = this.toInt().toString()

//region Percent

fun Float.toPercentOneDecimal() : String = String.format("%1\$.1f", this * 100)
/**
 * Expects a fraction: 0.1234f gives "12.3%". The decimal mark follows the default locale.
 */
fun Float.toPercentString() : String = this.toPercentOneDecimal() + "%"
//endregion

/** One decimal, as the stats tables show averages (0.0f gives "0.0"). */
fun Float.format() : String = String.format("%1\$.1f", this)
