/*
 * Writes a list's size as "(3)" into a TextView, or clears it when null or empty.
 */
package jp.co.valvilio.nba.screen.menu.player

import android.widget.TextView

object CountTextSetter {

    fun formatCount(textView: TextView, list: List<Any?>?) {
        textView.text = if (list.isNullOrEmpty().not()) "(%d)".format(list?.size) else ""
    }
}
