/*
 * Gson model of one player's box score line for a game, with every stat stored as a Float.
 * Counting stats are exposed directly through read-only properties. Made and attempted shot counts
 * stay private and are exposed only as "made - attempted" strings by the three getters.
 */
package app.model

import com.google.gson.annotations.SerializedName

class PlayerBoxscore {
    /**
     * Numeric stats default to 0 when a key is missing, so a missing stat and a real zero look the
     * same.
     */
    @SerializedName(value = "epg") var epg: Float = 0f
        private set
    @SerializedName(value = "plus_minus") var plusMinus: Float = 0f
        private set
    @SerializedName(value = "game_id") var gameId: Int = 0
        private set
    @SerializedName(value = "player_id") private var playerId: Int = 0
    @SerializedName(value = "min") var minutes: Float = 0f
        private set
    @SerializedName(value = "pts") var points: Float = 0f
        private set
    @SerializedName(value = "fgm") private var fieldGoalsMade: Float = 0f
    @SerializedName(value = "fga") private var fieldGoalsAttempted: Float = 0f
    /**
     * The percentages are read from the payload as given; they are not derived from the made and
     * attempted counts.
     */
    @SerializedName(value = "fgp") var fieldGoalPercent: Float = 0f
        private set
    @SerializedName(value = "tpm") private var threePointersMade: Float = 0f
    @SerializedName(value = "tpa") private var threePointersAttempted: Float = 0f
    @SerializedName(value = "tpp") var threePointPercent: Float = 0f
        private set
    @SerializedName(value = "ftp") var freeThrowPercent: Float = 0f
        private set
    @SerializedName(value = "ftm") private var freeThrowsMade: Float = 0f
    @SerializedName(value = "fta") private var freeThrowsAttempted: Float = 0f
    @SerializedName(value = "off") var offensiveRebounds: Float = 0f
        private set
    @SerializedName(value = "def") var defensiveRebounds: Float = 0f
        private set
    @SerializedName(value = "reb") var rebounds: Float = 0f
        private set
    @SerializedName(value = "ast") var assists: Float = 0f
        private set
    @SerializedName(value = "pf") var personalFouls: Float = 0f
        private set
    @SerializedName(value = "stl") var steals: Float = 0f
        private set
    @SerializedName(value = "to") var turnovers: Float = 0f
        private set
    @SerializedName(value = "blk") var blocks: Float = 0f
        private set
    @SerializedName(value = "game_date") var gameDate: String = ""
        private set
    @SerializedName(value = "team_abr") var teamAbbreviation: String = ""
        private set
    @SerializedName(value = "team_logo_url") var teamLogoUrl: String = ""
        private set
    /**
     * Kept as a String, unlike the numeric stats.
     */
    @SerializedName(value = "game_score") var gameScore: String = ""
        private set
    @SerializedName(value = "starting_position") private var startingPosition: String = ""

    /**
     * Each count is truncated by toInt, so fgm 7.0 and fga 15.0 give "7 - 15", and a value of 7.9
     * would print as 7.
     */
    fun getFieldGoals() = "${fieldGoalsMade.toInt()} - ${fieldGoalsAttempted.toInt()}"
    fun getFreeThrows() = "${freeThrowsMade.toInt()} - ${freeThrowsAttempted.toInt()}"
    fun getThreePointers() = "${threePointersMade.toInt()} - ${threePointersAttempted.toInt()}"
}
