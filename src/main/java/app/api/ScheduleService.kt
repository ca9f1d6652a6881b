package app.api

import api.ApiClient
import app.model.ScheduleResponse
import app.model.VideoDetailResponse

class ScheduleService {

    suspend fun fetchNbatvOnAir(): VideoDetailResponse {
        return ApiClient.service.getNbatvOnAir()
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

    /**
     * The TV channel's programmes between two moments. Each bound is "day" or "day time" (split
     * at the first space into start_day/start_time, end_day/end_time); no limit option is sent.
     * The endpoint lists programmes in time order, so isDescending only reverses that list.
     */
    suspend fun fetchDayPrograms(
        dateFrom: String,
        dateTo: String,
        isDescending: Boolean = false
    ): ScheduleResponse {
        val (startDay, startTime) = dateFrom.split(" ", limit = 2).let { it[0] to it.getOrNull(1) }
        val (endDay, endTime) = dateTo.split(" ", limit = 2).let { it[0] to it.getOrNull(1) }
        return fetchNbatvSchedule(startDay, startTime, endDay, endTime).also {
            if (isDescending) it.data.scheduleList.reverse()
        }
    }

    companion object {
    }
}
