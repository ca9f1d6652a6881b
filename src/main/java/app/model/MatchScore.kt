package app.model

import com.google.gson.annotations.SerializedName as c_2
import app.model.TeamStatsResponse.TeamSeasonStats

/**
 * Both sides are typed non-null and default to fresh TeamSeasonStats instances.
 */
class MatchScore {

    @c_2("home")
    val home = TeamSeasonStats()

    @c_2("away")
    val away = TeamSeasonStats()
}
