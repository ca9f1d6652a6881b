package app.api

import api.ApiClient
import app.model.ScheduleResponse
import app.model.VideoDetailResponse

class ScheduleService {

    suspend fun fetchLeagueStatus(): VideoDetailResponse {
        return ApiClient.service.getOnAirSchedule()
    }

    suspend fun fetchNbatvSchedule(
        startDay: String? = null,
        startTime: String? = null,
        endDay: String? = null,
        endTime: String? = null,
        needLimitOption: Boolean = true,
        limit: Int? = null,
        page: Int? = null
    ): ScheduleResponse {
        // Null arguments pass through as they are. Only the limit switch is derived, and it is
        // null when needLimitOption is true.
        return ApiClient.service.getNbatvSchedule(
            startDay,
            startTime,
            endDay,
            endTime,
            // "off" is sent only when no limit option is needed
            needLimitOption.takeIf { !it }?.let { "off" },
            limit,
            page
        )
    }

    companion object {
    }
}
