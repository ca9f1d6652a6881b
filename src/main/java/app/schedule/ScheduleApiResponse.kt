package app.schedule

import app.json.JsonFieldName
import app.model.PaginatedResponse

class ScheduleApiResponse : PaginatedResponse() {
    @JsonFieldName("data")
    val data: ScheduleData = ScheduleData()

    /**
     * scheduleList defaults to empty, never null.
     */
    class ScheduleData {
        @JsonFieldName("schedule_list")
        val scheduleList: List<ScheduleGame> = emptyList()
    }
}
