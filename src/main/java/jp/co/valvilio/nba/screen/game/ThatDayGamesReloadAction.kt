/*
 * Wraps scrollToToday with a fixed checkbox and view as a no-argument retry action for error
 * dialog states.
 */
package jp.co.valvilio.nba.screen.game

import android.widget.CheckBox
import jp.co.valvilio.nba.screen.game.views.ThatDayGameListView

internal fun ReloadAction(
    viewModel: GameViewModel,
    checkBox: CheckBox,
    view: ThatDayGameListView
): () -> Unit = {
    viewModel.scrollToToday(checkBox, view)
}
