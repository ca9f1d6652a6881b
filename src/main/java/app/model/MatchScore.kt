/*
 * Pairs home and away TeamSeasonStats, each starting empty until Gson fills it.
 */
package app.model

import com.google.gson.annotations.SerializedName
import app.model.TeamStatsResponse.TeamSeasonStats

class MatchScore {

    @SerializedName("home")
    val home = TeamSeasonStats()

    @SerializedName("away")
    val away = TeamSeasonStats()
}
