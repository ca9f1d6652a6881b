/*
 * Builds a listener that, when given false, flips the checkbox's checked state, then runs the
 * optional callback.
 */
package jp.co.valvilio.nba.screen.game

import jp.co.valvilio.nba.screen.view.BounceCheckbox

internal fun CheckedChangeCallback(
    checkbox: BounceCheckbox,
    callback: (() -> Unit)?
): (Boolean) -> Unit = { isChecked ->
    if (!isChecked) {
        checkbox.isChecked = !checkbox.isChecked
    }
    callback?.invoke()
}
