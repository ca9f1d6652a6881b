/*
 * Callable result handler for a checkbox: on failure it flips the checkbox back, and in every case
 * it then runs the optional callback.
 */
package app.team

import jp.co.valvilio.nba.screen.view.BounceCheckbox

class BounceCheckboxCallback(
    private val checkbox: BounceCheckbox,
    private val callback: (() -> Unit)?,
) : ((Boolean) -> Unit) {

    fun onCheckedChanged(isSuccess: Boolean) {
        if (!isSuccess) {
            checkbox.isChecked = !checkbox.isChecked
        }
        callback?.invoke()
    }

    override fun invoke(isSuccess: Boolean) {
        onCheckedChanged(isSuccess)
    }
}
