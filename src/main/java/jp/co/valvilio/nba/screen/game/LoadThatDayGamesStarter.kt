/*
 * Runs the day-schedule load on Dispatchers.IO so its network calls stay off the caller's thread;
 * the caller suspends until the load returns.
 */
package jp.co.valvilio.nba.screen.game

import android.widget.CheckBox
import java.util.Calendar
import jp.co.valvilio.nba.screen.game.views.ThatDayGameListView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun LoadThatDayGamesStarter(
    calendar: Calendar,
    viewModel: GameViewModel,
    view: ThatDayGameListView,
    checkBox: CheckBox
) {
    withContext(Dispatchers.IO) {
        LoadThatDayGamesCoroutine(calendar, viewModel, view, checkBox)
    }
}
