/*
 * Response whose "data" object holds a list of PlayerStats under "player_stats_list", which stays
 * empty when the key is absent.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PlayerStatsListResponse : BaseResponse() {
    @JsonFieldName("data")
    val data: PlayerStatsListData = PlayerStatsListData()

    class PlayerStatsListData {
        @JsonFieldName("player_stats_list")
        val playerStatsList: List<PlayerStats> = mutableListOf()
    }
}
