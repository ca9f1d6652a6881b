/*
 * Checkbox change handler: a false state inverts the checkbox's current value, and the optional
 * callback then runs in either case.
 */
package jp.co.valvilio.nba.screen.video

import jp.co.valvilio.nba.screen.view.BounceCheckbox

private class CheckChangeHandler(private val checkbox: BounceCheckbox, private val callback: (() -> Unit)?) : (Boolean) -> Unit {
    override fun invoke(isChecked: Boolean) {
        onCheckedChange(isChecked)
    }

    fun onCheckedChange(isChecked: Boolean) {
        if (!isChecked) checkbox.isChecked = !checkbox.isChecked
        callback?.invoke()
    }
}
