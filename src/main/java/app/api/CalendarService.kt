/*
 * Wraps the schedule calls on ApiClient.service as suspend functions, most of which pass their
 * arguments through unchanged. fetchGamesForDate turns a Calendar into year, month and day strings
 * and asks for that day's games. fetchGamesByDay reads a preference flag on each call to pick
 * between the private and public schedule endpoints. SortType supplies the string keys sent as the
 * sort parameter. The class holds no state between calls, so the methods can be called in any
 * order.
 */
package app.api

import api.ApiClient
import app.binding.getDayOfMonth
import app.binding.getMonth
import app.binding.getYear
import app.favorite.AppPreferences
import app.model.SeasonListResponse
import app.schedule.CalendarApiResponse
import app.schedule.ScheduleApiResponse
import jp.co.valvilio.nba.NbaApplication
import java.util.Calendar

class CalendarService {

    /**
     * Each constant carries the literal value sent to the API as sortType, so callers pass apiKey
     * and not the enum name.
     */
    enum class SortType(val apiKey: String) {
        TimeAsc("time_asc"),
        PostponeLast("postpone_last");
    }

    suspend fun fetchGamesForDate(targetDate: Calendar): ScheduleApiResponse {
        val targetYear = targetDate.getYear().toString()
        // Month and day are zero-padded to two digits, so a value of 3 becomes "03" and 12 stays
        // "12"; the year is sent unpadded.
        val targetMonth = "%02d".format(targetDate.getMonth())
        val targetDay = "%02d".format(targetDate.getDayOfMonth())

        // No id, limit or page is sent, and the sort key is always PostponeLast for this call.
        return ApiClient.service.getScheduleList(
            year = targetYear,
            month = targetMonth,
            day = targetDay,
            id = null,
            sortType = SortType.PostponeLast.apiKey,
            limit = null,
            page = null
        )
    }

    suspend fun fetchMonthSchedule(
        year: Int,
        month: String? = null,
        teamIds: String? = null
    ): CalendarApiResponse {
        return ApiClient.service.getYearSchedule(year, month, teamIds)
    }

    suspend fun fetchGamesByDay(
        year: String?,
        month: String? = null,
        day: String? = null,
        id: String? = null,
        sortType: SortType = SortType.PostponeLast,
        limit: Int? = null,
        page: Int? = null
    ): ScheduleApiResponse {
        // Breakthrough users are served from the private schedule endpoint
        return if (AppPreferences(NbaApplication.appContext).isBreakthroughUser) {
            // A new AppPreferences is built and read on every call, so a change to the flag
            // applies from the next request on.
            ApiClient.service.getPrivateScheduleList(
                year, month, day, id, sortType.apiKey, limit, page
            )
        } else {
            ApiClient.service.getScheduleList(
                year, month, day, id, sortType.apiKey, limit, page
            )
        }
    }

    suspend fun fetchGamesForTeams(
        teamIdList: List<Int>,
        targetType: String?,
        limit: Int?
    ): ScheduleApiResponse {
        // The team ids are joined with commas, so [1, 14] becomes "1,14", and an empty list sends
        // an empty string.
        return ApiClient.service.getScheduleGames(
            targetType,
            teamIdList.joinToString(","),
            limit
        )
    }

    suspend fun fetchSeasonList(limit: Int? = null, page: Int? = null): SeasonListResponse {
        return ApiClient.service.getSeasonList(limit, page)
    }

    companion object {
    }
}
