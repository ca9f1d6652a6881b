/*
 * Gson model of a player's league leader standings for a season, with one rank and one value per
 * stat category.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PlayerLeadersResponse : BaseResponse() {
    @SerializedName(value = "data") val data: PlayerLeaders = PlayerLeaders()

    class PlayerLeaders {
        @SerializedName(value = "player_id") private var playerId: Int = 0
        @SerializedName(value = "season") private val season: String = ""
        @SerializedName(value = "season_type") private val seasonType: String = ""
        // Each rank field pairs with the _value field after it. Ranks default to -1 and values to
        // -1f, so a category missing from the payload can be told apart from a real value of 0.
        @SerializedName(value = "leaders_points") val leadersPoints: Int = -1
        @SerializedName(value = "leaders_points_value") val leadersPointsValue: Float = -1f
        @SerializedName(value = "leaders_rebounds") val leadersRebounds: Int = -1
        @SerializedName(value = "leaders_rebounds_value") val leadersReboundsValue: Float = -1f
        @SerializedName(value = "leaders_assists") val leadersAssists: Int = -1
        @SerializedName(value = "leaders_assists_value") val leadersAssistsValue: Float = -1f
        @SerializedName(value = "leaders_three_pt") val leadersThreePt: Int = -1
        @SerializedName(value = "leaders_three_pt_value") val leadersThreePtValue: Float = -1f
    }
}
