/*
 * Wraps a paginated team ranking reply in the same shape as the player ranking reply: season,
 * season type, data type, data field and per mode describe the list, and rankingList holds
 * TeamRankingEntry rows.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class TeamRankingResponse : PaginatedResponse() {
  @JsonFieldName("data")
  val data: TeamRankingData = TeamRankingData()

  class TeamRankingData {
    @JsonFieldName("season")
    val season: String = ""

    @JsonFieldName("season_type")
    val seasonType: String = ""

    @JsonFieldName("data_type")
    val dataType: String = ""

    @JsonFieldName("data_field")
    val dataField: String = ""

    @JsonFieldName("per_mode")
    val perMode: String = ""

    @JsonFieldName("ranking_list")
    val rankingList: MutableList<TeamRankingEntry> = mutableListOf()
  }
}
