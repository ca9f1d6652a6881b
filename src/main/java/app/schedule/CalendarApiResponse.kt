/*
 * Gson model for a paginated calendar reply: data holds a list of days, each with a date string
 * and game and event counts, which fall back to empty or zero when keys are absent.
 */
package app.schedule

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.model.PaginatedResponse

class CalendarApiResponse : PaginatedResponse() {
    @JsonFieldName("data")
    val data: CalendarData = CalendarData()

    data class CalendarData(
        @JsonFieldName("schedule_list")
        val scheduleList: List<CalendarDay> = emptyList()
    )

    data class CalendarDay(
        @JsonFieldName("date")
        val date: String = "",
        @JsonFieldName("game_count")
        val gameCount: Int = 0,
        @JsonFieldName("event_count")
        val eventCount: Int = 0
    )
}
