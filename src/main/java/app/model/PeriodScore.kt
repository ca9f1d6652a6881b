package app.model

import json.JsonFieldName

class PeriodScore {
    @JsonFieldName("period")
    var period: Int = 0

    /**
     * The team ids and points are nullable, so callers must handle null, unlike period, which
     * defaults to 0.
     */
    @JsonFieldName("home_team_id")
    var homeTeamId: Int? = null

    @JsonFieldName("home_team_pts")
    var homeTeamPts: Int? = null

    @JsonFieldName("away_team_id")
    var awayTeamId: Int? = null

    @JsonFieldName("away_team_pts")
    var awayTeamPts: Int? = null
}
