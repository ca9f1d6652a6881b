package jp.co.valvilio.nba.screen.view

import android.view.View
import android.widget.AdapterView
import android.widget.Spinner

// Runs the item's action only when it matches the spinner's current selection
internal class SpinnerItemListener(private val items: List<ListSpinner.SpinnerItem>) :
    AdapterView.OnItemSelectedListener {

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position must be inside items; the text check ignores calls whose position disagrees
        // with the spinner's actual selection.
        if (items[position].text == (parent as Spinner).selectedItem) {
            items[position].action?.invoke()
        }
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // no-op
    }
}
