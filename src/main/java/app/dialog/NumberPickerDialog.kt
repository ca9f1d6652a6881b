/*
 * Shows one or more wheel pickers side by side in an alert dialog and returns the chosen index of
 * each wheel. Callers use showPicker or showMultiPicker, which call showDialog. showDialog closes
 * any dialog already under the same tag, stores the button labels in arguments and the strings,
 * starting indices and callbacks in fields, then shows the dialog. onCreateDialog turns each
 * string array into a NumberPicker, and handleButton reads the wheels back in order when a button
 * is pressed.
 */
package app.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.view.ContextThemeWrapper
import androidx.fragment.app.FragmentManager
import app.navigation.ScreenNames

class NumberPickerDialog : BaseDialogFragment() {

    /**
     * Each inner array holds one wheel's labels, in left-to-right order.
     */
    private var pickerStrings: Array<Array<String>>? = null
    /**
     * Starting index for each wheel, matched by position to pickerStrings. A value of -1 keeps
     * that wheel's default.
     */
    private var selectedIds: Array<Int>? = null
    private var positiveAction: ((List<Int>) -> Unit)? = null
    private var negativeAction: (() -> Unit)? = null

    fun setPickerStrings(strings: Array<Array<String>>?) {
        this.pickerStrings = strings
    }

    fun setSelectedIds(selectedIds: Array<Int>?) {
        this.selectedIds = selectedIds
    }

    fun setPositiveAction(action: ((List<Int>) -> Unit)?) {
        positiveAction = action
    }

    fun setNegativeAction(negativeAction: (() -> Unit)?) {
        this.negativeAction = negativeAction
    }

    private fun NumberPickerDialog.handleButton(
        container: LinearLayout,
        dialog: NumberPickerDialog,
        d: DialogInterface,
        which: Int,
    ) {
        if (which == AlertDialog.BUTTON_POSITIVE) {
            val results = mutableListOf<Int>()
            // The container's only children are the pickers added in onCreateDialog. The list
            // therefore holds one value per wheel, in the same order as pickerStrings, for example
            // [2, 0] for two wheels.
            for (i in 0 until container.childCount) {
                val p = container.getChildAt(i) as NumberPicker
                results.add(p.value)
            }
            dialog.positiveAction?.invoke(results)
        } else if (which == AlertDialog.BUTTON_NEGATIVE) {
            dialog.negativeAction?.invoke()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // The elvis fallbacks apply only when arguments is null. getInt returns 0 for a missing
        // key, so a missing negative label leaves the dialog with no negative button.
        val positiveStringId = arguments?.getInt("positive") ?: android.R.string.ok
        val negativeStringId = arguments?.getInt("negative") ?: 0
        val dialog = this
        // Build UI
        val container = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply { gravity = Gravity.CENTER }
        }

        pickerStrings?.forEachIndexed { idx, arr ->
            val picker = NumberPicker(
                ContextThemeWrapper(
                    context,
                    2132017711 // picker theme style
                )
            ).apply {
                minValue = 0
                maxValue = arr.size - 1
                displayedValues = arr
                wrapSelectorWheel = false
                // -1 leaves the picker at its initial value
                val ids = selectedIds
                // With no ids, every wheel starts at 0. Otherwise ids must have an entry at idx,
                // which showMultiPicker ensures by passing null when the sizes differ.
                if (ids == null || ids[idx] != -1) {
                    value = selectedIds?.get(idx) ?: 0
                }
                // Keeps the picker's inner input field from taking focus, so values change only by
                // scrolling the wheel.
                descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS
            }

            container.addView(
                picker,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { weight = 1f }
            )
        }

        return AlertDialog.Builder(requireActivity())
            .setView(container)
            .setCancelable(false)
            .setPositiveButton(positiveStringId) { d, w -> handleButton(container, dialog, d, w) }
            .also { b ->
                if (negativeStringId != 0) {
                    // This button is added only when a label was stored. showPicker and
                    // showMultiPicker pass no negative label, so they give a dialog with one
                    // button.
                    b.setNegativeButton(negativeStringId) { d, w -> handleButton(container, dialog, d, w) }
                }
            }
            .create()
    }

    companion object {

        private fun showDialog(
            fm: FragmentManager?,
            title: String? = null,
            positiveResId: Int? = android.R.string.ok,
            negativeResId: Int? = null,
            pickerArrays: Array<Array<String>>? = null,
            pickerSelectedIds: Array<Int>? = null,
            positiveAction: ((List<Int>) -> Unit)? = null,
            negativeAction: (() -> Unit)? = null,
            cancelable: Boolean = true,
        ) {
            fm ?: return
            // 既存のダイアログがあれば閉じる
            val tag = ScreenNames.getScreenName(NumberPickerDialog::class.java)
            (fm.findFragmentByTag(tag) as NumberPickerDialog?)?.dismissAllowingStateLoss()

            val dialog = NumberPickerDialog()
            dialog.arguments = Bundle().apply {
                title?.let { putString("title", it) }
                positiveResId?.let { putInt("positive", it) }
                negativeResId?.let { putInt("negative", it) }
            }
            dialog.setPickerStrings(pickerArrays)
            dialog.setSelectedIds(pickerSelectedIds)
            dialog.isCancelable = cancelable
            dialog.setPositiveAction(positiveAction)
            dialog.setNegativeAction(negativeAction)

            dialog.show(fm, tag)
        }

        fun showMultiPicker(
            fm: FragmentManager?,
            pickerStrings: Array<Array<String>>,
            pickerSelectedIds: Array<Int>,
            positiveAction: ((List<Int>) -> Unit)?,
        ) {
            showDialog(
                fm = fm,
                pickerArrays = pickerStrings,
                pickerSelectedIds = if (pickerStrings.size != pickerSelectedIds.size) null else pickerSelectedIds,
                positiveAction = positiveAction
            )
        }

        fun showPicker(
            fm: FragmentManager?,
            pickerStrings: Array<String>,
            pickerSelectedIndex: Int,
            positiveAction: ((List<Int>) -> Unit)?,
        ) {
            showDialog(
                fm = fm,
                pickerArrays = arrayOf(pickerStrings),
                pickerSelectedIds = arrayOf(pickerSelectedIndex),
                positiveAction = positiveAction
            )
        }
    }
}
