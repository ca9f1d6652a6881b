/*
 * Standings for one team, where "data" becomes a TeamStanding holding overall, conference,
 * division, home and away records. Numeric fields default to -1, so a missing key can be told
 * apart from a real zero. The trailing fields without @SerializedName are matched by Gson only
 * under their Kotlin names and can be set afterwards.
 */
package app.model

import com.google.gson.annotations.SerializedName

class TeamStandingsResponse : BaseResponse() {
    @SerializedName("data") val standings = TeamStanding()

    class TeamStanding {
        // Stays -1 when "team_id" is absent, so check for it before using this as an id.
        @SerializedName("team_id") val teamId = -1
        @SerializedName("team_name") private val teamName = ""
        @SerializedName("team_name_jp") private val teamNameJp = ""
        @SerializedName("team_abr") val teamAbr = ""
        @SerializedName("team_logo_url") val teamLogoUrl = ""
        @SerializedName("wins") val wins = -1
        @SerializedName("losses") val losses = -1
        // Win fraction; -1.0 marks that it was not sent.
        @SerializedName("winp") val winp = -1.0f
        @SerializedName("rank") private var rank = -1
        // Kept as the raw string sent, with no numeric parsing.
        @SerializedName("gb") val gb = ""
        @SerializedName("conference") private val conference = ""
        @SerializedName("conference_jp") val conferenceJp = ""
        @SerializedName("conf_rank") val confRank = -1
        @SerializedName("conference_wins") val conferenceWins = -1
        @SerializedName("conference_losses") val conferenceLosses = -1
        @SerializedName("division") private val division = ""
        @SerializedName("division_jp") val divisionJp = ""
        @SerializedName("div_rank") val divRank = -1
        @SerializedName("division_wins") val divisionWins = -1
        @SerializedName("division_losses") val divisionLosses = -1
        @SerializedName("home_wins") val homeWins = -1
        @SerializedName("home_losses") val homeLosses = -1
        @SerializedName("away_wins") val awayWins = -1
        @SerializedName("away_losses") val awayLosses = -1
        @SerializedName("last10") val last10 = ""
        @SerializedName("streak") val streak = ""

        // From here down the fields have no @SerializedName. Gson fills them only if the JSON uses
        // these exact field names; otherwise they keep their initial values until code assigns
        // them.
        var seasonGames = 0
        private var seasonLabel = ""
        private var seasonTag = ""
        var timeLabel = ""
        private var statusText = ""

        // Settable and 0 until code assigns it.
        var sortOrder = 0
    }
}
