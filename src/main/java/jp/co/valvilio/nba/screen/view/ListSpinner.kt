/*
 * Spinner whose entries each carry an optional action. setItems and setSingleItem each install a
 * new adapter and replace onListItemSelectedListener with a matching listener. That listener is
 * kept in its own property rather than registered as the AdapterView listener. This class calls it
 * from the one-argument setSelection override, with an id of zero, and it runs the action when the
 * spinner's selected text matches.
 */
package jp.co.valvilio.nba.screen.view

import android.content.Context
import android.util.AttributeSet
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatSpinner

class ListSpinner @JvmOverloads constructor(
    context: Context,
    set: AttributeSet? = null,
    defStyle: Int = 2130969757
) :
    AppCompatSpinner(context, set, defStyle) {

    var onListItemSelectedListener: AdapterView.OnItemSelectedListener? = null

    data class SpinnerItem(val text: String, val action: (() -> Unit)?)

    fun setItems(context: Context, items: List<SpinnerItem>) {

        val spinnerTexts: MutableList<String> = ArrayList()

        for ((text) in items) {
            spinnerTexts.add(text)
        }

        val adapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_item, spinnerTexts
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        setAdapter(adapter)

        /**
         * The two-argument overload is not overridden, so this initial selection calls no
         * listener, and the new listener is only assigned after it.
         */
        setSelection(0, false)

        onListItemSelectedListener = SpinnerItemListener(items)
    }

    fun setSingleItem(context: Context, itemText: String, proc: (() -> Unit)?) {
        val adapter = ArrayAdapter(
            context, android.R.layout.simple_spinner_item, arrayOf(itemText)
        )
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        setAdapter(adapter)

        setSelection(0, false)

        onListItemSelectedListener = TextItemListener(itemText, proc)
    }

    override fun setSelection(position: Int) {
        super.setSelection(position)
        onListItemSelectedListener?.onItemSelected(this, selectedView, position, 0)
    }
}
