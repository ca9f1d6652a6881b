/*
 * Gson model of one play-by-play game event, with helpers that turn its raw fields into display
 * text. getDescription and getTeamName both branch on the side that getEventTeam decodes from the
 * integer eventTeam. formatGameClock puts a localized period label in front of the raw clock
 * string.
 */
package app.model

import app.R
import app.binding.getStringFromResource
import app.nba.model.GameInfoModel
import app.nba.model.TeamSide
import com.google.gson.annotations.SerializedName

class GameEvent {
    @SerializedName(value = "event_num") private var eventNum: Int = 0
    @SerializedName(value = "period") var period: Int = 0
        private set
    @SerializedName(value = "home_team_id") var homeTeamId: Int = 0
        private set
    @SerializedName(value = "home_team_pts") var homeTeamPts: Int = 0
        private set
    @SerializedName(value = "away_team_id") var awayTeamId: Int = 0
        private set
    @SerializedName(value = "away_team_pts") var awayTeamPts: Int = 0
        private set
    @SerializedName(value = "offensive_team_id") private var offensiveTeamId: Int = 0
    @SerializedName(value = "event_player_id") var eventPlayerId: Int = 0
        private set
    @SerializedName(value = "event_team") private var eventTeam: Int = 0
    @SerializedName(value = "game_clock") private val gameClock: String = ""
    @SerializedName(value = "description") private val description: String = ""
    @SerializedName(value = "event_player_head_shot_url") val eventPlayerHeadShotUrl: String = ""


    /**
     * Official events keep their description whole. For other events the regex removes a leading
     * bracketed tag and the space after it, so "[LAL] Jump shot" becomes "Jump shot". The match is
     * greedy and runs to the last "] " in the text.
     */
    fun getDescription(): String {
        return if (eventTeam == TeamSide.Official.apiKey) description
        else description.replace("^\\[.*\\] ".toRegex(), "")
    }

    fun getEventTeam(): TeamSide {
        return TeamSide.fromApiKey(eventTeam)
    }

    /**
     * Returns the logo URL of the event's side, or null for any side other than home or away.
     */
    fun getTeamName(gameModel: GameInfoModel): String? {
        return when (getEventTeam()) {
            TeamSide.Home -> gameModel.homeTeamLogoUrl
            TeamSide.Away -> gameModel.awayTeamLogoUrl
            else -> null
        }
    }

    /**
     * With isAllQuarter, periods past 4 count as overtime: period 6 with clock "03:12" gives the
     * overtime label followed by "2 03:12". Periods 1 to 4 get the quarter label and the period
     * number. Without the flag the bare clock is returned.
     */
    fun formatGameClock(isAllQuarter: Boolean): String {
        if (isAllQuarter) {
            return if (period > 4) {
                getStringFromResource(R.string.overtime) + (period - 4) + " $gameClock"
            } else {
                getStringFromResource(R.string.quarter) + period + " $gameClock"
            }
        }

        return gameClock
    }
}
