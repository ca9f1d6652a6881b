/*
 * Team stats list payload whose entries reuse TeamSeasonStats, empty when the key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TeamStatsListResponse : BaseResponse() {

    @JsonFieldName("data")
    val data = TeamStatsListData()

    class TeamStatsListData {
        @JsonFieldName("team_stats_list")
        val teamStatsList = mutableListOf<TeamStatsResponse.TeamSeasonStats>()
    }
}
