/*
 * Gson model for a paginated schedule reply whose data wraps a list of ScheduleGame entries, empty
 * by default.
 */
package app.schedule

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.model.PaginatedResponse

class ScheduleApiResponse : PaginatedResponse() {
    @JsonFieldName("data")
    val data: ScheduleData = ScheduleData()

    class ScheduleData {
        @JsonFieldName("schedule_list")
        val scheduleList: List<ScheduleGame> = emptyList()
    }
}
