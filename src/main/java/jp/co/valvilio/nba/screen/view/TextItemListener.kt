/*
 * Runs the optional action on a selection callback only when the spinner's selected item equals
 * the stored text; nothing-selected events do nothing.
 */
package jp.co.valvilio.nba.screen.view

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

internal class TextItemListener(
    private val text: String,
    private val action: (() -> Unit)?
) : AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (text == (parent as Spinner).selectedItem) {
            action?.invoke()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no-op
    }
}
