/*
 * Passes the calendar and only favorites whose contentType is exactly "game" to
 * fetchTodayContents, returning its schedule items.
 */
package app.home

import app.model.FavoriteItem
import kotlinx.coroutines.CoroutineScope
import java.util.Calendar

public suspend fun GameScheduleLoader(scope: CoroutineScope, viewModel: HomeViewModel, calendar: Calendar, items: List<FavoriteItem>): List<ScheduleItem> {
    return viewModel.fetchTodayContents(calendar, items.filter { it.contentType == "game" }
    )
}
