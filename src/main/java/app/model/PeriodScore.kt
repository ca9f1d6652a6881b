/*
 * Score for one period of a game; team ids and points are nullable, so an absent side stays null
 * instead of reading as zero.
 */
package app.model

import com.google.gson.annotations.SerializedName as JsonFieldName

class PeriodScore {
    @JsonFieldName("period")
    var period: Int = 0

    @JsonFieldName("home_team_id")
    var homeTeamId: Int? = null

    @JsonFieldName("home_team_pts")
    var homeTeamPts: Int? = null

    @JsonFieldName("away_team_id")
    var awayTeamId: Int? = null

    @JsonFieldName("away_team_pts")
    var awayTeamPts: Int? = null
}
