/*
 * Fetches season standings and one team's ranking detail by forwarding arguments to
 * ApiClient.service. The standings can be narrowed by conference and division and are paged.
 */
package app.api

import api.ApiClient
import app.model.TeamListResponse2
import app.model.TeamStandingsResponse

class TeamService {

    /**
     * Returns TeamListResponse2, while fetchTeamRanking returns TeamStandingsResponse, so the two
     * responses are not interchangeable.
     */
    suspend fun fetchTeamStandings(
        season: String?,
        seasonType: String?,
        conferences: String? = null,
        division: String? = null,
        limit: Int? = null,
        page: Int? = null
    ): TeamListResponse2 {
        return ApiClient.service.getRankingsBySeason(season, seasonType, conferences, division, limit, page)
    }

    suspend fun fetchTeamRanking(
        season: String?,
        seasonType: String?,
        teamId: Int?
    ): TeamStandingsResponse {
        return ApiClient.service.getRankingInfo(season, seasonType, teamId)
    }
}
