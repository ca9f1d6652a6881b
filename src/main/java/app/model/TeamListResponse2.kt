/*
 * Paginated response whose "data" holds a mutable list of TeamStanding entries, reusing the nested
 * type from TeamStandingsResponse.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName
import app.model.TeamStandingsResponse.TeamStanding

class TeamListResponse2 : PaginatedResponse() {
    @JsonFieldName("data")
    val data: TeamListData = TeamListData()

    class TeamListData {
        @JsonFieldName("team_list")
        val teamList: MutableList<TeamStanding> = mutableListOf()
    }
}
