/*
 * Loads one day's schedule after refreshing the login session if needed, and publishes the games
 * to the view model. On success it posts the filtered list, then a Success dialog state, then
 * expands the list view. Any exception posts an error dialog state instead, with a retry that
 * calls scrollToToday.
 */
package jp.co.valvilio.nba.screen.game

import android.os.Handler
import android.os.Looper
import android.widget.CheckBox
import app.api.CalendarService
import app.binding.getDayOfMonth
import app.binding.getMonthNumber
import app.binding.getYear2
import api.ErrorResponse
import java.util.Calendar
import jp.co.valvilio.nba.NbaApplication
import jp.co.valvilio.nba.screen.game.views.ThatDayGameListView
import jp.co.valvilio.nba.util.LoginHelper

internal suspend fun LoadThatDayGamesCoroutine(
    calendar: Calendar,
    viewModel: GameViewModel,
    view: ThatDayGameListView,
    checkBox: CheckBox
) {
    try {
        LoginHelper.refreshSessionIfNeeded()
        // The date parts go to the service as strings, and the PostponeLast sort order is
        // requested.
        val response = CalendarService().fetchGamesByDay(
            calendar.getYear2().toString(),
            calendar.getMonthNumber().toString(),
            calendar.getDayOfMonth().toString(),
            sortType = CalendarService.SortType.PostponeLast
        )
        // Entries failing isGame are dropped; an empty result still posts Success.
        val validGames = response.data.scheduleList.filter { it.isGame }
        // postValue is used because this may run off the main thread, for example on IO when
        // started by LoadThatDayGamesStarter.
        viewModel.schedulesLive.postValue(
            validGames
        )
        viewModel.dialogStateLive.postValue(GameViewModel.DialogState.Success)
        // The view is only touched on the main looper, and it expands after both values are
        // posted.
        Handler(Looper.getMainLooper()).post { view.expand() }
    } catch (error: Exception) {
        // Failures from both the session refresh and the fetch end up here.
        val errorResponse = ErrorResponse.fromThrowable(NbaApplication.appContext, error)
        viewModel.dialogStateLive.postValue(
            GameViewModel.DialogState.ErrorState(
                errorResponse,
                retryAction = ReloadAction(viewModel, checkBox, view)
            )
        )
    }
}
