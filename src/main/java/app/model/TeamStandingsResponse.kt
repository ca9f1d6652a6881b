package app.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * The payload is one TeamStanding object, not a list, even though the class name is plural.
 */
class TeamStandingsResponse : BaseResponse() {
    @c_2("data") val standings = TeamStanding()

    class TeamStanding {
        // Counters here and below start at -1 (winp at -1.0) rather than 0, so a starting value
        // never looks like a real zero.
        @c_2("team_id") val teamId = -1
        @c_2("team_name") private val teamName = ""
        @c_2("team_name_jp") private val teamNameJp = ""
        @c_2("team_abr") val teamAbr = ""
        @c_2("team_logo_url") val teamLogoUrl = ""
        @c_2("wins") val wins = -1
        @c_2("losses") val losses = -1
        @c_2("winp") val winp = -1.0f
        @c_2("rank") private var rank = -1
        @c_2("gb") val gb = ""
        @c_2("conference") private val conference = ""
        @c_2("conference_jp") val conferenceJp = ""
        @c_2("conf_rank") val confRank = -1
        @c_2("conference_wins") val conferenceWins = -1
        @c_2("conference_losses") val conferenceLosses = -1
        @c_2("division") private val division = ""
        @c_2("division_jp") val divisionJp = ""
        @c_2("div_rank") val divRank = -1
        @c_2("division_wins") val divisionWins = -1
        @c_2("division_losses") val divisionLosses = -1
        @c_2("home_wins") val homeWins = -1
        @c_2("home_losses") val homeLosses = -1
        @c_2("away_wins") val awayWins = -1
        @c_2("away_losses") val awayLosses = -1
        @c_2("last10") val last10 = ""
        @c_2("streak") val streak = ""

        // These fields have no key annotation, unlike those above. sortOrder starts at 0 for every
        // standing.
        var seasonGames = 0
        private var seasonLabel = ""
        private var seasonTag = ""
        var timeLabel = ""
        private var statusText = ""

        var sortOrder = 0
    }
}
