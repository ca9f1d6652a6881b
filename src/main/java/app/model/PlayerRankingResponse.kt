/*
 * Wraps a paginated player ranking reply. The data block names what was ranked (season, season
 * type, data type, data field, per mode), and rankingList carries the ordered entries.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PlayerRankingResponse : PaginatedResponse() {
  @JsonFieldName("data")
  val data = PlayerRankingData()

  class PlayerRankingData {
    @JsonFieldName("season")
    val season = ""

    @JsonFieldName("season_type")
    val seasonType = ""

    @JsonFieldName("data_type")
    val dataType = ""

    @JsonFieldName("data_field")
    val dataField = ""

    @JsonFieldName("per_mode")
    val perMode = ""

    @JsonFieldName("ranking_list")
    val rankingList: MutableList<PlayerRankingEntry> = ArrayList()
  }
}
